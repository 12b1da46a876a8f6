package com.tornedor.tuxedo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font drawn from the glyph cells of an image. The metrics are u8 version, u8 height, u8 baseline,
 * u8 spacing, u16 count, then count times {u16 char, u16 x, u16 y, u8 width}: the cell (x, y, width, height)
 * of the image, whose width plus the spacing is the advance. Characters not listed, and all of them when
 * the image or the metrics are missing, are measured and drawn with the fallback font.
 */
public class ImageFont
{
	private final Image mGlyphs;
	private final Font mFont;
	private int mHeight, mBaseline, mSpacing;
	// Cell {x, y, width} of each listed character.
	private final HashMap<Character, int[]> mCells = new HashMap<Character, int[]>();

	/**
	 * The last two arguments (0, 0 for the image fonts, 0, -1 for the system font wrapper) are unused.
	 */
	public ImageFont(Image glyphs, DataInputStream metrics, Font fallback, int a, int b) throws IOException
	{
		mGlyphs = glyphs;
		mFont = fallback;
		if(glyphs == null || metrics == null)
		{
			mHeight = fallback.getHeight();
			return;
		}
		metrics.readUnsignedByte();
		mHeight = metrics.readUnsignedByte();
		mBaseline = metrics.readUnsignedByte();
		mSpacing = metrics.readUnsignedByte();
		for(int n = metrics.readUnsignedShort(); --n >= 0;)
		{
			mCells.put(metrics.readChar(), new int[] { metrics.readUnsignedShort(), metrics.readUnsignedShort(), metrics.readUnsignedByte() });
		}
	}

	public int getHeight()
	{
		return mHeight;
	}

	/**
	 * The width of a string beyond its characters' widths.
	 */
	public int getEmptyStringWidth()
	{
		return 0;
	}

	public int charWidth(char c)
	{
		int[] cell = mCells.get(c);
		return cell == null ? mFont.charWidth(c) : cell[2] + mSpacing;
	}

	public int stringWidth(String s)
	{
		int width = getEmptyStringWidth();
		for(int i = 0; i < s.length(); i++)
		{
			width += charWidth(s.charAt(i));
		}
		return width;
	}

	/**
	 * Draws a string at the anchor's point: LEFT, HCENTER or RIGHT, and TOP, BASELINE or BOTTOM.
	 */
	public void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		if((anchor & Graphics.HCENTER) != 0)
		{
			x -= stringWidth(s) / 2;
		}
		else if((anchor & Graphics.RIGHT) != 0)
		{
			x -= stringWidth(s);
		}
		int vertical = anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM);
		int top = vertical == Graphics.BASELINE ? y - mBaseline : vertical == Graphics.BOTTOM ? y - mHeight : y;
		g.setFont(mFont);
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			int[] cell = mCells.get(c);
			if(cell == null)
			{
				g.drawString(String.valueOf(c), x, y, Graphics.LEFT | vertical);
			}
			else
			{
				SpriteObject.drawRegion(g, mGlyphs, cell[0], cell[1], cell[2], mHeight, x, top);
			}
			x += charWidth(c);
		}
	}
}
