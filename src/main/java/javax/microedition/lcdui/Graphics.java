/*
 * Draws MIDP primitives into a Bitmap through a Canvas whose saved unclipped state lets setClip
 * replace the clip rather than narrow it. The colour lives in one Paint; drawString copies it into
 * the current Font's Paint on every call, because that Paint is held by the Font, not by this
 * Graphics. Anchor bits shift images and text before drawing. The clip fields only echo the last
 * setClip, or the whole target before any call.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * MIDP drawing onto an image, with an Android Canvas. setClip replaces the clip; drawRect and
 * drawLine cover their end pixels; colours are opaque 0xRRGGBB.
 */
public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;
    public static final int SOLID = 0;
    public static final int DOTTED = 1;

    private final Canvas mCanvas;
    private final Paint mPaint = new Paint();
    private Font mFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int mClipX, mClipY, mClipWidth, mClipHeight;

    Graphics(Bitmap target) {
        mCanvas = new Canvas(target);
        // This pushes the unclipped base state that every setClip goes back to.
        mCanvas.save();
        mPaint.setColor(0xff000000);
        mPaint.setAntiAlias(false);
        mClipWidth = target.getWidth();
        mClipHeight = target.getHeight();
    }

    public void setColor(int rgb) {
        // ORing in 0xff000000 makes the colour opaque whatever the top byte of rgb holds.
        mPaint.setColor(0xff000000 | rgb);
    }

    public void setColor(int red, int green, int blue) {
        // Components are not masked, so a value above 255 spills into the next field: green 256
        // adds 0x10000, the lowest red bit.
        setColor((red << 16) | (green << 8) | blue);
    }

    public void setFont(Font font) {
        mFont = font;
    }

    public void setClip(int x, int y, int width, int height) {
        // Returning to the base state and saving it again means the new rectangle is intersected
        // only with the full bitmap: setClip(0,0,10,10) then setClip(5,5,20,20) clips to 5..25,
        // not 5..10.
        mCanvas.restore();
        mCanvas.save();
        mCanvas.clipRect(x, y, x + width, y + height);
        mClipX = x;
        mClipY = y;
        mClipWidth = width;
        mClipHeight = height;
    }

    public int getClipX() {
        return mClipX;
    }

    public int getClipY() {
        return mClipY;
    }

    public int getClipWidth() {
        return mClipWidth;
    }

    public int getClipHeight() {
        return mClipHeight;
    }

    public void fillRect(int x, int y, int width, int height) {
        // A zero or negative size draws nothing.
        if (width > 0 && height > 0) {
            mCanvas.drawRect(x, y, x + width, y + height, mPaint);
        }
    }

    public void drawRect(int x, int y, int width, int height) {
        if (width >= 0 && height >= 0) {
            // Each edge is one pixel longer than the size, so the outline covers x..x+width and
            // y..y+height: drawRect(0,0,4,2) sets columns 0..4 and rows 0..2.
            fillRect(x, y, width + 1, 1);
            fillRect(x, y + height, width + 1, 1);
            fillRect(x, y, 1, height + 1);
            fillRect(x + width, y, 1, height + 1);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        mCanvas.drawLine(x1, y1, x2, y2, mPaint);
        // The single-pixel fill sets the end point (x2, y2) whatever the Canvas line covers.
        fillRect(x2, y2, 1, 1);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        // HCENTER takes precedence over RIGHT. LEFT and TOP need no shift. The halving truncates,
        // so a width of 5 shifts by 2.
        if ((anchor & HCENTER) != 0) {
            x -= img.getWidth() / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= img.getWidth();
        }
        if ((anchor & VCENTER) != 0) {
            y -= img.getHeight() / 2;
        } else if ((anchor & BOTTOM) != 0) {
            y -= img.getHeight();
        }
        // With a null paint, the bitmap is drawn without the current colour.
        mCanvas.drawBitmap(img.getBitmap(), x, y, null);
    }

    public void drawString(String str, int x, int y, int anchor) {
        Paint paint = mFont.mPaint;
        paint.setColor(mPaint.getColor());
        if ((anchor & HCENTER) != 0) {
            x -= mFont.stringWidth(str) / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= mFont.stringWidth(str);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Canvas draws text at its baseline. BASELINE uses y as given. BOTTOM raises the text by
        // the descent. Any other anchor, VCENTER included, subtracts the ascent, which is
        // negative, so y becomes the top of the text.
        float baseline = (anchor & BASELINE) != 0 ? y : (anchor & BOTTOM) != 0 ? y - metrics.descent : y - metrics.ascent;
        mCanvas.drawText(str, x, baseline, paint);
    }
}
