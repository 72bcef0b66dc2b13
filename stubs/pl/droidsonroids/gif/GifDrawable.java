// Stand-in for android-gif-drawable (its native decoder does not load on this host): shows the
// GIF resource's first frame as a still picture.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) {
            throw new IOException("not a picture: " + id);
        }
    }
}
