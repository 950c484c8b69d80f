/*
 * Drives SettingsActivity through its list view, then opens a game on a new Phone to check that
 * the stored values reach the world and AssetLoader. The positions and item indexes follow the
 * order of R.xml.pref_general, so reordering that file changes what each click hits.
 */
package com.evvaza.game.candle;

import static com.evvaza.game.candle.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evvaza.game.candle.android.Constants;
import com.evvaza.game.candle.android.SettingsActivity;
import com.evvaza.game.candle.gameobject.SoundLevel;
import com.evvaza.game.candle.gameworld.GameWorld;
import com.evvaza.game.candle.helper.AssetLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;

    /**
     * Taps the setting at this place of the list and, for a list, its item. The list's dialog
     * closes itself through its window, which Robolectric does not draw, so it is closed here.
     */
    private void choose(int position, int item) {
        // A click on a checkbox row toggles it, while a click on a list row opens its choice
        // dialog; an item of -1 marks the first kind.
        settings.getListView().performItemClick(null, position, 0);
        if (item >= 0) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(dialog).clickOnItem(item);
            dialog.dismiss();
            // Runs the UI work that the click and the dismiss posted before the next row is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changesAreStoredAndTheNextGameUsesThem() throws Exception {
        settings = Robolectric.setupActivity(SettingsActivity.class);
        // Row 1 turns the sparkles off from their default of on; rows 3, 5 and 9 take items 1, 3
        // and 1, stored as "1", "3" and "5", so an item index and its stored value need not match.
        choose(1, -1);
        choose(3, 1);
        choose(5, 3);
        choose(9, 1);
        SharedPreferences stored = settings.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        assertFalse(stored.getBoolean(Constants.PREF_SPARKLES_EFFECT, true));
        assertEquals("1", stored.getString(Constants.PREF_SMOKE_TYPE_LIST, null));
        assertEquals("3", stored.getString(Constants.PREF_SOUND_LEVEL_LIST, null));
        assertEquals("5", stored.getString(Constants.PREF_APP_EXIT_TIMER_LIST, null));

        Phone phone = new Phone();
        GameWorld world = phone.openCandle1();
        assertFalse(world.isShowSparkles());
        assertSame(AssetLoader.smokeParticlesLine, world.getSmoke().getParticles());
        // Exit list value "5" gives an exit period of 5 * 60 seconds, and sound level "3" gives
        // SoundLevel.LOW.
        assertEquals(5 * 60, (int) field(world, "appExitTimerPeriod"));
        assertEquals(SoundLevel.LOW, AssetLoader.getSoundLevel());
        phone.close();
    }
}
