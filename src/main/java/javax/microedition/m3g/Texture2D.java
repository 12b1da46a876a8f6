package javax.microedition.m3g;

/**
 *
 * TODO: Implement Texture2D (!!!)
 */
public class Texture2D {
    public Texture2D(Image2D image2D) {

    }

}
