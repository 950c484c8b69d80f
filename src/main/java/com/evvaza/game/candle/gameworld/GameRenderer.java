/*
 * Draws the candle each frame according to the GameWorld state and manages the particle effects
 * drawn over it. render clears the screen and picks either the unlit region or the current
 * animation frame by state. In GOING_ON and GOING_OFF it hands a pooled effect to a helper that
 * tracks one position entry in map; when that entry's timer reaches Touchpoint.TIMER_MAX, the
 * helper places the effect there and queues it in effects. renderPooledEffect then draws every
 * queued effect inside the same batch and returns finished ones to their pool. The batch and the
 * shape renderer share the camera projection set in the constructor.
 */
package com.evvaza.game.candle.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.evvaza.game.candle.gameobject.Touchpoint;
import com.evvaza.game.candle.gameworld.GameWorld.GameState;
import com.evvaza.game.candle.helper.AssetLoader;

import java.util.HashMap;

public class GameRenderer {
	/**
	 * Virtual viewport width; the candle sprite is stretched to WIDTH by HEIGHT world units.
	 */
	private static final int WIDTH = 136;
	private static final int HEIGHT = 170;
	/**
	 * Subtracted from midPointY to get the sprite's top edge; with midPointY 85 the candle is
	 * drawn from y 30 to y 200.
	 */
	private static final int MIDPOINT_OFFSET_Y = 55;

	private OrthographicCamera cam;
	// Game Objects
	private GameWorld myWorld;
	// Game Assets
	private TextureRegion candleOff;
	private Animation<TextureRegion> candleAnimation;

	private ShapeRenderer shapeRenderer;
	private SpriteBatch batcher;
	private int midPointY;

	/**
	 * Effects queued for drawing; each stays here until isComplete, then it is freed back to its
	 * pool.
	 */
	private Array<PooledEffect> effects;
	/**
	 * Keyed by pointer; only key 0 is ever put, so it holds at most one Touchpoint, which carries
	 * the spawn position and its own timer.
	 */
	private HashMap<Integer, Touchpoint> map;
	boolean isFlameEffectRunning;

	public GameRenderer(GameWorld world, int gameHeight, int midPointY, TextureRegion candleOff, Animation candleAnimation) {
		this.isFlameEffectRunning = false;
		this.map = new HashMap<Integer, Touchpoint>();
		this.effects = new Array<PooledEffect>();

		myWorld = world;
		this.candleOff = candleOff;
		this.candleAnimation = candleAnimation;
		this.midPointY = midPointY;

		cam = new OrthographicCamera();
		// The y-down view makes y grow downward, matching the offsets used in render; the height
		// follows the caller's gameHeight while the width is fixed.
		cam.setToOrtho(true, WIDTH, gameHeight);

		batcher = new SpriteBatch();
		// The projection is set only here and the camera is not moved later, so both renderers
		// keep this matrix.
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);

	}

	/**
	 * delta advances the effects and the Touchpoint timers; runTime selects the animation key
	 * frame, so it must keep growing across frames for the flame to animate.
	 */
	public void render(float delta, float runTime) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Begin ShapeRenderer
		shapeRenderer.begin(ShapeType.Filled);

		shapeRenderer.end();
		batcher.begin();
		// Draw candle

		GameState gameState = myWorld.getState();

		if (gameState == GameState.OFF) {
			batcher.draw(candleOff, 0, midPointY - MIDPOINT_OFFSET_Y, WIDTH, HEIGHT);
		} else if (gameState == GameState.GOING_ON) {
			// While the candle is going on, a burst effect is obtained from the asset pool on
			// every frame and handed to the touch-driven helper.
			batcher.draw(candleAnimation.getKeyFrame(runTime), 0, midPointY - MIDPOINT_OFFSET_Y, WIDTH, HEIGHT);
			PooledEffect effectGo = AssetLoader.particles.burstPool.obtain();
			updatePooledEffectBurst(effectGo, delta);
		} else if (gameState == GameState.ON) {
			// draw burning candle
			batcher.draw(candleAnimation.getKeyFrame(runTime), 0, midPointY - MIDPOINT_OFFSET_Y, WIDTH, HEIGHT);
		} else if (gameState == GameState.GOING_OFF) {
			batcher.draw(candleOff, 0, midPointY - MIDPOINT_OFFSET_Y, WIDTH, HEIGHT);
			// Smoke particles come from the world's Smoke object rather than from AssetLoader, and
			// only when smoke is enabled.
			if (myWorld.isShowSmoke()) {
				PooledEffect effectSmoke = myWorld.getSmoke().getParticles().burstPool.obtain();
				updatePooledEffect(effectSmoke, delta);
			}
		}
		batcher.enableBlending();
		// Effects are drawn after the candle so they appear on top, and before end so they share
		// this batch.
		renderPooledEffect(delta);
		batcher.end();
	}

	private void renderPooledEffect(float delta) {
		for (int i = 0; i < effects.size; i++) {
			PooledEffect effect = effects.get(i);
			effect.draw(batcher, delta);
			if (effect.isComplete()) {
				effect.free();
				// Decrementing i makes the loop revisit this index, which now holds the next
				// element; with three effects and index 1 removed, the former index 2 is drawn
				// next.
				effects.removeIndex(i--);
			}
		}

	}

	/**
	 * Mirrors the smoke position into the map while the smoke is alive and drops it otherwise;
	 * each entry's timer advances by delta, and on reaching TIMER_MAX it is reset and the given
	 * effect is positioned there and queued.
	 */
	private void updatePooledEffect(PooledEffect effect, float delta) {
		int pointer = 0;
		if (myWorld.getSmoke().isAlive()) {
			Vector3 eventPos = Pools.obtain(Vector3.class);
			eventPos.set(myWorld.getSmoke().getX(), myWorld.getSmoke().getY(), 0);
			// unproject converts the coordinates from screen space into this camera's world space.
			cam.unproject(eventPos);
			if (map.containsKey(pointer)) {
				Touchpoint tp = map.get(pointer);
				tp.setPosition(eventPos.x, eventPos.y);
				map.put(pointer, tp);
			} else
				map.put(pointer, new Touchpoint(eventPos.x, eventPos.y));
			// The pooled vector goes back to its pool once its values have been copied into the
			// Touchpoint.
			Pools.free(eventPos);

		} else {
			if (map.containsKey(pointer)) {
				map.remove(pointer);
			}
		}
		for (Integer t : map.keySet()) {
			Touchpoint tp = map.get(t);
			tp.update(delta);
			if (tp.getTimer() >= Touchpoint.TIMER_MAX) {
				tp.resetTimer();
				effect.setPosition(tp.getX(), tp.getY());
				effects.add(effect);
			}

		}
	}

	/**
	 * Same flow as updatePooledEffect, but the entry exists only while the screen is touched; its
	 * position is still taken from the smoke's coordinates.
	 */
	private void updatePooledEffectBurst(PooledEffect effect, float delta) {

		if (Gdx.input.isTouched()) {
			int pointer = 0;
			Vector3 eventPos = Pools.obtain(Vector3.class);
			eventPos.set(myWorld.getSmoke().getX(), myWorld.getSmoke().getY(), 0);
			cam.unproject(eventPos);
			if (map.containsKey(pointer)) {
				Touchpoint tp = map.get(pointer);
				tp.setPosition(eventPos.x, eventPos.y);
				map.put(pointer, tp);
			} else
				map.put(pointer, new Touchpoint(eventPos.x, eventPos.y));
			Pools.free(eventPos);

		} else {
			int pointer = 0;
			if (map.containsKey(pointer)) {
				map.remove(pointer);
			}
		}
		for (Integer t : map.keySet()) {
			Touchpoint tp = map.get(t);
			tp.update(delta);
			if (tp.getTimer() >= Touchpoint.TIMER_MAX) {
				tp.resetTimer();
				effect.setPosition(tp.getX(), tp.getY());

				effects.add(effect);
			}

		}
	}

}
