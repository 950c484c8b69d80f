package com.evvaza.game.candle.screen;

public interface Constants {
	
	// Shared Preference file name
	static final String PREF_APP = "com.evvaza.game.Candle";
	
	// the key for sound level in Shared Preference
	static final String PREF_SOUND_LEVEL_LIST = "sound_level_list";
	// the key for sound action on in Shared Preference
	static final String PREF_SOUND_ACTION_ON = "sound_action_on";
	// the key for sound action off in Shared Preference
	static final String PREF_SOUND_ACTION_OFF = "sound_action_off";
	// the key for app exit timer in Shared Preference
	static final String PREF_APP_EXIT_TIMER_LIST = "app_exit_timer_list";
	// the key for smoke effect in Shared Preference
	static final String PREF_SMOKE_EFFECT = "smoke_effect";
	// the key for smoke type in Shared Preference
	static final String PREF_SMOKE_TYPE_LIST = "smoke_type_list";
	// the key for sparkles effect in Shared Preference
	static final String PREF_SPARKLES_EFFECT = "sparkles_effect";
	// the key for timer index in Shared Preference
	static final String PREF_TIMER_INDEX = "timer_index"; 

	/**
	 * Index into the menu's timer value list, so the default selects the second entry (five
	 * minutes); it must stay below that list's length of six.
	 */
	static final int TIMER_INDEX_DEFAULT = 1;
	
	static final boolean DEMO_VERSION = true;
	/**
	 * The duration the candle 2 and candle 5 buttons pass, whatever timer value is selected.
	 */
	static final int DEMO_TIME_10_SEC = 10;
}
