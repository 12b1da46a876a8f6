package com.tornedor.tuxedo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import android.media.MediaPlayer;
import android.view.KeyEvent;

/**
 * The framework's services to the game: resources and images from the resource pack, texts, records,
 * sounds, soft keys and key mapping. The settings come from Statics.
 */
public final class Toolkit
{
	/**
	 * Space between a soft key's label and its border.
	 */
	private static final int SOFT_KEY_PADDING = 6;

	/**
	 * The entries of the resource pack ResourceIDs.RESOURCE_BINARY_FILE, by resource id; read once.
	 */
	private static HashMap<Integer, byte[]> smResources;

	/**
	 * Images by resource id; an image is decoded once.
	 */
	private static final HashMap<Integer, Image> smImages = new HashMap<Integer, Image>();

	private Toolkit()
	{
	}

	/**
	 * The bytes of a resource, or null when the pack has no such entry.
	 */
	static synchronized byte[] getResourceBytes(int id)
	{
		if(smResources == null)
		{
			smResources = new HashMap<Integer, byte[]>();
			try
			{
				ZipInputStream zip = new ZipInputStream(Toolkit.class.getResourceAsStream("/" + ResourceIDs.RESOURCE_BINARY_FILE));
				for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				{
					smResources.put(Integer.valueOf(entry.getName()), readAll(zip));
				}
				zip.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return smResources.get(id);
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for(int n = in.read(buffer); n > 0; n = in.read(buffer))
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * A stream over a resource's bytes, whose skip really skips; null for an absent resource.
	 */
	public static DataInputStream getResourceStream(int id)
	{
		byte[] data = getResourceBytes(id);
		return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * The image of a resource id, cached; null when the pack has no such image.
	 */
	public static synchronized Image getImage(int id)
	{
		Image image = smImages.get(id);
		if(image == null)
		{
			byte[] data = getResourceBytes(id);
			if(data == null) return null;
			image = Image.createImage(data, 0, data.length);
			smImages.put(id, image);
		}
		return image;
	}

	/**
	 * The texts of TextIDs.LANGUAGE_BINARY_FILE, line k holding text id k; read once.
	 */
	private static String[] smTexts;

	private static boolean smRecordStoreWritable = true;

	private static MediaPlayer smMusic;
	private static MediaPlayer smSoundEffect;
	private static int smMusicVolume = Statics.DEFAULT_SOUND_VOLUME;
	private static int smSoundEffectVolume = Statics.DEFAULT_SOUND_VOLUME;

	/**
	 * Soft keys by id: {label text id, side (0 left, 1 right)}. The side belongs to the id, so both
	 * keys of a pair show at once.
	 */
	private static final HashMap<Integer, int[]> smSoftKeyDefinitions = new HashMap<Integer, int[]>();

	/**
	 * The soft key shown on the left and on the right; -1 is none.
	 */
	private static final int[] smSoftKeys = { -1, -1 };

	private static Font smSoftKeyFont;

	/**
	 * The text of an id; "" for an id outside the file, such as -2 (not included in this build).
	 * A line break inside a text stays the two characters \ and n.
	 */
	public static String getText(int id)
	{
		if(smTexts == null)
		{
			try
			{
				smTexts = new String(readAll(Toolkit.class.getResourceAsStream("/" + TextIDs.LANGUAGE_BINARY_FILE)), "UTF-8").split("\n");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				smTexts = new String[0];
			}
		}
		return id >= 0 && id < smTexts.length ? smTexts[id] : "";
	}

	/**
	 * The text with each {i} replaced by params[i].
	 */
	public static String replaceParameters(String text, String[] params)
	{
		for(int i = 0; i < params.length; i++)
		{
			text = text.replace("{" + i + "}", params[i]);
		}
		return text;
	}

	public static String getSelectedLanguageCode()
	{
		return getText(TextIDs.TID_LANGUAGE_CODE);
	}

	/**
	 * No application property is set in this build.
	 */
	public static String getToolkitProperty(int id)
	{
		return null;
	}

	public static int getScreenWidth()
	{
		return Statics.REAL_SCREEN_WIDTH;
	}

	public static int getScreenHeight()
	{
		return Statics.REAL_SCREEN_HEIGHT;
	}

	/**
	 * The soft keys are drawn over the game, so they take no area of their own.
	 */
	public static int getSoftKeyAreaHeight()
	{
		return Statics.CUSTOM_SOFTKEY_AREA_HEIGHT;
	}

	/**
	 * The game action of an Android key code, as the keypad key of that action: 2 up, 8 down,
	 * 4 left, 6 right, 5 fire. Other keys are their own action.
	 */
	public static int getToolkitGameAction(int keyCode)
	{
		switch(keyCode)
		{
			case Statics.KEYCODE_KEY_UP:
				return Statics.KEYCODE_KEY_2;
			case Statics.KEYCODE_KEY_DOWN:
				return Statics.KEYCODE_KEY_8;
			case Statics.KEYCODE_KEY_LEFT:
				return Statics.KEYCODE_KEY_4;
			case Statics.KEYCODE_KEY_RIGHT:
				return Statics.KEYCODE_KEY_6;
			case Statics.KEYCODE_ACTION_KEY:
			case KeyEvent.KEYCODE_ENTER:
				return Statics.KEYCODE_KEY_5;
			default:
				return keyCode;
		}
	}

	//####################################################### RECORDS #######################################################

	private static File getRecordFile(String name)
	{
		return new File(MIDlet.getMIDletInstance().getFilesDir(), "rs_" + name);
	}

	/**
	 * The bytes last written to a record, or null when there is no such record.
	 */
	public static byte[] readRecord(String name)
	{
		try
		{
			FileInputStream in = new FileInputStream(getRecordFile(name));
			byte[] data = readAll(in);
			in.close();
			return data;
		}
		catch(IOException e)
		{
			return null;
		}
	}

	/**
	 * Replaces a record with the first n bytes of data, unless writing has been disabled.
	 */
	public static void writeRecord(String name, byte[] data, int n)
	{
		if(!smRecordStoreWritable) return;
		File file = getRecordFile(name);
		File temp = new File(file.getPath() + ".tmp");
		try
		{
			FileOutputStream out = new FileOutputStream(temp);
			out.write(data, 0, n);
			out.close();
			temp.renameTo(file);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void enableWritingToRecordStore(boolean enable)
	{
		smRecordStoreWritable = enable;
	}

	//####################################################### SOUND #######################################################

	/**
	 * Starts a player on a sound entry of the pack, copied once to a cache file; null when it cannot
	 * play, since a sound never stops the game.
	 */
	private static MediaPlayer play(int resourceId, boolean loop)
	{
		MediaPlayer player = new MediaPlayer();
		try
		{
			File file = new File(MIDlet.getMIDletInstance().getCacheDir(), resourceId + ".wav");
			byte[] data = getResourceBytes(resourceId);
			if(data != null && !file.exists())
			{
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
			player.setDataSource(file.getPath());
			player.setLooping(loop);
			player.prepare();
			player.start();
			return player;
		}
		catch(Exception e)
		{
			player.release();
			return null;
		}
	}

	/**
	 * Plays a track in place of the current one; loopCount -1 loops it. Nothing plays while the music volume is 0.
	 */
	public static synchronized void playMusic(int resourceId, int loopCount)
	{
		stopMusic();
		if(smMusicVolume > 0)
		{
			smMusic = play(resourceId, loopCount == -1);
		}
	}

	public static synchronized void stopMusic()
	{
		if(smMusic != null)
		{
			smMusic.release();
			smMusic = null;
		}
	}

	public static synchronized void pauseMusic()
	{
		if(smMusic != null) smMusic.pause();
	}

	public static synchronized void resumeMusic()
	{
		if(smMusic != null) smMusic.start();
	}

	public static synchronized void playSoundEffect(int soundId, int n)
	{
		stopSoundEffect();
		if(smSoundEffectVolume > 0)
		{
			smSoundEffect = play(soundId, false);
		}
	}

	public static synchronized void stopSoundEffect()
	{
		if(smSoundEffect != null)
		{
			smSoundEffect.release();
			smSoundEffect = null;
		}
	}

	public static int getMusicVolume()
	{
		return smMusicVolume;
	}

	/**
	 * 0 turns the music off; any other level plays it.
	 */
	public static synchronized void setMusicVolume(int level)
	{
		smMusicVolume = level;
		if(level == 0) stopMusic();
	}

	public static synchronized void setSoundEffectVolume(int level)
	{
		smSoundEffectVolume = level;
		if(level == 0) stopSoundEffect();
	}

	//####################################################### SOFT KEYS #######################################################

	/**
	 * Defines a soft key: its label text and its side (0 left, 1 right). The icon is not drawn
	 * (Statics.DRAW_SOFTKEY_ICON).
	 */
	public static void createSoftKey(int softKeyId, int labelTextId, Image icon, int side)
	{
		smSoftKeyDefinitions.put(softKeyId, new int[] { labelTextId, side });
	}

	/**
	 * Shows a soft key on its side; an id that is not defined (-1, Statics.SK_ID_EMPTY) shows nothing.
	 * No caller sets flags.
	 */
	public static void setSoftKey(int softKeyId, int flags)
	{
		int[] definition = smSoftKeyDefinitions.get(softKeyId);
		if(definition != null)
		{
			smSoftKeys[definition[1]] = softKeyId;
		}
	}

	public static void removeAllSoftKeys()
	{
		smSoftKeys[0] = -1;
		smSoftKeys[1] = -1;
	}

	/**
	 * The screen rectangle {x, y, width, height} of the soft key shown on a side: a box around its
	 * label in the bottom corner.
	 */
	private static int[] getSoftKeyBounds(int side)
	{
		if(smSoftKeyFont == null)
		{
			smSoftKeyFont = Font.getFont(Statics.SOFT_KEY_FONT_FACE, Statics.SOFT_KEY_FONT_STYLE, Statics.SOFT_KEY_FONT_SIZE);
		}
		int width = smSoftKeyFont.stringWidth(getText(smSoftKeyDefinitions.get(smSoftKeys[side])[0])) + 2 * SOFT_KEY_PADDING;
		int height = smSoftKeyFont.getHeight() + 2 * SOFT_KEY_PADDING;
		int x = side == 0 ? Statics.SOFT_KEY_MARGIN : getScreenWidth() - Statics.SOFT_KEY_MARGIN - width;
		return new int[] { x, getScreenHeight() - Statics.SOFT_KEY_MARGIN - height, width, height };
	}

	/**
	 * Draws the shown soft keys: a box in SOFTKEY_COLOR with the label and border in
	 * SOFTKEY_OUTLINE_COLOR.
	 */
	static void drawSoftKeys(Graphics g)
	{
		for(int side = 0; side < 2; side++)
		{
			if(smSoftKeys[side] < 0) continue;
			int[] bounds = getSoftKeyBounds(side);
			g.setColor(Statics.SOFTKEY_COLOR);
			g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);
			g.setColor(Statics.SOFTKEY_OUTLINE_COLOR);
			g.drawRect(bounds[0], bounds[1], bounds[2] - 1, bounds[3] - 1);
			g.setFont(smSoftKeyFont);
			g.drawString(getText(smSoftKeyDefinitions.get(smSoftKeys[side])[0]), bounds[0] + SOFT_KEY_PADDING, bounds[1] + SOFT_KEY_PADDING, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The id of the shown soft key at a screen point, or -1.
	 */
	static int getSoftKeyAt(int x, int y)
	{
		for(int side = 0; side < 2; side++)
		{
			if(smSoftKeys[side] < 0) continue;
			int[] bounds = getSoftKeyBounds(side);
			if(x >= bounds[0] && y >= bounds[1] && x < bounds[0] + bounds[2] && y < bounds[1] + bounds[3])
			{
				return smSoftKeys[side];
			}
		}
		return -1;
	}

	//####################################################### OTHERS #######################################################

	/**
	 * Memory hints of the phone build; nothing to do on Android.
	 */
	public static void freeHeap()
	{
	}

	public static void freeHeap(int n)
	{
	}

	public static void freeResource(int n)
	{
	}

	/**
	 * The frame-rate counters are not kept in this build.
	 */
	public static void resetMaxMinFps()
	{
	}
}
