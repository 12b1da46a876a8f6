/*
 * Routes music and sound-effect calls to Toolkit and keeps static state. playMusic records the
 * resource id, and when starting fresh it also records the start time. stopMusic either stops or
 * pauses the music and clears soundStarted. A later playMusic with resume set continues through
 * Toolkit.resumeMusic and sets DCTuxedo.smAllowMusic.
 */
package com.tornedor.tuxedo;

public class SoundManager {

	public static long musicDuration;
	private static long musicStartTime = 0;
	public static boolean soundStarted;
	public static int currentResourceId;

	public static boolean playMusic( int resourceId, int loopCount, boolean resume )
	{
		if ( DCTuxedo.smGameState != DCTuxedo.GS_MENU )
		{
		}
		SoundManager.currentResourceId = resourceId;
		// Returns true only when a new track starts; resuming returns false.
		if ( !resume )
		{
			Toolkit.playMusic( resourceId, loopCount);
			musicStartTime = System.currentTimeMillis();
			Toolkit.freeHeap(4);
			return true;
		}
		else
		{
			Toolkit.resumeMusic();
			DCTuxedo.smAllowMusic = true;
		}
		return false;
	}

	public static void updateManualLooping()
	{
	}

	public static void stopMusic(boolean pause)
	{
		if( !pause )
		{
			Toolkit.stopMusic();
		}
		else
		{
			Toolkit.pauseMusic();
		}
		soundStarted = false;
	}

	public static void playSoundEffect( int soundId )
	{
		// A soundId of -1 stops the current effect instead of playing one.
		if ( soundId == -1 )
		{
			Toolkit.stopSoundEffect();
		}
		else
		{
			Toolkit.playSoundEffect(soundId, 1);
		}
	}

	public static void stopSoundEffect()
	{
		Toolkit.stopSoundEffect();
	}

	public static long getMusicDuration( int resourceId )
	{
		return 0;
	}
}
