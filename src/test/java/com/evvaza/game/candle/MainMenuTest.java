/*
 * Robolectric tests of the main menu's stage, read once its buttons have slid in: the count of
 * actors, the duration button's cycle of labels with the stored index, and whether replacing the
 * menu leaves the count of managed shader programs unchanged.
 */
package com.evvaza.game.candle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evvaza.game.candle.android.R;
import com.evvaza.game.candle.helper.AssetLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Phone phone;

    public MainMenuTest() throws Exception {
        phone = new Phone();
    }

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void launchShowsFiveCandlesAndTheDuration() throws Exception {
        // Five candle buttons plus the duration button, which is the last actor.
        assertEquals(6, phone.menu().getActors().size);
    }

    @Test
    public void durationButtonCyclesAndIsRestored() throws Exception {
        Stage menu = phone.menu();
        TextButton duration = (TextButton) menu.getActors().peek();
        assertEquals("1 min", duration.getText().toString());
        // Six labels wrap around, so after tap i the index is (i + 1) % 6: the sixth tap gives 0,
        // "1 min", and the seventh gives 1 again.
        String[] next = {"5  min", "15 min", "30 min", "60 min", "24 h", "1 min", "5  min"};
        for (int i = 0; i < next.length; i++) {
            phone.tap(0.9f);
            String label = next[i];
            phone.waitFor(() -> duration.getText().toString().equals(label));
            assertEquals((i + 1) % 6, AssetLoader.getTimerIndex());
        }
        phone.onGame(() -> {
            // Showing the screen again builds a new stage from the stored index, which is still 1,
            // "5  min".
            phone.screen().show();
            return null;
        });
        TextButton restored = (TextButton) phone.menu().getActors().peek();
        assertEquals("5  min", restored.getText().toString());
    }

    @Test
    public void menuShownAgainReleasesTheOldStage() throws Exception {
        phone.menu();
        Screen first = phone.screen();
        int shaders = phone.onGame(ShaderProgram::getNumManagedShaderPrograms);
        phone.activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMainMenu).performClick();
        phone.waitFor(() -> phone.screen() != first);
        // Equal counts show that the old stage's shaders were released when the new menu replaced
        // it.
        assertEquals(shaders, (int) phone.onGame(ShaderProgram::getNumManagedShaderPrograms));
    }
}
