package com.evvaza.game.candle.gameobject;

/**
 * A point where effects are queued; the timer sums the time since the last effect there.
 */
public class Touchpoint {

	public static final float TIMER_MAX = 0.05f;

	private float x;
	private float y;
	private float timer;

	public Touchpoint(float x, float y) {
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void update(float delta) {
		timer += delta;
	}

	public float getTimer() {
		return timer;
	}

	public void resetTimer() {
		timer = 0;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
