package com.evvaza.game.candle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evvaza.game.candle.android.AndroidLauncher;
import com.evvaza.game.candle.android.Constants;
import com.evvaza.game.candle.gameworld.GameWorld;
import com.evvaza.game.candle.screen.GameScreen;
import com.evvaza.game.candle.screen.MainMenuScreen;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.Display;

/** The app on a phone: AndroidLauncher in Robolectric, drawn by the display stand-in. */
final class Phone {

    final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final AndroidLauncher activity = controller.get();
    final Display display = Display.show(activity);

    Phone() throws Exception {
        waitFor(() -> screen() instanceof MainMenuScreen);
    }

    Screen screen() {
        return ((CandleGame) activity.getApplicationListener()).getScreen();
    }

    /** The main menu's stage, once its buttons have slid in. */
    Stage menu() throws Exception {
        waitFor(() -> Gdx.input.getInputProcessor() instanceof Stage
                && ((Stage) Gdx.input.getInputProcessor()).getActors().notEmpty()
                && ((Stage) Gdx.input.getInputProcessor()).getActors().peek().getActions().isEmpty());
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** Taps the first candle's button and gives the world of the game screen it opens. */
    GameWorld openCandle1() throws Exception {
        menu();
        tap(0.05f);
        waitFor(() -> screen() instanceof GameScreen);
        return field(screen(), "world");
    }

    /** Stores settings as the settings screen does. */
    void set(String key, Object value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /** A tap on the screen at a fraction of its height, in the middle of its width. */
    void tap(float fractionY) {
        View view = ((AndroidGraphics) activity.getGraphics()).getView();
        long time = SystemClock.uptimeMillis();
        float y = Display.HEIGHT * fractionY;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, Display.WIDTH / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, Display.WIDTH / 2f, y, 0));
    }

    /** Runs on the game's thread, between two frames. */
    <T> T onGame(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        activity.postRunnable(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Checks the condition between two frames until it holds. */
    void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            assertNull(display.failure());
            if (onGame(condition::getAsBoolean)) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    void close() {
        activity.finish();
        controller.pause().stop().destroy();
        assertNull(display.failure());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
