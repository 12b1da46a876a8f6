/*
 * Checks ImageFont against an 8x8 glyph image and a glyph table written into a byte stream in
 * memory. The tests cover per-character advances, falling back to the system font for characters
 * missing from the table or when there are no glyphs at all, and placing drawn text by its anchor.
 */
package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TuxedoTestRunner.class)
public class ImageFontTest
{
	private static final int RED = 0xffff0000;
	private static final int WHITE = 0xffffffff;
	private final Font mFallback = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	// Height 8, baseline 6, spacing 1; 'A' is the red cell (0, 0, 5, 8), 'B' the cell (5, 0, 3, 8).
	private ImageFont createFont() throws IOException
	{
		// A new image starts all white, so only the 'A' cell, filled red below, is coloured.
		Image glyphs = Image.createImage(8, 8);
		Graphics g = glyphs.getGraphics();
		g.setColor(0xff0000);
		g.fillRect(0, 0, 5, 8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 1, 8, 6, 1 });
		// Glyph count, then one entry per glyph: the character, cell x and cell y as shorts, and
		// the width as a byte.
		out.writeShort(2);
		out.writeShort('A'); out.writeShort(0); out.writeShort(0); out.writeByte(5);
		out.writeShort('B'); out.writeShort(5); out.writeShort(0); out.writeByte(3);
		return new ImageFont(glyphs, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), mFallback, 0, 0);
	}

	@Test
	public void charWidthsAddUpToStringWidth() throws IOException
	{
		ImageFont font = createFont();
		// The cell width plus the spacing of 1: 5+1 for 'A' and 3+1 for 'B'.
		assertEquals(6, font.charWidth('A'));
		assertEquals(4, font.charWidth('B'));
		// "ABA" adds 6+4+6 = 16. '?' is not in the table, so the fallback font measures it.
		assertEquals(font.getEmptyStringWidth() + 16 + mFallback.charWidth('?'), font.stringWidth("ABA?"));
	}

	@Test
	public void drawStringFollowsAnchor() throws IOException
	{
		ImageFont font = createFont();
		Image target = Image.createImage(40, 40);
		// The baseline at 6 puts the cell's top row at 20-6 = 14. Centring moves the text left by
		// 3, half the 6-pixel advance of 'A'.
		font.drawString(target.getGraphics(), "A", 20, 20, Graphics.BASELINE | Graphics.HCENTER);
		// Right and bottom alignment place the cell at x 40-6 = 34 and y 40-8 = 32.
		font.drawString(target.getGraphics(), "A", 40, 40, Graphics.BOTTOM | Graphics.RIGHT);
		// The first glyph's cell covers x 17..21 and y 14..21; the second's starts at (34, 32).
		assertEquals(RED, target.getBitmap().getPixel(17, 14));
		assertEquals(RED, target.getBitmap().getPixel(21, 21));
		// The pixels just left of and just above the cell stay white, which rules out an
		// off-by-one shift.
		assertEquals(WHITE, target.getBitmap().getPixel(16, 14));
		assertEquals(WHITE, target.getBitmap().getPixel(17, 13));
		assertEquals(RED, target.getBitmap().getPixel(34, 32));
		assertEquals(WHITE, target.getBitmap().getPixel(34, 31));
	}

	@Test
	public void withoutGlyphsTheFallbackFontMeasuresAndDraws() throws IOException
	{
		// With no glyph image and no table, every measure and every draw goes to the fallback
		// font.
		ImageFont font = new ImageFont(null, null, mFallback, 0, -1);
		assertEquals(mFallback.getHeight(), font.getHeight());
		assertEquals(mFallback.charWidth('W') * 2, font.stringWidth("WW"));
		Image target = Image.createImage(40, 40);
		font.drawString(target.getGraphics(), "WW", 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] pixels = new int[40 * 40];
		target.getBitmap().getPixels(pixels, 0, 40, 0, 0, 40, 40);
		int dark = 0;
		for(int pixel : pixels)
		{
			// The count covers any pixel that is not white, so anti-aliased edges count too; a
			// count above zero shows that some text was drawn.
			if(pixel != WHITE) dark++;
		}
		assertNotEquals(0, dark);
	}
}
