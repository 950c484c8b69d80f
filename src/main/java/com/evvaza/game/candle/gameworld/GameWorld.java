/*
 * Holds the candle's four-state machine and the timers that drive it. The input handlers make the
 * immediate moves out of OFF or ON. update, called each frame with the elapsed time, ends the
 * timed states: GOING_ON becomes ON and GOING_OFF becomes OFF after TRANSITION_TIMER_PERIOD, and
 * ON becomes GOING_OFF after runningTimerPeriod. Smoke is started when ON times out, or when a
 * touch or sound-off input ends ON with showSmoke set; it is stopped when OFF is left by touch or
 * sound. The renderer reads the state and the smoke through the getters to choose what to draw.
 */
package com.evvaza.game.candle.gameworld;

import com.badlogic.gdx.Gdx;
import com.evvaza.game.candle.gameobject.Smoke;
import com.evvaza.game.candle.helper.AssetLoader;

public class GameWorld {

	private static final String TAG = "GameWorld";

	private int runningTimerPeriod;
	/**
	 * Each timer sums frame deltas and is compared with its period; startTimer, runningTimer and
	 * stopTimer are zeroed on every update while in OFF.
	 */
	private float startTimer = 0, runningTimer = 0, appExitTimer = 0, stopTimer = 0;

	public enum GameState {
		OFF, // int value 0
		GOING_ON, // 1
		ON, // 2
		GOING_OFF // 3
	}
	/* Instance Variables */
	private GameState currentState;
	private boolean showSmoke;
	private boolean showSparkles;
	private Smoke smoke;
	private String errorMsg;

	/**
	 * The idle limit is converted from minutes to seconds in the constructor, so 5 becomes 300.
	 */
	private int appExitTimerPeriod;
	/**
	 * Stays false until the first ON frame, so the idle exit countdown runs only after the candle
	 * has been lit once.
	 */
	private boolean incrementAppExitTimer;

	/* Constants */
	private static final int TRANSITION_TIMER_PERIOD = 2;

	public GameWorld(int midPointY, int timerPeriod, int timerExitPeriod, float tipX, float tipY) {
		this.runningTimerPeriod = timerPeriod;
		this.currentState = GameState.OFF; // initial system state
		this.smoke = new Smoke(AssetLoader.getSmokeType(), tipX, tipY);
		this.showSmoke = AssetLoader.isShowSmoke();
		this.showSparkles = AssetLoader.isShowSparkles();
		// timerExitPeriod is taken in minutes, while timerPeriod is stored as given and compared
		// directly with runningTimer.
		this.appExitTimerPeriod = timerExitPeriod * 60;
		this.incrementAppExitTimer = false;
	}

	public void update(float delta) {
		// App Start state loop, waiting for the user touch
		if (currentState == GameState.OFF) {
			// Zeroing here makes every new cycle start its transition timers from 0, however OFF
			// was reached.
			startTimer = 0;
			runningTimer = 0;
			stopTimer = 0;
			if (incrementAppExitTimer) {
				appExitTimer += delta;
				// if waiting for system shutdown
				if (appExitTimer > appExitTimerPeriod) {
					Gdx.app.log(TAG, "update: >>> SHUTDOWN after idling for " + appExitTimer + " sec");
					Gdx.app.exit();
				}
			}
			// App state waiting for transition to ON upon GOING_ON timer
		} else if (currentState == GameState.GOING_ON) {
			startTimer += delta;
			if (startTimer > TRANSITION_TIMER_PERIOD) {
				Gdx.app.log(TAG, "update: >>> GOING_ON --> ON");
				currentState = GameState.ON;
			}
			// App state where running timer is looking into transition to
			// GOING_OFF (task done) state
		} else if (currentState == GameState.ON) {
			runningTimer += delta;
			// reset exit timer
			appExitTimer = 0;
			incrementAppExitTimer = true;
			// The test is strictly greater: with a period of 60, the candle goes out on the first
			// frame after 60 units of accumulated ON time.
			if (runningTimer > runningTimerPeriod) {
				smoke.start();
				Gdx.app.log(TAG, "update: >>> ON --> GOING_OFF");
				currentState = GameState.GOING_OFF;
			}
			// App state indicating that GOING_OFF timer is ending, next state
			// is OFF
		} else if (currentState == GameState.GOING_OFF) {
			// Smoke advances only in this state, so its animation freezes once OFF is reached.
			smoke.update(delta);
			stopTimer += delta;
			if (stopTimer > TRANSITION_TIMER_PERIOD) {
				Gdx.app.log(TAG, "update: >>> GOING_OFF --> OFF");
				currentState = GameState.OFF;
			}
		}
	}

	/**
	 * x and y are not used, so any touch toggles the candle; without sparkles OFF jumps straight
	 * to ON, and without smoke ON jumps straight to OFF, skipping the transition states.
	 */
	public void handleTouch(int x, int y) {
		if (currentState == GameState.OFF) {
			startTimer = 0;
			// Stops any smoke left over from the previous cycle before lighting.
			smoke.stop();
			if (showSparkles) {
				currentState = GameState.GOING_ON;
				Gdx.app.log(TAG, "handleTouch: >>> OFF --> GOING_ON [sparkles]");
			} else {
				currentState = GameState.ON;
				Gdx.app.log(TAG, "handleTouch: >>> OFF --> ON");
			}
			// if "On Process" no changes
		} else if (currentState == GameState.GOING_ON) {
			Gdx.app.log(TAG, "handleTouch: >>> GOING_ON --> GOING_ON");
			// if "ON Task" state - jump to "GOING_OFF" state
		} else if (currentState == GameState.ON) {
			stopTimer = 0;
			if (showSmoke) {
				smoke.start();
				currentState = GameState.GOING_OFF;
				Gdx.app.log(TAG, "handleTouch: >>> ON --> GOING_OFF [smoke]");
			} else {
				currentState = GameState.OFF;
				Gdx.app.log(TAG, "handleTouch: >>> ON --> OFF");
			}
			// if "Off Task" - no changes
		} else if (currentState == GameState.GOING_OFF) {
			Gdx.app.log(TAG, "handleTouch: >>> GOING_OFF --> GOING_OFF");
		}
	}

	/**
	 * Lights the candle only from OFF and always goes through GOING_ON, whatever showSparkles is;
	 * the other states ignore the event.
	 */
	public void handleOnSoundOn() {
		if (currentState == GameState.OFF) {
			Gdx.app.log(TAG, "handleOnSoundON: >>> currentState:" + currentState);
			startTimer = 0;
			smoke.stop();
			currentState = GameState.GOING_ON;
			Gdx.app.log(TAG, "handleOnSoundOn: >>> OFF --> GOING_ON");
			// if "On Process" no changes
		} else if (currentState == GameState.GOING_ON) {
		} else if (currentState == GameState.ON) {
		} else if (currentState == GameState.GOING_OFF) {
		}
	}

	/**
	 * Acts only in ON; both branches enter GOING_OFF, and smoke is started only when showSmoke is
	 * set.
	 */
	public void handleOnSoundOff() {
		if (currentState == GameState.OFF) {
		} else if (currentState == GameState.GOING_ON) {
		} else if (currentState == GameState.ON) {
			Gdx.app.log(TAG, "handleOnSoundOFF: >>> currentState:" + currentState);
			stopTimer = 0;
			if (showSmoke) {
				smoke.start();
				currentState = GameState.GOING_OFF;
				Gdx.app.log(TAG, "handleOnSoundOFF: >>> ON --> GOING_OFF [smoke]");
			} else {
				currentState = GameState.GOING_OFF;
				Gdx.app.log(TAG, "handleOnSoundOFF: >>> ON -->  GOING_OFF");
			}
		} else if (currentState == GameState.GOING_OFF) {
		}
	}

	public GameState getState() {
		return currentState;
	}

	@Override
	public String toString() {
		return "GameWorld [runningTimer=" + runningTimer + ", startTimer=" + startTimer + ", stopTimer=" + stopTimer
				+ ", currentState=" + currentState + ", showSmoke=" + showSmoke + "]";
	}

	public boolean isShowSmoke() {
		return showSmoke;
	}

	public boolean isShowSparkles() {
		return showSparkles;
	}

	public Smoke getSmoke() {
		return smoke;
	}

	/**
	 * Replaces the instance that the renderer reads through getSmoke and that update advances.
	 */
	public void setSmoke(Smoke smoke) {
		this.smoke = smoke;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
