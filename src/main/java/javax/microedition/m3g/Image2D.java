package javax.microedition.m3g;

/**
 * An M3G image; only Texture2D's constructor names it.
 */
public class Image2D {
}
