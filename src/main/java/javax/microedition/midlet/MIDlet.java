package javax.microedition.midlet;

import android.app.Activity;

/**
 * The MIDP application on Android: the MIDlet is the Activity, and the Activity's resume and pause
 * are the MIDlet's startApp and pauseApp.
 */
public abstract class MIDlet extends Activity {
    private static MIDlet smInstance;

    protected MIDlet() {
        smInstance = this;
    }

    /**
     * The running MIDlet, which is also the Android Context of the application.
     */
    public static MIDlet getMIDletInstance() {
        return smInstance;
    }

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    @Override
    protected void onResume() {
        super.onResume();
        startApp();
    }

    @Override
    protected void onPause() {
        pauseApp();
        super.onPause();
    }
}
