package com.evvaza.game.candle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evvaza.game.candle.gameworld.GameRenderer;
import com.evvaza.game.candle.gameworld.GameWorld;
import com.evvaza.game.candle.helper.AssetLoader;
import com.evvaza.game.candle.helper.AudioInputHandler;
import com.evvaza.game.candle.helper.InputHandler;

/**
 * The GameScreen turns on Candle fire
 * 
 */

public class GameScreen implements Screen {

	private static final String TAG = "GameScreen";
	private GameWorld world;
	private GameRenderer renderer;
	private AudioInputHandler audioInputHandler;
	private float runTime;
	
	/**
	 * Constructor
	 * 
	 * @param candleOff
	 *            candle image without fire, used during the candle off mode
	 * @param candleAnimation
	 *            animation containing series of images of candle with fire
	 * @param duration
	 *            period of time limit
	 * @param tipX
	 *            screen related X coordinate of the end of the wick
	 * @param tipY
	 *            screen related Y coordinate of the end of the wick 
	 */
	public GameScreen(TextureRegion candleOff, Animation candleAnimation, int duration,
			float tipX, float tipY, boolean showSmoke) {
		
		// Initialize Screen dimensions and Unit Scale
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		
		// The game width is fixed at 136 units and the height follows the screen's aspect ratio.
		// For a 1080x1920 screen the scale is 1080 / 136 ≈ 7.94 pixels per unit, so gameHeight ≈
		// 241.8 and midPointY = 120.
		float gameWidth = 136;
		// Keep proportion
		float gameHeight = screenHeight / (screenWidth / gameWidth);

		int midPointY = (int) (gameHeight / 2);
		int appExitTimerPeriod = AssetLoader.getAppExitTimerPeriodMin();
		world = new GameWorld(midPointY, duration, appExitTimerPeriod, tipX, tipY);

		// Both factors give pixels per game unit. They are equal because gameHeight keeps the
		// screen proportion.
		InputHandler inputHandler = new InputHandler(world, screenWidth
				/ gameWidth, screenHeight / gameHeight);
		Gdx.input.setInputProcessor(inputHandler);

		renderer = new GameRenderer(world, (int) gameHeight, midPointY, 
				candleOff, candleAnimation);
		
		boolean soundActionOn = AssetLoader.isSoundActionOn();
		boolean soundActionOff = AssetLoader.isSoundActionOff();
		
		// The audio handler is built only if sound can switch the candle on or off. If
		// construction fails, the error is logged and the field stays null, so render and resume
		// skip audio.
		if (soundActionOn || soundActionOff) {
			// create an audio handler and associate it with the game world
			try {
				audioInputHandler = new AudioInputHandler(world, 
						AssetLoader.getSoundLevel(), soundActionOn, soundActionOff);
			} catch (Exception e) {
				Gdx.app.log(TAG, "failed to initialize AudioInputHandler: " + e.getMessage());
			}
		}
	}

	/**
	 * Update and render game objects, read audio input data
	 * 
	 * @param delta
	 *            elapsed time between calls
	 */
	@Override
	public void render(float delta) {
		// runTime is the total time since this screen was created. It is passed to the renderer
		// along with the per-frame delta.
		runTime += delta;
		world.update(delta);
		renderer.render(delta, runTime);
		// Null when both sound actions are off or the handler failed to construct.
		if (audioInputHandler != null) {
			this.audioInputHandler.read();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		Gdx.app.log(TAG, "hide()");
		dispose();
	}

	@Override
	public void pause() {
		// Pausing releases the audio handler but keeps the object. resume() calls init() on that
		// same instance.
		Gdx.app.log(TAG, "pause()");
		dispose();
	}

	@Override
	public void resume() {
		Gdx.app.log(TAG, "resume()");
		if (audioInputHandler != null) {
			audioInputHandler.init();
		}
	}

	@Override
	public void dispose() {
		Gdx.app.log(TAG, "dispose()");
		if (audioInputHandler != null) {
			audioInputHandler.dispose();
		}
	}

}
