package com.tornedor.tuxedo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite that plays and draws animations. An animation is one short[]: [0] frame count, [1] width,
 * [2] height, [3] pivot x, [4] pivot y, [5] image count K, K image ids - 0x10000, then the index of each
 * frame's record. A frame record holds its duration in ms and then, at the frame pointer, the box count,
 * 5 shorts per box {kind, x, y, w, h}, the part count and 7 shorts per part {image, srcX, srcY, x, y, w, h}.
 * Positions are relative to the pivot, which draw puts at the given point.
 */
public class SpriteObject
{
	// Working fields of the game; the sprite never reads or changes them.
	public int mX, mY, mXVel, mYVel, mType, mTime;

	/**
	 * Index of the current frame's box count in getCurrentAnimationData().
	 */
	public int mCurrentFramePointer;

	private short[][] mAnimations;
	private short[] mData;
	private int mAnimation;
	// Passes to play: below 0 forever, 0 holds the frame.
	private int mLoops;
	private int mPasses;
	private boolean mFinished;
	// Milliseconds into the current pass.
	private int mElapsed;
	private int mFrame;

	public SpriteObject(short[] animation, boolean loop)
	{
		this(new short[][] { animation }, loop);
	}

	/**
	 * A looping sprite plays forever, any other once. Entries may be null; a null animation is not drawn.
	 */
	public SpriteObject(short[][] animations, boolean loop)
	{
		mAnimations = animations;
		setAnimation(0, loop ? -1 : 1, false);
	}

	/**
	 * The animation of a resource, stored as big-endian shorts; null when the pack has no such entry.
	 */
	public static short[] loadAnimation(int resourceId)
	{
		byte[] data = Toolkit.getResourceBytes(resourceId);
		if(data == null) return null;
		short[] animation = new short[data.length >> 1];
		for(int i = 0; i < animation.length; i++)
		{
			animation[i] = (short) ((data[i << 1] << 8) | (data[(i << 1) + 1] & 0xff));
		}
		return animation;
	}

	/**
	 * The image of a resource. Every caller passes 0 and 1 for the last two arguments, which are unused.
	 */
	public static Image getImage(int resourceId, int a, int b)
	{
		return Toolkit.getImage(resourceId);
	}

	/**
	 * Toolkit reads the resource pack on first use, so there is nothing to prepare.
	 */
	public static void initialize() throws IOException
	{
	}

	/**
	 * Draws the parts of the current frame with the pivot at (x, y), inside the caller's clip.
	 */
	public void draw(Graphics g, int x, int y)
	{
		if(mData == null) return;
		int p = mCurrentFramePointer + 1 + 5 * mData[mCurrentFramePointer];
		for(int n = mData[p++]; --n >= 0; p += 7)
		{
			Image image = Toolkit.getImage((mData[6 + mData[p]] & 0xffff) + 0x10000);
			drawRegion(g, image, mData[p + 1], mData[p + 2], mData[p + 5], mData[p + 6], x + mData[p + 3], y + mData[p + 4]);
		}
	}

	/**
	 * Copies the region (srcX, srcY, w, h) of an image to (x, y), within the clip, which is kept.
	 */
	static void drawRegion(Graphics g, Image image, int srcX, int srcY, int w, int h, int x, int y)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int left = Math.max(x, clipX);
		int top = Math.max(y, clipY);
		int right = Math.min(x + w, clipX + clipWidth);
		int bottom = Math.min(y + h, clipY + clipHeight);
		if(image != null && left < right && top < bottom)
		{
			g.setClip(left, top, right - left, bottom - top);
			g.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	/**
	 * Advances the animation time; a finished or holding animation stays on its frame.
	 */
	public void logicUpdate(int dtMillis)
	{
		if(mData == null || mLoops == 0 || mFinished) return;
		mElapsed += dtMillis;
		int total = getDuration();
		while(mElapsed >= total)
		{
			if(mLoops > 0 && ++mPasses >= mLoops)
			{
				mFinished = true;
				mElapsed = total - 1;
			}
			else
			{
				mElapsed -= total;
			}
		}
		updateFrame();
	}

	/**
	 * Selects an animation to play loops times (below 0 forever, 0 holds the frame). Without keepTime
	 * it starts at its first frame.
	 */
	public void setAnimation(int animation, int loops, boolean keepTime)
	{
		mAnimation = Math.max(0, Math.min(animation, mAnimations.length - 1));
		mData = mAnimations[mAnimation];
		mLoops = loops;
		mPasses = 0;
		mFinished = false;
		mElapsed = keepTime && mData != null ? mElapsed % getDuration() : 0;
		updateFrame();
	}

	public void setAnimation(int loops, boolean keepTime)
	{
		setAnimation(mAnimation, loops, keepTime);
	}

	/**
	 * Restarts the animation at the start of a frame, clamped to the frames there are.
	 */
	public void setAnimationFrame(int frame)
	{
		if(mData == null) return;
		frame = Math.max(0, Math.min(frame, mData[0] - 1));
		mElapsed = 0;
		for(int f = 0; f < frame; f++)
		{
			mElapsed += getFrameDuration(f);
		}
		mPasses = 0;
		mFinished = false;
		updateFrame();
	}

	/**
	 * Restarts the animation and advances it by millis.
	 */
	public void setAnimationTime(int millis)
	{
		mPasses = 0;
		mFinished = false;
		mElapsed = 0;
		updateFrame();
		logicUpdate(millis);
	}

	/**
	 * True once all passes are played, and for a holding or null animation; never for a looping one.
	 */
	public boolean isFinishedAnimation()
	{
		return mData == null || mLoops == 0 || mFinished;
	}

	public int getAnimationFrame()
	{
		return mFrame;
	}

	public int getAnimationCount()
	{
		return mAnimations.length;
	}

	public int getCurrentAnimationIndex()
	{
		return mAnimation;
	}

	public int getWidth()
	{
		return mData == null ? 0 : mData[1];
	}

	public int getHeight()
	{
		return mData == null ? 0 : mData[2];
	}

	public int getPivotX()
	{
		return mData == null ? 0 : mData[3];
	}

	public int getPivotY()
	{
		return mData == null ? 0 : mData[4];
	}

	public short[] getCurrentAnimationData()
	{
		return mData;
	}

	public int getCollisionBoxes()
	{
		return mCurrentFramePointer;
	}

	public int getFirstCollisionBox()
	{
		return mCurrentFramePointer;
	}

	/**
	 * Lets go of the animations; the sprite draws nothing afterwards.
	 */
	public void freeResources()
	{
		mAnimations = new short[1][];
		setAnimation(0, mLoops, false);
	}

	// A duration of 0 or less counts as 1 ms, so that time always moves through the frames.
	private int getFrameDuration(int frame)
	{
		return Math.max(1, mData[mData[6 + mData[5] + frame]]);
	}

	private int getDuration()
	{
		int total = 0;
		for(int f = 0; f < mData[0]; f++)
		{
			total += getFrameDuration(f);
		}
		return total;
	}

	// Maps the elapsed time to the frame and its pointer.
	private void updateFrame()
	{
		mFrame = 0;
		mCurrentFramePointer = 0;
		if(mData == null) return;
		for(int t = mElapsed; mFrame < mData[0] - 1 && t >= getFrameDuration(mFrame); mFrame++)
		{
			t -= getFrameDuration(mFrame);
		}
		mCurrentFramePointer = mData[6 + mData[5] + mFrame] + 1;
	}
}
