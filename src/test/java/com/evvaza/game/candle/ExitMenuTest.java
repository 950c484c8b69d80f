/*
 * Robolectric tests of the exit menu that Back opens: each button is clicked through the dialog's
 * views, and its effect is read from the activities the shadow application records as started,
 * from the latest toast, or from the activity finishing. Each test builds its own Phone and closes
 * it afterwards.
 */
package com.evvaza.game.candle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.badlogic.gdx.Graphics;
import com.evvaza.game.candle.android.R;
import com.evvaza.game.candle.android.SettingsActivity;
import com.evvaza.game.candle.screen.MainMenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitMenuTest {

    private final Phone phone;
    private final ShadowApplication application;

    /**
     * JUnit makes a new instance for each test, so each test gets a new phone; the shadow
     * application is taken from that phone's activity so that its started intents can be read.
     */
    public ExitMenuTest() throws Exception {
        phone = new Phone();
        application = shadowOf(phone.activity.getApplication());
    }

    @After
    public void close() {
        phone.close();
    }

    /** Opens the exit menu with Back and clicks one of its buttons. */
    private void choose(int button) {
        phone.activity.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(button).performClick();
    }

    /**
     * Takes the next started intent off the shadow application's queue, requires a view action,
     * and gives its data URI as text.
     */
    private String storeApp() {
        Intent intent = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    @Test
    public void menuButtonsDoWhatTheySay() throws Exception {
        phone.openCandle1();
        Graphics graphics = phone.activity.getGraphics();
        choose(R.id.btnMainMenu);
        phone.waitFor(() -> phone.screen() instanceof MainMenuScreen);
        // The same Graphics object shows that going back to the menu keeps the activity's graphics
        // instead of making new ones.
        assertSame(graphics, phone.activity.getGraphics());

        choose(R.id.btnSettings);
        assertEquals(SettingsActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        choose(R.id.btnRateApp);
        assertEquals("market://details?id=com.evvaza.game.candle.android", storeApp());
        choose(R.id.btnBuyFullVersion);
        assertEquals("market://details?id=" + phone.activity.getString(R.string.app_url_full_version), storeApp());

        choose(R.id.btnExit);
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void withoutAStoreAToastTellsTheError() {
        // With activity checking on, Robolectric throws when no activity resolves an intent, so
        // the market links behave as on a phone without a store.
        application.checkActivities(true);
        choose(R.id.btnRateApp);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        choose(R.id.btnBuyFullVersion);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertFalse(phone.activity.isFinishing());
    }
}
