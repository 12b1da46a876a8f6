/*
 * Checks the Graphics drawing calls by drawing into an off-screen mutable Image and reading single
 * pixels back through its bitmap with the pixel helper. Each test probes exact edge pixels. A fill
 * covers width by height, and outlines and lines include their end pixels. A second setClip
 * replaces the first instead of narrowing it. drawImage places the image by its anchor, and Font
 * measurements match what drawString inks.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.tornedor.tuxedo.TuxedoTestRunner;

@RunWith(TuxedoTestRunner.class)
public class GraphicsTest
{
	/**
	 * Masks off the alpha byte so comparisons use 0xRRGGBB only; for example opaque white
	 * 0xFFFFFFFF becomes 0xffffff.
	 */
	private static int pixel(Image image, int x, int y)
	{
		return image.getBitmap().getPixel(x, y) & 0xffffff;
	}

	@Test
	public void mutableImageStartsWhiteAndFillRectCoversWidthTimesHeight()
	{
		Image image = Image.createImage(20, 20);
		assertEquals(0xffffff, pixel(image, 0, 0));
		Graphics g = image.getGraphics();
		g.setColor(255, 0, 0);
		// fillRect(2, 3, 4, 5) covers x 2..5 and y 3..7, so (5, 7) is the last inked pixel while
		// (6, 7) and (5, 8) lie just outside.
		g.fillRect(2, 3, 4, 5);
		assertEquals(0xff0000, pixel(image, 2, 3));
		assertEquals(0xff0000, pixel(image, 5, 7));
		assertEquals(0xffffff, pixel(image, 6, 7));
		assertEquals(0xffffff, pixel(image, 5, 8));
	}

	@Test
	public void drawRectAndDrawLineCoverTheirEndPixels()
	{
		Image image = Image.createImage(20, 20);
		Graphics g = image.getGraphics();
		g.setColor(0x0000ff);
		// drawRect of width 5 from x 1 reaches x 6, one pixel further than fillRect would, and the
		// interior at (3, 3) stays unpainted.
		g.drawRect(1, 1, 5, 5);
		assertEquals(0x0000ff, pixel(image, 6, 6));
		assertEquals(0xffffff, pixel(image, 7, 6));
		assertEquals(0xffffff, pixel(image, 3, 3));
		g.drawLine(10, 2, 15, 2);
		assertEquals(0x0000ff, pixel(image, 10, 2));
		assertEquals(0x0000ff, pixel(image, 15, 2));
		assertEquals(0xffffff, pixel(image, 16, 2));
	}

	@Test
	public void setClipReplacesTheClip()
	{
		Image image = Image.createImage(20, 20);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, 5, 5);
		// The clip is now 10..14 on both axes, so the full-image fill inks (12, 12) but neither
		// (2, 2) inside the first clip nor (15, 15) just past the edge.
		g.setClip(10, 10, 5, 5);
		assertEquals(10, g.getClipX());
		assertEquals(5, g.getClipHeight());
		g.setColor(0x00ff00);
		g.fillRect(0, 0, 20, 20);
		assertEquals(0xffffff, pixel(image, 2, 2));
		assertEquals(0x00ff00, pixel(image, 12, 12));
		assertEquals(0xffffff, pixel(image, 15, 15));
	}

	@Test
	public void drawImageHonoursTheAnchor()
	{
		Image dot = Image.createImage(4, 2);
		Graphics d = dot.getGraphics();
		d.setColor(0);
		d.fillRect(0, 0, 4, 2);
		Image image = Image.createImage(20, 20);
		Graphics g = image.getGraphics();
		// Centring the 4x2 image on (10, 10) puts its top-left at (8, 9): (8, 9) is black, while
		// (7, 9) to its left and (8, 11) below it stay white.
		g.drawImage(dot, 10, 10, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(0, pixel(image, 8, 9));
		assertEquals(0xffffff, pixel(image, 7, 9));
		assertEquals(0xffffff, pixel(image, 8, 11));
		// 0x14 is TOP | LEFT (0x10 | 0x04), so the image's top-left lands at (0, 0) and spans x
		// 0..3.
		g.drawImage(dot, 0, 0, 0x14);
		assertEquals(0, pixel(image, 0, 0));
		assertEquals(0xffffff, pixel(image, 4, 0));
	}

	@Test
	public void fontSizesFitItsText()
	{
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		// For a monospace font, two W's measure exactly twice one W.
		assertEquals(font.stringWidth("WW"), 2 * font.charWidth('W'));
		assertTrue(font.stringWidth("Tuxedo") > font.stringWidth("Tux"));
		assertTrue(font.getHeight() > Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight());
		Image image = Image.createImage(100, 40);
		Graphics g = image.getGraphics();
		g.setFont(font);
		g.drawString("W", 0, 0, Graphics.TOP | Graphics.LEFT);
		// Scans only the first glyph cell (charWidth by height) for any non-white pixel, then
		// checks that the point two pixels past that cell on its middle row stays white.
		boolean inked = false;
		for(int y = 0; y < font.getHeight(); y++)
		{
			for(int x = 0; x < font.charWidth('W'); x++)
			{
				inked |= pixel(image, x, y) != 0xffffff;
			}
		}
		assertTrue(inked);
		assertEquals(0xffffff, pixel(image, font.charWidth('W') + 2, font.getHeight() / 2));
	}
}
