/*
 * Tracks one smoke emitter at a fixed position. start arms it for LIFE_SPAN seconds, update counts
 * that time down by the frame delta and marks it dead once the time drops below zero, and stop
 * kills it at once. The particle assets are read from AssetLoader's static fields, chosen by smoke
 * type at construction.
 */
package com.evvaza.game.candle.gameobject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.evvaza.game.candle.helper.AssetLoader;

public class Smoke {

	private static final String TAG = "Smoke";
	
	private Vector2 position;
	
	private AssetLoader.AssetSmokeParticles particles;
	
	/**
	 * Seconds of life per start; with 0.016 s frames it stays alive through six updates (0.004
	 * left) and dies on the seventh (-0.012).
	 */
	public static final float LIFE_SPAN = 0.1f;
	private boolean isAlive;
	private float timeLeft;
	
	public Smoke(SmokeType smokeType, float x, float y) {
		position = new Vector2(x,y);
		isAlive = false;
		timeLeft = LIFE_SPAN;
		
		if (smokeType == SmokeType.LINE) {
			particles = AssetLoader.smokeParticlesLine;
		} else {
			particles = AssetLoader.smokeParticlesSpiral;
		}
	}
	
	public void update(float delta) {		
		if (isAlive) {
			timeLeft -= delta;
			// The strict comparison keeps the emitter alive when the time left is exactly zero.
			if (timeLeft < 0) {
				Gdx.app.log(TAG, "update: >>> timer expired!");
				isAlive = false;
			}
			Gdx.app.log(TAG, "update: >>> isAlive=" + isAlive + ", timeLeft=" + timeLeft);
		}
	}

	public void stop() {
		Gdx.app.log(TAG, "stop()");
		isAlive = false;
		timeLeft = 0;
	}
	
	public void start() {
		Gdx.app.log(TAG, "start()");
		isAlive = true;
		timeLeft = LIFE_SPAN;
	}
	
	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}
	
	public boolean isAlive() {
		return isAlive;
	}

	public AssetLoader.AssetSmokeParticles getParticles() {
		return particles;
	}	
}
