package javax.microedition.media.control;

import android.content.Context;
import android.media.AudioManager;

import javax.microedition.midlet.MIDlet;

/**
 * Keeps an MMAPI volume level from 0 to 100 and sets the Android music stream's volume to it,
 * while mute state is read from that stream.
 */
public class HardwareVolumeControl implements VolumeControl {
    private static final int MMAPI_MIN_VOLUME = 0;
    private static final double MMAPI_MAX_VOLUME = 100.0;

    private AudioManager audioManager;
    private int level;
    private int androidMaxVolume;
    private double scale;

    public HardwareVolumeControl() {
      audioManager = (AudioManager) MIDlet.getMIDletInstance().getSystemService(Context.AUDIO_SERVICE);
      androidMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // MMAPI volume units per Android volume step
      scale = MMAPI_MAX_VOLUME / (double) androidMaxVolume;
    }

    /**
     * Returns 0 until setLevel accepts a value.
     */
    public int getLevel() {
      return level;
    }

    /**
     * Reads the system music stream volume, so this reflects volume changes made outside this
     * control, not the stored level.
     */
    public boolean isMuted() {
      return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    public int setLevel(int level) {
      // An out-of-range level is ignored and the previous level is returned, so 150 or -1 leaves
      // it unchanged.
      if (level >= MMAPI_MIN_VOLUME && level <= MMAPI_MAX_VOLUME) {
        int scaledLevel = (int) Math.round(level / scale);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, scaledLevel, 0);
        this.level = level;
      }
      return this.level;
    }

    public void setMute(boolean mute) {
      if (mute == false) {
        int level = this.level;
      }
    }
}
