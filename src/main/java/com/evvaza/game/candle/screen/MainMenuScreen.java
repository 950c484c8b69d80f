/*
 * Builds a menu stage of six buttons that slide in from just above the top edge: five candle
 * buttons that each dispose the game's current screen and open a GameScreen with a candle image,
 * its animation, a wick-tip position and a duration, and one timer button that cycles the duration
 * choice and stores it through AssetLoader. The stage exists only after show() has run, so
 * render() and dispose() depend on show() being called first. The candle handlers read
 * timerValueIndex when released, not when built, so they always use the latest timer choice.
 */
package com.evvaza.game.candle.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evvaza.game.candle.gameworld.TimerValue;
import com.evvaza.game.candle.helper.AssetLoader;

/**
 * The main menu screen presents Candle(s) and duration limit selection
 *
 */

public class MainMenuScreen implements Screen {
    private static final String TAG = "MainMenuScreen";
    Game game;
    /**
     * Index into timerValues; the default is replaced in show() by the stored index, which is used
     * as is, and incrementTimer() keeps it within the array once it is in range.
     */
    private int timerValueIndex = Constants.TIMER_INDEX_DEFAULT;
    private Stage stage;
    /**
     * The order of this array is the order the timer button cycles through, and the stored index
     * refers to these positions, so reordering it changes what a saved index means.
     */
    private TimerValue[] timerValues = new TimerValue[] {
            TimerValue.PERIOD_1_MIN,
            TimerValue.PERIOD_5_MIN,
            TimerValue.PERIOD_15_MIN,
            TimerValue.PERIOD_30_MIN,
            TimerValue.PERIOD_60_MIN,
            TimerValue.PERIOD_24_H
    };

    /**
     * The game is kept so the button handlers can swap screens.
     */
    public MainMenuScreen(Game game) {
        this.game = game;
    }

    @Override
    public void show() {

        // A new stage is made on each show(), and it becomes the input processor so the button
        // listeners receive touches until GameScreen installs its own handler.
        stage = new Stage();
        stage.clear();
        Gdx.input.setInputProcessor(stage);
        // Each button is a quarter of the screen height and two thirds of its width, e.g. on
        // 1080x1920 that gives 720 wide by 480 high.
        int buttonHeight = Gdx.graphics.getHeight() / 4;
        int buttonWidth = (int) (Gdx.graphics.getWidth() / 1.5);
        // Y values are percentages of screen height for each button's bottom edge, stepping down
        // by 15: 75, 60, 45, 30, 15 and 0 for the timer button.
        int topPositionY = 75;
        int offsetY = 15;
        int currentPosY = topPositionY;
        addButtonCandle1(AssetLoader.styleButton1, buttonWidth, buttonHeight, currentPosY);
        currentPosY = topPositionY - offsetY;
        addButtonCandle3(AssetLoader.styleButton3, buttonWidth, buttonHeight, currentPosY);
        currentPosY = topPositionY - offsetY * 2;
        addButtonCandle4(AssetLoader.styleButton4, buttonWidth, buttonHeight, currentPosY);
        currentPosY = topPositionY - offsetY * 3;
        addButtonCandle2(AssetLoader.styleButtonCart, buttonWidth, buttonHeight, currentPosY);
        currentPosY = topPositionY - offsetY * 4;
        addButtonCandle5(AssetLoader.styleButtonCart, buttonWidth, buttonHeight, currentPosY);
        // Must be read before addButtonTimer, because that button's first label is taken from this
        // index.
        timerValueIndex = AssetLoader.getTimerIndex();
        currentPosY = topPositionY - offsetY * 5;
        addButtonTimer(AssetLoader.styleButtonTimer, buttonWidth, buttonHeight, currentPosY);
    }

    /**
     * Places the button centred horizontally with its bottom at the screen height, just out of
     * view, then a MoveToAction slides it down to its target over half a second.
     */
    private void addButtonCandle1(final TextButton.TextButtonStyle style, final int buttonWidth, final int buttonHeight, int yOffsetPercent) {
        TextButton btn = new TextButton("", style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            // Returning true claims the touch, which the stage needs before it will deliver
            // touchUp to this same listener; returning false would leave the button inert.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "buttonCandle1");
                // Wick-tip position as fractions of the screen size, passed on so GameScreen can
                // place effects at the flame.
                float tipX = Gdx.graphics.getWidth() * 0.51f;
                float tipY = Gdx.graphics.getHeight() * 0.72f;
                // The current screen is disposed before the switch, which releases this menu's
                // stage.
                game.getScreen().dispose();
                // Duration comes from the selected timer entry in seconds, looked up at release
                // time.
                game.setScreen(new GameScreen(AssetLoader.candle1Off, AssetLoader.candle1Animation, timerValues[timerValueIndex].getValueSec(), tipX, tipY, AssetLoader.isShowSmoke()));
            }
        });
        MoveToAction moveAction = new MoveToAction();
        // The percentage is applied in int arithmetic, e.g. 1920 * 60 / 100 = 1152, so any
        // fraction is dropped.
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight() * yOffsetPercent / 100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    /**
     * Same layout and slide-in as the first candle button, but its GameScreen always gets
     * Constants.DEMO_TIME_10_SEC instead of the selected timer value.
     */
    private void addButtonCandle2(final TextButton.TextButtonStyle style, final  int buttonWidth, final  int buttonHeight, int yOffsetPercent) {
        TextButton btn = new TextButton("", style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "buttonCandle2");
                // Tip fractions differ per candle because each image places its wick differently.
                float tipX = Gdx.graphics.getWidth() * 0.52f;
                float tipY = Gdx.graphics.getHeight() * 0.63f;
                game.getScreen().dispose();
                game.setScreen(new GameScreen(AssetLoader.candle2Off, AssetLoader.candle2Animation, Constants.DEMO_TIME_10_SEC, tipX, tipY, AssetLoader.isShowSmoke()));
            }
        });
        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight() * yOffsetPercent / 100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    /**
     * Same as the first candle button with its own images and tip position; the timer choice
     * applies.
     */
    private void addButtonCandle3(final  TextButton.TextButtonStyle style, final  int buttonWidth, final  int buttonHeight, int yOffsetPercent) {
        TextButton btn = new TextButton("", style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "buttonCandle3");
                // Width is an int here, so halving it truncates on odd widths, e.g. 1081 gives
                // 540.
                float tipX = Gdx.graphics.getWidth() / 2;
                float tipY = Gdx.graphics.getHeight() * 0.61f;
                game.getScreen().dispose();
                game.setScreen(new GameScreen(AssetLoader.candle3Off, AssetLoader.candle3Animation, timerValues[timerValueIndex].getValueSec(), tipX, tipY, AssetLoader.isShowSmoke()));
            }
        });
        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight() * yOffsetPercent / 100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    /**
     * Same pattern as the third candle button, with a slightly higher tip at 65% of the height.
     */
    private void addButtonCandle4(final  TextButton.TextButtonStyle style, final  int buttonWidth, final  int buttonHeight, int yOffsetPercent) {
        TextButton btn = new TextButton("", style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "buttonCandle4");
                float tipX = Gdx.graphics.getWidth() / 2;
                float tipY = Gdx.graphics.getHeight() * 0.65f;
                game.getScreen().dispose();
                game.setScreen(new GameScreen(AssetLoader.candle4Off, AssetLoader.candle4Animation, timerValues[timerValueIndex].getValueSec(), tipX, tipY, AssetLoader.isShowSmoke()));
            }
        });
        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight() * yOffsetPercent / 100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    /**
     * Like the second candle button, this one always runs for the fixed demo duration rather than
     * the selected timer.
     */
    private void addButtonCandle5(final  TextButton.TextButtonStyle style, final  int buttonWidth, final  int buttonHeight, int yOffsetPercent) {
        TextButton btn = new TextButton("", style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "buttonCandle5");
                float tipX = Gdx.graphics.getWidth() * 0.53f;
                float tipY = Gdx.graphics.getHeight() * 0.68f;
                game.getScreen().dispose();
                game.setScreen(new GameScreen(AssetLoader.candle5Off, AssetLoader.candle5Animation, Constants.DEMO_TIME_10_SEC, tipX, tipY, AssetLoader.isShowSmoke()));
            }
        });
        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight() * yOffsetPercent / 100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    /**
     * Advances the index and wraps to the start, e.g. with six entries index 5 becomes 6, which is
     * not less than 6, so it resets to 0.
     */
    protected void incrementTimer() {
        timerValueIndex++;
        if (timerValueIndex >= timerValues.length) {
            timerValueIndex = 0;
        }
    }

    private void addButtonTimer(final  TextButton.TextButtonStyle style, final  int buttonWidth, final  int buttonHeight, int yOffsetPercent) {
        // The button is final so the listener can relabel it; its first label reflects the index
        // loaded in show().
        final TextButton btn = new TextButton(timerValues[timerValueIndex].getDisplayValue(), style);
        btn.setHeight(buttonHeight);
        btn.setWidth(buttonWidth);
        btn.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, Gdx.graphics.getHeight());
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Pressed");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log("my app", "Released");
                // Order matters: the index is advanced first, then stored so it survives a
                // restart, then shown, so the label and the stored value always match.
                incrementTimer();
                AssetLoader.setTimerIndex(timerValueIndex);
                btn.setText(timerValues[timerValueIndex].getDisplayValue());
            }
        });
        MoveToAction moveAction = new MoveToAction();
        moveAction.setPosition((Gdx.graphics.getWidth() - btn.getWidth()) / 2, (Gdx.graphics.getHeight()*yOffsetPercent/100));
        moveAction.setDuration(0.5f);
        btn.addAction(moveAction);
        stage.addActor(btn);
    }

    @Override
    public void render(float delta) {

        // Clears to opaque black each frame so moving buttons leave no trails.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act() advances the slide-in actions; without it the buttons would stay above the visible
        // area.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the stage created in show(); calling this before show() would hit a null stage.
        stage.dispose();
    }

    @Override
    public void hide() {

    }
}
