package com.evvaza.game.candle.gameworld;

/*
 * ENUM for the "Running Timer" screen - user selectable period before finishing the game
 */
public enum TimerValue {

	PERIOD_1_MIN(1, "1 min"), PERIOD_5_MIN(5, "5  min"), PERIOD_15_MIN(15, "15 min"), PERIOD_30_MIN(30, "30 min"), 
	PERIOD_60_MIN(60, "60 min"), PERIOD_24_H(24*60, "24 h");
	
	/**
	 * Holds minutes times 60, e.g. PERIOD_24_H gives 86400.
	 */
	private final int valueSec;
	private final String displayValue;

	private TimerValue(int valueInMin, String displayName) {
		valueSec = (valueInMin * 60);
		displayValue = displayName;
	}

	public int getValueSec() {
		return valueSec;
	}

	public String getDisplayValue() {
		return displayValue;
	}	
	
}
