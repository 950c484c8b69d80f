/*
 * Turns each touch-down into a call to the world's handleTouch, with the screen pixels divided by
 * the scale factors.
 */
package com.evvaza.game.candle.helper;

import com.badlogic.gdx.InputAdapter;
import com.evvaza.game.candle.gameworld.GameWorld;

/**
 * Hands each touch to the game world, in game units.
 */
public class InputHandler extends InputAdapter {

	private GameWorld myWorld;
	private final float scaleFactorX;
	private final float scaleFactorY;

	public InputHandler(GameWorld myWorld, float scaleFactorX, float scaleFactorY) {
		this.myWorld = myWorld;
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The int casts truncate: pixel 540 at a scale factor of 7.94 gives 68, not 68.01.
		myWorld.handleTouch((int) (screenX / scaleFactorX), (int) (screenY / scaleFactorY));
		return true;
	}
}
