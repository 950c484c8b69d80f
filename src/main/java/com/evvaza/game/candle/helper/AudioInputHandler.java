/*
 * Listens to the microphone and, whenever a recorded sample is louder than the configured
 * SoundLevel amplitude, calls the GameWorld's sound handlers that the constructor enabled. The
 * caller is expected to call read() repeatedly; each call pulls one short buffer from the
 * recorder. dispose() frees the recorder, and init() can create it again.
 */
package com.evvaza.game.candle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioRecorder;
import com.evvaza.game.candle.gameobject.SoundLevel;
import com.evvaza.game.candle.gameworld.GameWorld;

public class AudioInputHandler {
	private static final String TAG = "AudioInputHandler";
	
	/**
	 * With mono input at 22050 Hz, a 220-sample buffer holds about 10 ms of sound per read().
	 */
	public static final int SAMPLING_RATE = 22050;
	public static final int RECORDING_TIME = 220;
	
	private AudioRecorder recorder;
	private short[] audioBuffer;
	private GameWorld myWorld;
	private final SoundLevel soundLevel;
	private final boolean soundActionOn;
	private final boolean soundActionOff;

	/**
	 * init() is called before the fields are set; it only uses the recorder.
	 */
	public AudioInputHandler(GameWorld myWorld, SoundLevel soundLevel, boolean soundActionOn, boolean soundActionOff) {
		Gdx.app.log(TAG, "initializing AudioInputHandler: soundLevel=" + soundLevel + ", soundActionOn: " + soundActionOn + ", soundActionOff: " + soundActionOff);
		this.init();
		audioBuffer = new short[RECORDING_TIME];
		this.myWorld = myWorld;
		this.soundLevel = soundLevel;
		this.soundActionOn = soundActionOn;
		this.soundActionOff = soundActionOff;
	}

	/**
	 * Does nothing after dispose() until init() runs again. Any exception from the recorder or the
	 * handlers is logged and swallowed, so a failed read never reaches the caller.
	 */
	public void read() {
		try {
			if(recorder != null) {
				recorder.read(audioBuffer, 0, audioBuffer.length);

				for (int i = 0; i < audioBuffer.length; i++) {
					// Only positive sample values are compared, so a negative excursion of the
					// same size is ignored. Every sample over the threshold triggers the enabled
					// handlers again, so one loud buffer can call them many times in a single
					// read().
					if (audioBuffer[i] > soundLevel.getAmplitude()) {
						Gdx.app.log(TAG, "sound level " + audioBuffer[i] + " exceeded the threshold: " + soundLevel + " : " + soundLevel.getAmplitude());

						if(soundActionOn) {
							myWorld.handleOnSoundOn();
						}

						if(soundActionOff) {
							myWorld.handleOnSoundOff();
						}
					}
				}
			}
		} catch (Exception e) {
			Gdx.app.log(TAG, "error reading the sound: " + e.getMessage());
		}
	}

	/**
	 * Nulling the field makes read() skip recording and lets init() open a new recorder.
	 */
	public void dispose() {
		if (recorder != null) {
			recorder.dispose();
			recorder = null;
			Gdx.app.log(TAG, "disposed recorder");
		}
	}

	/**
	 * Opens a mono recorder at SAMPLING_RATE, but only if none exists, so repeated calls do not
	 * open a second one.
	 */
	public void init() {
		if (recorder == null) {
			recorder = Gdx.audio.newAudioRecorder(SAMPLING_RATE, true);
			Gdx.app.log(TAG, "initialized recorder");
		}
	}
}
