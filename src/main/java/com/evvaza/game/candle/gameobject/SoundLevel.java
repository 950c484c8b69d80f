/*
 * Four sound levels, each with a list index and an amplitude value; valueOf(int) looks a level up
 * by index and returns LOUD for any unmatched index.
 */
package com.evvaza.game.candle.gameobject;

public enum SoundLevel {

	LOUD(0, 30000),
	MEDIUM_PLUS(1, 15000),
	MEDIUM_MINUS(2, 10000),
	LOW(3, 5000);
	
	private final int index;
	
	private final int amplitude;
	
	private SoundLevel(int index, int amplitude) {
		this.index = index;
		this.amplitude = amplitude;
	}

	public int getAmplitude() {
		return amplitude;
	}

	public int getIndex() {
		return index;
	}
	
	public static SoundLevel valueOf(int index) {
	    for (SoundLevel e : values()) {
	        if (e.getIndex() == index) {
	          return e;
	        }
	      }
	      return LOUD;
	}

}
