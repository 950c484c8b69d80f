/*
 * The start: runs AndroidLauncher in its host, Robolectric, with the display and GPU stand-ins of
 * this folder, for -Dseconds (10 unless given) of frames, the game's log on stdout.
 */
package host;

import com.evvaza.game.candle.android.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        Display.show(controller.get());
        Thread.sleep(Long.getLong("seconds", 10) * 1000);
        controller.get().finish();
        controller.pause().stop().destroy();
    }
}
