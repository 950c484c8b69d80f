/*
 * Stand-in for the phone's display and its GL thread, which Robolectric does not run: gives the
 * activity's libGDX graphics a surface of a phone's size (again whenever the activity makes new
 * graphics), then draws a frame about every 16 ms, until the activity is destroyed.
 */
package host;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

public final class Display extends Thread {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    private final AndroidApplication activity;
    private volatile Throwable failure;

    private Display(AndroidApplication activity) {
        super("display");
        this.activity = activity;
        setDaemon(true);
    }

    /** Starts drawing the activity's frames. */
    public static Display show(AndroidApplication activity) {
        Display display = new Display(activity);
        display.start();
        return display;
    }

    /** What a frame threw, if anything: on a phone, the app would have stopped there. */
    public Throwable failure() {
        return failure;
    }

    @Override
    public void run() {
        GL20 gpu = Gpu.gl20();
        GL10 gl10 = Gpu.gl10();
        AndroidGraphics surface = null;
        while (!activity.isDestroyed()) {
            try {
                AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
                if (graphics != surface) {
                    surface = graphics;
                    graphics.setGL20(gpu);
                    graphics.onSurfaceCreated(gl10, null);
                    graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
                }
                graphics.onDrawFrame(gl10);
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                if (failure == null) {
                    failure = t;
                    t.printStackTrace();
                }
            }
        }
    }
}
