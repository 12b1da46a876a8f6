/*
 * Checks Toolkit's record store, text lookup and parameter replacement, key-to-game-action
 * mapping, sound calls and the hardware volume control. The record, sound and volume tests set up
 * a Probe activity before their Toolkit calls.
 */
package com.tornedor.tuxedo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import javax.microedition.media.control.HardwareVolumeControl;
import javax.microedition.midlet.MIDlet;

@RunWith(TuxedoTestRunner.class)
public class ToolkitTest
{
	@Test
	public void aRecordReadsBackWhatWasWrittenAndAMissingOneIsNull()
	{
		Robolectric.buildActivity(TorneDorMIDletTest.Probe.class).setup();
		// The length 1 keeps only the first byte of the array, so {5, 6} reads back as {5}.
		Toolkit.writeRecord("pc", new byte[] { 5, 6 }, 1);
		assertArrayEquals(new byte[] { 5 }, Toolkit.readRecord("pc"));
		// A record that was never written reads back as null.
		assertNull(Toolkit.readRecord("g"));

		Toolkit.enableWritingToRecordStore(false);
		// With writing switched off this write is dropped, so the record still holds {5}; writing
		// is switched back on before the read.
		Toolkit.writeRecord("pc", new byte[] { 7 }, 1);
		Toolkit.enableWritingToRecordStore(true);
		assertArrayEquals(new byte[] { 5 }, Toolkit.readRecord("pc"));
	}

	@Test
	public void textsComeFromTheTextFileAndIdsOutsideItAreEmpty()
	{
		assertEquals("en", Toolkit.getText(TextIDs.TID_LANGUAGE_CODE));
		assertEquals("en", Toolkit.getSelectedLanguageCode());
		assertEquals("", Toolkit.getText(TextIDs.TID_INVALID_TEXT_NOT_INCLUDED));
		assertEquals("", Toolkit.getText(TextIDs.TEXT_COUNT));
		// Each {n} takes element n of the array, and {0} is replaced at both places; the \\n in
		// the Java literal is a backslash and an n, which stays as it is.
		assertEquals("3 of 5\\n3", Toolkit.replaceParameters("{0} of {8}\\n{0}", new String[] { "3", "", "", "", "", "", "", "", "5" }));
	}

	@Test
	public void gameActionsAreTheKeypadKeys()
	{
		// The four directions map to 9, 15, 11 and 13, while centre, ENTER and 5 all map to 12.
		assertEquals(9, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(15, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(11, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(13, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(12, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(12, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_ENTER));
		assertEquals(12, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_5));
		// A key with no game action comes back as its own key code.
		assertEquals(KeyEvent.KEYCODE_STAR, Toolkit.getToolkitGameAction(KeyEvent.KEYCODE_STAR));
	}

	@Test
	public void aSoundThatCannotPlayDoesNotStopTheGame()
	{
		Robolectric.buildActivity(TorneDorMIDletTest.Probe.class).setup();
		Toolkit.playMusic(ResourceIDs.RID_SND_TITLE, -1);
		// The test passes as long as none of these calls throws.
		Toolkit.playSoundEffect(ResourceIDs.RID_SND_EFFECT, 1);
		Toolkit.stopMusic();
		Toolkit.stopSoundEffect();
	}

	@Test
	public void hardwareVolumeLevelSetsTheMusicStreamVolume()
	{
		Robolectric.buildActivity(TorneDorMIDletTest.Probe.class).setup();
		AudioManager audio = (AudioManager) MIDlet.getMIDletInstance().getSystemService(Context.AUDIO_SERVICE);
		new HardwareVolumeControl().setLevel(100);
		// Level 100 is expected to set the music stream to its maximum volume.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
