package javax.microedition.media.control;

/**
 * MMAPI volume control: a level from 0 to 100 and a mute state.
 */
public interface VolumeControl {
    int getLevel();

    boolean isMuted();

    int setLevel(int level);

    void setMute(boolean mute);
}
