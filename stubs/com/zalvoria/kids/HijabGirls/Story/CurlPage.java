// Stand-in for the outside page-curl renderer (not the real library): the textures of one page.
package com.zalvoria.kids.HijabGirls.Story;

import android.graphics.Bitmap;

public class CurlPage {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    public static final int SIDE_BOTH = 3;

    Bitmap front, back;

    public void setTexture(Bitmap texture, int side) {
        if ((side & SIDE_FRONT) != 0) {
            front = texture;
        }
        if ((side & SIDE_BACK) != 0) {
            back = texture;
        }
    }
}
