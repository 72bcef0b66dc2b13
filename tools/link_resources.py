#!/usr/bin/env python3
"""Builds res.apk with Debian's aapt (aapt1) so that each resource gets the id R.java holds.

R.java numbers the types as aapt2 does (anim 0x01, attr 0x03), but aapt1 insists that attr is
type 0x01. So aapt runs on a copy of the resources whose public.xml trades the two type ids, and
the two ids are traded back in the built resource table and compiled XML files.

usage: link_resources.py AAPT_ARGS... (the usual aapt package arguments; the first -S is the
project's resource folder, -F the apk to write)
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute and their dynamic forms


def main(args):
    res = args[args.index('-S') + 1]
    apk = args[args.index('-F') + 1]
    public = open(os.path.join(res, 'values', 'public.xml'), encoding='utf-8').read()
    types = dict(re.findall(r'type="(\w+)"[^>]*id="0x7f(\w\w)', public))
    a, b = int(types['attr'], 16), 1
    work = os.path.join(os.path.dirname(apk), 'res-aapt')
    shutil.rmtree(work, ignore_errors=True)
    shutil.copytree(res, work)
    swapped = re.sub(r'id="0x7f(%02x|%02x)' % (a, b),
                     lambda m: 'id="0x7f%02x' % (b if int(m.group(1), 16) == a else a), public)
    open(os.path.join(work, 'values', 'public.xml'), 'w', encoding='utf-8').write(swapped)
    args[args.index('-S') + 1] = work
    subprocess.check_call(['aapt'] + args)
    trade(apk, a, b)


def trade(apk, a, b):
    def swap(value):
        if value >> 24 == 0x7f and (value >> 16) & 0xff in (a, b):
            return (value & 0xff00ffff) | ((b if (value >> 16) & 0xff == a else a) << 16)
        return value

    def swap_at(buf, pos):
        struct.pack_into('<I', buf, pos, swap(struct.unpack_from('<I', buf, pos)[0]))

    def swap_value(buf, pos):  # a Res_value: size, res0, dataType, data
        if buf[pos + 3] in REF_TYPES:
            swap_at(buf, pos + 4)

    def table(buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            kind, header, size = struct.unpack_from('<HHI', buf, pos)
            if kind == 0x0200:
                package(buf, pos, header, size)
            pos += size

    def package(buf, start, header, size):
        type_strings = start + struct.unpack_from('<I', buf, start + 268)[0]
        offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
        ia, ib = offsets + 4 * (a - 1), offsets + 4 * (b - 1)
        buf[ia:ia + 4], buf[ib:ib + 4] = buf[ib:ib + 4], buf[ia:ia + 4]
        struct.pack_into('<I', buf, type_strings + 16, struct.unpack_from('<I', buf, type_strings + 16)[0] & ~1)
        pos = start + header
        while pos < start + size:
            kind, chunk_header, chunk_size = struct.unpack_from('<HHI', buf, pos)
            if kind in (0x0201, 0x0202) and buf[pos + 8] in (a, b):
                buf[pos + 8] = b if buf[pos + 8] == a else a
            if kind == 0x0201:
                entries(buf, pos, chunk_header)
            pos += chunk_size

    def entries(buf, pos, header):
        flags = buf[pos + 9]
        count, entries_start = struct.unpack_from('<II', buf, pos + 12)
        for i in range(count):
            if flags & 0x01:  # sparse: index, offset / 4
                offset = struct.unpack_from('<H', buf, pos + header + 4 * i + 2)[0] * 4
            else:
                offset = struct.unpack_from('<I', buf, pos + header + 4 * i)[0]
                if offset == 0xffffffff:
                    continue
            entry = pos + entries_start + offset
            entry_size, entry_flags = struct.unpack_from('<HH', buf, entry)
            if entry_flags & 0x0001:  # a bag: parent, count, then name and value pairs
                swap_at(buf, entry + 8)
                for j in range(struct.unpack_from('<I', buf, entry + 12)[0]):
                    item = entry + entry_size + 12 * j
                    swap_at(buf, item)
                    swap_value(buf, item + 4)
            else:
                swap_value(buf, entry + entry_size)

    def xml(buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            kind, header, size = struct.unpack_from('<HHI', buf, pos)
            if kind == 0x0180:
                for p in range(pos + header, pos + size, 4):
                    swap_at(buf, p)
            elif kind == 0x0102:
                ext = pos + header
                first, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
                for i in range(count):
                    swap_value(buf, ext + first + attr_size * i + 12)
            elif kind == 0x0104:
                swap_value(buf, pos + header + 4)
            pos += size

    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, 'w') as out:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                xml(data)
            out.writestr(info, bytes(data))
    os.replace(tmp, apk)


if __name__ == '__main__':
    main(sys.argv[1:])
