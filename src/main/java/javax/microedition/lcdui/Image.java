package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A MIDP image on an Android Bitmap: mutable when created by size, immutable when decoded.
 */
public class Image {
    private final Bitmap mBitmap;

    private Image(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * A mutable image, all white and opaque.
     */
    public static Image createImage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        return new Image(bitmap);
    }

    /**
     * An immutable image decoded from PNG data.
     */
    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
        if (bitmap == null) {
            throw new IllegalArgumentException("undecodable image data");
        }
        return new Image(bitmap);
    }

    /**
     * A new Graphics with the default state: clip the whole image, colour black, no translation.
     */
    public Graphics getGraphics() {
        return new Graphics(mBitmap);
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }

    /**
     * The pixels, for the Android side that shows or saves them.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
