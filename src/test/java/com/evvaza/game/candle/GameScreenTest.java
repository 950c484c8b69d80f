/*
 * Robolectric tests of the game screen on a Phone whose display thread draws frames: taps, stored
 * settings and a faked microphone drive the world through OFF, GOING_ON, ON and GOING_OFF.
 * Conditions are polled between frames with waitFor, and direct calls into the world go through
 * onGame so that they run on the game's thread and not during a frame. Each test stores its
 * settings before openCandle1, so the game screen it opens reads them.
 */
package com.evvaza.game.candle;

import static com.evvaza.game.candle.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Array;
import com.evvaza.game.candle.android.Constants;
import com.evvaza.game.candle.gameworld.GameWorld;
import com.evvaza.game.candle.gameworld.GameWorld.GameState;
import com.evvaza.game.candle.helper.AssetLoader;
import com.evvaza.game.candle.screen.GameScreen;
import com.evvaza.game.candle.screen.MainMenuScreen;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private final Phone phone;

    public GameScreenTest() throws Exception {
        phone = new Phone();
    }

    @After
    public void close() {
        phone.close();
    }

    /**
     * Reads the state on the game's thread, between frames.
     */
    private GameState state(GameWorld world) throws Exception {
        return phone.onGame(world::getState);
    }

    /**
     * Swaps screens on the game's thread so the change does not land in the middle of a frame.
     */
    private void backToMenu() throws Exception {
        phone.onGame(() -> {
            Game game = (Game) phone.activity.getApplicationListener();
            game.setScreen(new MainMenuScreen(game));
            return null;
        });
    }

    @Test
    public void candleButtonsOpenTheGameWithTheirDuration() throws Exception {
        phone.menu();
        // A tap at 90% of the height hits the duration button, moving the timer index from 0 to 1,
        // which gives candle 1 a period of 5 * 60 seconds.
        phone.tap(0.9f);
        phone.waitFor(() -> AssetLoader.getTimerIndex() == 1);
        GameWorld world = phone.openCandle1();
        assertEquals(5 * 60, (int) field(world, "runningTimerPeriod"));
        assertSame(AssetLoader.candle1Off, field(field(phone.screen(), "renderer"), "candleOff"));

        backToMenu();
        phone.menu();
        // The middle tap opens another candle, whose period is 10 seconds even with the duration
        // at index 1, and which has its own off texture.
        phone.tap(0.5f);
        phone.waitFor(() -> phone.screen() instanceof GameScreen);
        assertEquals(10, (int) field(field(phone.screen(), "world"), "runningTimerPeriod"));
        assertSame(AssetLoader.candle2Off, field(field(phone.screen(), "renderer"), "candleOff"));
    }

    @Test
    public void touchLightsThenPutsOutAfterTheirEffects() throws Exception {
        GameWorld world = phone.openCandle1();
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.GOING_ON);
        // Timed from the first poll that sees GOING_ON, so the 1500 ms bound checks that the
        // lighting effect lasts at least that long before ON.
        long lit = System.currentTimeMillis();
        phone.waitFor(() -> world.getState() == GameState.ON);
        assertTrue(System.currentTimeMillis() - lit >= 1500);
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.GOING_OFF);
        phone.waitFor(() -> world.getState() == GameState.OFF);
    }

    @Test
    public void withoutSparklesOrSmokeTouchSwitchesAtOnce() throws Exception {
        phone.set(Constants.PREF_SPARKLES_EFFECT, false);
        phone.set(Constants.PREF_SMOKE_EFFECT, false);
        GameWorld world = phone.openCandle1();
        phone.tap(0.5f);
        // With both effects off, the first state seen after OFF must already be ON, and the first
        // seen after ON must be OFF.
        phone.waitFor(() -> world.getState() != GameState.OFF);
        assertEquals(GameState.ON, state(world));
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() != GameState.ON);
        assertEquals(GameState.OFF, state(world));
    }

    @Test
    public void candleGoesOutByItselfOnceItsDurationHasPassed() throws Exception {
        phone.set(Constants.PREF_SPARKLES_EFFECT, false);
        GameWorld world = phone.openCandle1();
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.ON);
        // At the default duration index the candle lasts 60 seconds: 58 seconds of updates keep it
        // ON, and 3 more pass 60 and start GOING_OFF with the smoke alive.
        phone.onGame(() -> {
            world.update(58);
            return null;
        });
        assertEquals(GameState.ON, state(world));
        phone.onGame(() -> {
            world.update(3);
            return null;
        });
        assertEquals(GameState.GOING_OFF, state(world));
        assertTrue(world.getSmoke().isAlive());
        phone.waitFor(() -> world.getState() == GameState.OFF);
    }

    @Test
    public void appClosesAfterIdlingOnceItHasBurned() throws Exception {
        // With exit list value 1, 61 seconds of updates leave the app open while the candle has
        // never burned; after one on and off cycle, the same 61 seconds finish the activity.
        phone.set(Constants.PREF_APP_EXIT_TIMER_LIST, "1");
        phone.set(Constants.PREF_SPARKLES_EFFECT, false);
        phone.set(Constants.PREF_SMOKE_EFFECT, false);
        GameWorld world = phone.openCandle1();
        phone.onGame(() -> {
            world.update(61);
            return null;
        });
        // Idles the main looper so that anything the game posted to the UI thread has run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.activity.isFinishing());

        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.ON);
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.OFF);
        phone.onGame(() -> {
            world.update(61);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.activity.isFinishing());
    }

    /**
     * The sample value that the fake AudioRecord source fills every read with; volatile because
     * the recording side reads it off the test thread.
     */
    private volatile short sound;

    @Test
    public void soundLouderThanTheLevelLightsAndPutsOut() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                Arrays.fill(data, offset, offset + size, sound);
                return size;
            }
        });
        phone.set(Constants.PREF_SOUND_ACTION_ON, true);
        phone.set(Constants.PREF_SOUND_ACTION_OFF, true);
        // At level list value 3, a sample of 4900 leaves the candle alone and 5100 sets it off, so
        // the threshold lies between them.
        phone.set(Constants.PREF_SOUND_LEVEL_LIST, "3");
        sound = 4900;
        GameWorld world = phone.openCandle1();
        Thread.sleep(300);
        assertEquals(GameState.OFF, state(world));
        sound = 5100;
        phone.waitFor(() -> world.getState() == GameState.GOING_ON);
        // The sound drops to 0 before the wait for ON, so it is the later 5100 that puts the
        // candle out.
        sound = 0;
        phone.waitFor(() -> world.getState() == GameState.ON);
        sound = 5100;
        phone.waitFor(() -> world.getState() == GameState.GOING_OFF);

        Object audio = field(phone.screen(), "audioInputHandler");
        // Pausing the activity must clear the recorder field within 500 ms, and resuming must set
        // a new one; the field is read by reflection from the screen's audioInputHandler.
        phone.controller.pause();
        Thread.sleep(500);
        assertNull(field(audio, "recorder"));
        phone.controller.resume();
        // Reflection throws a checked exception, which a BooleanSupplier cannot declare, so it is
        // rethrown as an AssertionError.
        phone.waitFor(() -> {
            try {
                return field(audio, "recorder") != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void smokeTypePicksItsParticlesQueuedAtTheWickWhileTheSmokeLives() throws Exception {
        phone.set(Constants.PREF_SPARKLES_EFFECT, false);
        GameWorld world = phone.openCandle1();
        // With no smoke type stored the smoke uses the spiral particles; list value 1 switches to
        // the line particles.
        assertSame(AssetLoader.smokeParticlesSpiral, world.getSmoke().getParticles());
        Array<PooledEffect> effects = field(field(phone.screen(), "renderer"), "effects");
        phone.tap(0.5f);
        phone.waitFor(() -> world.getState() == GameState.ON);
        phone.tap(0.5f);
        phone.waitFor(() -> effects.size > 0);
        phone.onGame(() -> {
            for (PooledEffect effect : effects) {
                // Emitters start at the wick: x is 136 * 0.51 = 69.4 game units; y is the 1920 px
                // height in units of 1080 / 136 px, 241.8, times 0.72 = 174.1.
                assertEquals(136 * 0.51f, effect.getEmitters().first().getX(), 0.5f);
                assertEquals(1920 / (1080 / 136f) * 0.72f, effect.getEmitters().first().getY(), 1f);
            }
            return null;
        });
        phone.waitFor(() -> !world.getSmoke().isAlive());
        // Once the smoke is dead no new effects are queued, so the count 300 ms later can only
        // stay the same or drop.
        int queued = phone.onGame(() -> effects.size);
        Thread.sleep(300);
        assertTrue(phone.onGame(() -> effects.size) <= queued);

        phone.set(Constants.PREF_SMOKE_TYPE_LIST, "1");
        backToMenu();
        assertSame(AssetLoader.smokeParticlesLine, phone.openCandle1().getSmoke().getParticles());
    }
}
