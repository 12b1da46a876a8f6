/*
 * Maps MIDP face, style and size codes onto an Android Paint and measures text with it, rounding
 * widths and heights up to whole pixels. getFont builds a new Font on every call. charWidth
 * measures a one-character string through stringWidth. Graphics reads the same Paint, sets its
 * colour and draws text with it.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A MIDP system font, measured and drawn with an Android Paint.
 */
public class Font {
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINED = 4;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    final Paint mPaint = new Paint();

    private Font(int face, int style, int size) {
        // Only monospace and proportional are matched; system or any other value gets sans serif.
        Typeface family = face == FACE_MONOSPACE ? Typeface.MONOSPACE : face == FACE_PROPORTIONAL ? Typeface.SERIF : Typeface.SANS_SERIF;
        // The mask keeps the bold and italic bits (0..3), which line up with the Typeface style
        // values; underline is set as a paint flag instead.
        mPaint.setTypeface(Typeface.create(family, style & (STYLE_BOLD | STYLE_ITALIC)));
        mPaint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
        // Pixel sizes: small 12, large 20, any other value 16.
        mPaint.setTextSize(size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 20 : 16);
        mPaint.setAntiAlias(true);
    }

    public static Font getFont(int face, int style, int size) {
        return new Font(face, style, size);
    }

    /**
     * Line height, leading included.
     */
    public int getHeight() {
        return (int) Math.ceil(mPaint.getFontSpacing());
    }

    public int stringWidth(String str) {
        // Rounding up never reports less than the painted width, e.g. 16.2 becomes 17.
        return (int) Math.ceil(mPaint.measureText(str));
    }

    public int charWidth(char ch) {
        return stringWidth(String.valueOf(ch));
    }
}
