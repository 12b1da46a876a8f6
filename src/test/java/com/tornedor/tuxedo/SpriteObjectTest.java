/*
 * Checks SpriteObject's frame timing, looping, pass counts and frame data against a hand-built
 * animation, and one draw against the resource pack. The array's frame durations of 100, 50 and
 * 200 ms make a 350 ms cycle, which the timing tests step through with logicUpdate.
 */
package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TuxedoTestRunner.class)
public class SpriteObjectTest
{
	// 3 frames of 100, 50 and 200 ms; 20x10 with the pivot at (5, 10); one image; frame records at 10, 13, 16.
	// Frame 2 has one box and one part.
	private static final short[] ANIMATION = {
		3, 20, 10, 5, 10, 1, 7, 10, 13, 16,
		100, 0, 0,
		50, 0, 0,
		200, 1, 1, -5, -10, 20, 10, 1, 0, 0, 0, -4, -9, 18, 8 };

	@Test
	public void loopWrapsAround()
	{
		SpriteObject sprite = new SpriteObject(ANIMATION, true);
		// 120 ms is past frame 0's 100 ms but short of 150, so frame 1 shows.
		sprite.logicUpdate(120);
		assertEquals(1, sprite.getAnimationFrame());
		// The total is now 420 ms, and 420 - 350 = 70 wraps into frame 0.
		sprite.logicUpdate(300);
		assertEquals(0, sprite.getAnimationFrame());
		assertFalse(sprite.isFinishedAnimation());
	}

	@Test
	public void oneShotStaysOnLastFrameUntilRestarted()
	{
		SpriteObject sprite = new SpriteObject(ANIMATION, false);
		// 400 ms passes the whole 350 ms cycle; a one-shot then stays on its last frame, and the
		// further 100 ms does not move it.
		sprite.logicUpdate(400);
		sprite.logicUpdate(100);
		assertTrue(sprite.isFinishedAnimation());
		assertEquals(2, sprite.getAnimationFrame());
		sprite.setAnimationFrame(0);
		assertFalse(sprite.isFinishedAnimation());
	}

	@Test
	public void passesCountAndZeroHolds()
	{
		SpriteObject sprite = new SpriteObject(ANIMATION, false);
		sprite.setAnimation(0, 2, false);
		// Two passes take 700 ms, so 400 ms is not yet done and 300 more reach it exactly.
		sprite.logicUpdate(400);
		assertFalse(sprite.isFinishedAnimation());
		sprite.logicUpdate(300);
		assertTrue(sprite.isFinishedAnimation());
		sprite.setAnimation(0, false);
		sprite.setAnimationFrame(1);
		sprite.logicUpdate(500);
		assertEquals(1, sprite.getAnimationFrame());
		assertTrue(sprite.isFinishedAnimation());
	}

	@Test
	public void longAnimationTimeFinishesOneShot()
	{
		SpriteObject sprite = new SpriteObject(ANIMATION, false);
		sprite.setAnimationTime(10000);
		sprite.logicUpdate(1);
		assertTrue(sprite.isFinishedAnimation());
		assertEquals(2, sprite.getAnimationFrame());
	}

	@Test
	public void frameIsClampedAndPointsAtBoxesThenParts()
	{
		SpriteObject sprite = new SpriteObject(ANIMATION, true);
		// Frame 11 is past the last frame and clamps to 2, whose record starts at 16; the pointer
		// is 17, one past the duration, at the box count.
		sprite.setAnimationFrame(11);
		short[] a = sprite.getCurrentAnimationData();
		int p = sprite.mCurrentFramePointer;
		assertEquals(17, p);
		assertEquals(p, sprite.getCollisionBoxes());
		// Box 0's w as collideObject reads it, then the part count and part 0's x as drawComboNumbers reads them.
		assertEquals(20, a[p + 4]);
		// Each box takes 5 shorts after the count, so the part count sits at 17 + 5 * 1 + 1 = 23.
		int q = p + 5 * a[p] + 1;
		assertEquals(1, a[q]);
		assertEquals(-4, a[q + 4]);
	}

	@Test
	public void nullAnimationIsInert()
	{
		SpriteObject sprite = new SpriteObject(new short[][] { ANIMATION, null }, false);
		// Index 5 is beyond the two animations, and the test expects the last one, the null entry,
		// to be chosen.
		sprite.setAnimation(5, -1, true);
		sprite.logicUpdate(100);
		assertEquals(1, sprite.getCurrentAnimationIndex());
		assertEquals(0, sprite.getWidth());
		assertTrue(sprite.isFinishedAnimation());
		sprite.draw(Image.createImage(4, 4).getGraphics(), 0, 0);
		assertNull(SpriteObject.loadAnimation(-1));
	}

	// Runs against the resource pack: the first part of an animation's frame 0 lands at the pivot plus its (x, y).
	@Test
	public void drawPutsPartAtPivotOffset()
	{
		short[] a = SpriteObject.loadAnimation(65764);
		SpriteObject sprite = new SpriteObject(a, true);
		int q = sprite.mCurrentFramePointer + 5 * a[sprite.mCurrentFramePointer] + 1;
		Image source = Toolkit.getImage((a[6 + a[q + 1]] & 0xffff) + 0x10000);
		Image target = Image.createImage(200, 200);
		sprite.draw(target.getGraphics(), 100, 100);
		int x = 100 + a[q + 4];
		int y = 100 + a[q + 5];
		int dx = a[q + 6] / 2;
		int dy = a[q + 7] / 2;
		// The centre of the part's source rectangle must be opaque, so the comparison checks a
		// pixel the draw really copies.
		int expected = source.getBitmap().getPixel(a[q + 2] + dx, a[q + 3] + dy);
		assertEquals(0xff, expected >>> 24);
		assertEquals(expected, target.getBitmap().getPixel(x + dx, y + dy));
	}
}
