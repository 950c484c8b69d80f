/*
 * Loads and holds the app's shared graphics once, as static fields: particle effects through an
 * AssetManager, candle textures as vertically flipped regions and random-looping flame animations,
 * and button styles built from texture atlases. load() must run before any other member is used,
 * because the preferences getters read the Preferences handle that loadAssets() sets as its last
 * step. The settings getters parse list preferences that are stored as strings, and only the timer
 * index is written back. dispose() releases the AssetManager and clears it, so a later load()
 * rebuilds everything.
 */
package com.evvaza.game.candle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evvaza.game.candle.gameobject.SmokeType;
import com.evvaza.game.candle.gameobject.SoundLevel;
import com.evvaza.game.candle.screen.Constants;

public class AssetLoader {

	/**
	 * Pool for the "burst.p" effect; set in loadAssets once the manager has finished loading.
	 */
	public static AssetParticles particles;
	public static AssetSmokeParticles smokeParticlesLine;
	public static AssetSmokeParticles smokeParticlesSpiral;
	/**
	 * Unlit body plus the lit frames of the first candle, which loadAssets builds by hand instead
	 * of through loadCandle().
	 */
	public static TextureRegion candle1Off, 
								bodyOnA, bodyOnB, bodyOnC, bodyOnD, bodyOnE, bodyOnF, bodyOnH;
	public static TextureRegion candle2Off;
	public static TextureRegion candle3Off;
	public static TextureRegion candle4Off;
	public static TextureRegion candle5Off;
	/**
	 * Flame animations that loop in random frame order, each frame lasting 0.09 s.
	 */
	public static Animation candle1Animation;
	public static Animation candle2Animation;
	public static Animation candle3Animation;
	public static Animation candle4Animation;
	public static Animation candle5Animation;
	/**
	 * All of these styles share one BitmapFont.
	 */
	public static TextButton.TextButtonStyle styleButton1;
	public static TextButton.TextButtonStyle styleButton2;
	public static TextButton.TextButtonStyle styleButton3;
	public static TextButton.TextButtonStyle styleButton4;
	public static TextButton.TextButtonStyle styleButton5;
	public static TextButton.TextButtonStyle styleButtonCart;
	public static TextButton.TextButtonStyle styleButtonTimer;
	/**
	 * Stays null until loadAssets() ends, so every settings accessor throws a NullPointerException
	 * if it is called before load().
	 */
	private static Preferences prefs;
	/**
	 * Also serves as the "already loaded" flag: load() does nothing while it is non-null.
	 */
	private static AssetManager assetManager;

	public static void load() {
		if (assetManager == null) {
			//create AssetManager
			assetManager = new AssetManager();

			//load all assets
			loadAssets();
		}
	}

	private static void loadAssets() {
		// These three effects are only queued here; the AssetManager reads them in finishLoading()
		// below.
		assetManager.load("burst.p", ParticleEffect.class);
		assetManager.load("smoke.p", ParticleEffect.class);
		assetManager.load("smoke4.p", ParticleEffect.class);
		// Blocks until the queued effects are loaded, because the particle holders built next call
		// am.get(), which fails for an asset that is not loaded yet.
		assetManager.finishLoading();
		
		particles = new AssetParticles(assetManager);
		
		// Both smoke holders flip their effect vertically, to match the textures below, which are
		// all flipped on Y.
		smokeParticlesSpiral = new AssetSmokeParticles(assetManager,
				"smoke4.p");
		smokeParticlesLine = new AssetSmokeParticles(assetManager, "smoke.p");
		
		// Each region is flipped vertically so the candle art is drawn the same way up as the
		// flipped smoke effects.
		candle1Off = new TextureRegion(new Texture("body_off.png"));
		candle1Off.flip(false, true);
		bodyOnA = new TextureRegion(new Texture("body_on_a.png"));
		bodyOnA.flip(false, true);
		bodyOnB = new TextureRegion(new Texture("body_on_b.png"));
		bodyOnB.flip(false, true);
		bodyOnC = new TextureRegion(new Texture("body_on_c.png"));
		bodyOnC.flip(false, true);	
		bodyOnD = new TextureRegion(new Texture("body_on_d.png"));
		bodyOnD.flip(false, true);	
		bodyOnE = new TextureRegion(new Texture("body_on_e.png"));
		bodyOnE.flip(false, true);	
		bodyOnF = new TextureRegion(new Texture("body_on_f.png"));
		bodyOnF.flip(false, true);
		bodyOnH = new TextureRegion(new Texture("body_on_h.png"));
		bodyOnH.flip(false, true);
		// This frame list repeats frames to weight the random loop: A, B and C each appear 3 times
		// in the 14 entries, D twice, and E, F and H once. So A shows on about 3/14 of frame
		// changes and H on about 1/14.
		TextureRegion[] bodies = {bodyOnA, bodyOnB, bodyOnC, bodyOnA, bodyOnB, bodyOnC, bodyOnD, bodyOnA, bodyOnB, 
				bodyOnC, bodyOnD, bodyOnE, bodyOnF, bodyOnH};
		candle1Animation = new Animation(0.09f, bodies);
		candle1Animation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);

		// The candleName variable is reused for candles 2–5; each one loads "<name>_on_a.png" to
		// "<name>_on_h.png" plus "<name>_off.png".
		String candleName = "candle2";
		candle2Animation = loadCandle(candleName);
		candle2Off = new TextureRegion(new Texture(candleName + "_off.png"));
		candle2Off.flip(false, true);
		
		candleName = "candle3";
		candle3Animation = loadCandle(candleName);
		candle3Off = new TextureRegion(new Texture(candleName + "_off.png"));
		candle3Off.flip(false, true);

		candleName = "candle4";
		candle4Animation = loadCandle(candleName);
		candle4Off = new TextureRegion(new Texture(candleName + "_off.png"));
		candle4Off.flip(false, true);
		
		candleName = "candle5";
		candle5Animation = loadCandle(candleName);
		candle5Off = new TextureRegion(new Texture(candleName + "_off.png"));
		candle5Off.flip(false, true);
		
		// Default font, with 3 added to its scale (1 becomes 4) so button text reads at a large
		// size.
		BitmapFont font = new BitmapFont();
		font.getData().scale(3);
		// Each style wraps one atlas in its own Skin and takes the regions "buttonOff" (up state)
		// and "buttonOn" (pressed state), so every atlas must contain both names.
		TextureAtlas buttonsAtlas1 = new TextureAtlas(
				"img/button/button_candle1.pack");

		Skin buttonSkin1 = new Skin();
		buttonSkin1.addRegions(buttonsAtlas1);
		styleButton1 = new TextButton.TextButtonStyle();
		styleButton1.up = buttonSkin1.getDrawable("buttonOff");
		styleButton1.down = buttonSkin1.getDrawable("buttonOn");
		styleButton1.font = font;

		TextureAtlas buttonsAtlas2 = new TextureAtlas(
				"img/button/button_candle2.pack");

		Skin buttonSkin2 = new Skin();
		buttonSkin2.addRegions(buttonsAtlas2);
		styleButton2 = new TextButton.TextButtonStyle();
		styleButton2.up = buttonSkin2.getDrawable("buttonOff");
		styleButton2.down = buttonSkin2.getDrawable("buttonOn");
		styleButton2.font = font;

		TextureAtlas buttonsAtlas3 = new TextureAtlas(
				"img/button/button_candle3.pack");

		Skin buttonSkin3 = new Skin();
		buttonSkin3.addRegions(buttonsAtlas3);
		styleButton3 = new TextButton.TextButtonStyle();
		styleButton3.up = buttonSkin3.getDrawable("buttonOff");
		styleButton3.down = buttonSkin3.getDrawable("buttonOn");
		styleButton3.font = font;

		TextureAtlas buttonsAtlas4 = new TextureAtlas(
				"img/button/button_candle4.pack");

		Skin buttonSkin4 = new Skin();
		buttonSkin4.addRegions(buttonsAtlas4);
		styleButton4 = new TextButton.TextButtonStyle();
		styleButton4.up = buttonSkin4.getDrawable("buttonOff");
		styleButton4.down = buttonSkin4.getDrawable("buttonOn");
		styleButton4.font = font;

		TextureAtlas buttonsAtlas5 = new TextureAtlas(
				"img/button/button_cart.pack");

		Skin buttonSkin5 = new Skin();
		buttonSkin5.addRegions(buttonsAtlas5);
		styleButton5 = new TextButton.TextButtonStyle();
		styleButton5.up = buttonSkin5.getDrawable("buttonOff");
		styleButton5.down = buttonSkin5.getDrawable("buttonOn");
		styleButton5.font = font;

		TextureAtlas buttonsAtlasCart = new TextureAtlas(
				"img/button/button_cart.pack");

		Skin buttonSkinCart = new Skin();
		buttonSkinCart.addRegions(buttonsAtlasCart);
		styleButtonCart = new TextButton.TextButtonStyle();
		styleButtonCart.up = buttonSkinCart.getDrawable("buttonOff");
		styleButtonCart.down = buttonSkinCart.getDrawable("buttonOn");
		styleButtonCart.font = font;

		TextureAtlas buttonsAtlasTimer = new TextureAtlas(
				"img/button/button.pack");

		Skin buttonSkinTimer = new Skin();
		buttonSkinTimer.addRegions(buttonsAtlasTimer);
		styleButtonTimer = new TextButton.TextButtonStyle();
		styleButtonTimer.up = buttonSkinTimer.getDrawable("buttonOff");
		styleButtonTimer.down = buttonSkinTimer.getDrawable("buttonOn");
		styleButtonTimer.font = font;

		// Obtained only after all graphics have loaded, so if a texture or atlas fails to load,
		// prefs stays null.
		prefs = Gdx.app.getPreferences(Constants.PREF_APP);
	}
	
	/**
	 * Defaults to true when the key has never been stored.
	 */
	public static boolean isShowSparkles() {
		return prefs.getBoolean(Constants.PREF_SPARKLES_EFFECT, true);
	}
	
	public static boolean isShowSmoke() {
		return prefs.getBoolean(Constants.PREF_SMOKE_EFFECT, true);
	}
	
	/**
	 * The list preference is stored as a numeric string; "0" is used when it is absent, and
	 * Integer.parseInt throws if the stored text is not a number.
	 */
	public static SmokeType getSmokeType() {
		String valueStr = prefs.getString(Constants.PREF_SMOKE_TYPE_LIST, "0");
		Gdx.app.log("AssetLoader", "prefs key:smoke_type_list = " + valueStr);
		return SmokeType.valueOf(Integer.parseInt(valueStr));
	}
	
	/**
	 * Both sound actions default to off when their keys are missing.
	 */
	public static boolean isSoundActionOn() {
		return prefs.getBoolean(Constants.PREF_SOUND_ACTION_ON, false);
	}
	
	public static boolean isSoundActionOff() {
		return prefs.getBoolean(Constants.PREF_SOUND_ACTION_OFF, false);
	}
	
	public static SoundLevel getSoundLevel() {
		String valueStr = prefs.getString(Constants.PREF_SOUND_LEVEL_LIST, "0");
		Gdx.app.log("AssetLoader", "prefs key:sound_level_list = " + valueStr);
		return SoundLevel.valueOf(Integer.parseInt(valueStr));
	}
	
	/**
	 * Returns the exit period in minutes, parsed from a string preference with a default of "10".
	 */
	public static int getAppExitTimerPeriodMin() {
		String valueStr = prefs.getString(Constants.PREF_APP_EXIT_TIMER_LIST, "10");
		Gdx.app.log("AssetLoader", "prefs key:app_exit_timer_list = " + valueStr);
		return Integer.parseInt(valueStr);
	}
	
	/**
	 * The flush writes the value to storage at once, instead of keeping it only in memory.
	 */
	public static void setTimerIndex(int val) {
		prefs.putInteger(Constants.PREF_TIMER_INDEX, val);
		prefs.flush();
	}
	
	/**
	 * Returns 0 when no index has been saved, which is the default of Preferences.getInteger.
	 */
	public static int getTimerIndex() {
		return prefs.getInteger(Constants.PREF_TIMER_INDEX);
	}

	/**
	 * Only the AssetManager and the effects it loaded are released here. Clearing the field lets a
	 * later load() run again.
	 */
	public static void dispose() {
		if (assetManager != null) {
			assetManager.dispose();
			assetManager = null;
		}
	}
	
	/**
	 * Wraps the loaded "burst.p" effect and a pool of copies of it, so each burst can use a pooled
	 * instance instead of a new effect.
	 */
	public static class AssetParticles {
		public final ParticleEffect burst;
		public final ParticleEffectPool burstPool;

		public AssetParticles(AssetManager am) {
			burst = am.get("burst.p", ParticleEffect.class);
			// The pool starts with room for 1 free effect and keeps at most 100 returned ones.
			burstPool = new ParticleEffectPool(burst, 1, 100);
		}
	}

	public static class AssetSmokeParticles {
		public final ParticleEffect burst;
		public final ParticleEffectPool burstPool;

		public AssetSmokeParticles(AssetManager am, String assetFile) {
			burst = am.get(assetFile, ParticleEffect.class);
			// Flipping changes the effect instance that the AssetManager holds, so every holder
			// built on the same file shares that flip. The template is flipped before the pool is
			// created from it.
			burst.flipY();
			burstPool = new ParticleEffectPool(burst, 10, 100);
		}
	}

	/**
	 * Expects "flame.p" to be already loaded in the given manager, since am.get() does not load it
	 * on demand.
	 */
	public static class AssetFlameParticles {
		public final ParticleEffect burst;
		public final ParticleEffectPool burstPool;

		public AssetFlameParticles(AssetManager am) {
			burst = am.get("flame.p", ParticleEffect.class);
			burst.flipY();
			burstPool = new ParticleEffectPool(burst, 10, 100);
		}
	}

	/**
	 * Builds eight flipped frames named "<candleName>_on_a.png" through "_on_h.png" and plays them
	 * in random order at 0.09 s per frame, so the flame flickers without a fixed cycle.
	 */
	private static Animation loadCandle(String candleName) {
		TextureRegion candleOnA = new TextureRegion(new Texture(candleName + "_on_a.png"));
		candleOnA.flip(false, true);
		TextureRegion candleOnB = new TextureRegion(new Texture(candleName + "_on_b.png"));
		candleOnB.flip(false, true);
		TextureRegion candleOnC = new TextureRegion(new Texture(candleName + "_on_c.png"));
		candleOnC.flip(false, true);	
		TextureRegion candleOnD = new TextureRegion(new Texture(candleName + "_on_d.png"));
		candleOnD.flip(false, true);	
		TextureRegion candleOnE = new TextureRegion(new Texture(candleName + "_on_e.png"));
		candleOnE.flip(false, true);	
		TextureRegion candleOnF = new TextureRegion(new Texture(candleName + "_on_f.png"));
		candleOnF.flip(false, true);
		TextureRegion candleOnG = new TextureRegion(new Texture(candleName + "_on_g.png"));
		candleOnG.flip(false, true);
		TextureRegion candleOnH = new TextureRegion(new Texture(candleName + "_on_h.png"));
		candleOnH.flip(false, true);
		TextureRegion[] candleFrames = {candleOnA, candleOnB, candleOnC, candleOnD, candleOnE, candleOnF, candleOnG, candleOnH};
		Animation candleAnimation = new Animation(0.09f, candleFrames);
		candleAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
		return candleAnimation;
	}

	/**
	 * Builds a single-frame "animation" from "<candleName>_on.png"; with only one frame and a 100
	 * s duration, it always shows the same image.
	 */
	@SuppressWarnings("unused")
	private static Animation loadNoAnimatedCandle(String candleName) {
		TextureRegion candleOnA = new TextureRegion(new Texture(candleName + "_on.png"));
		candleOnA.flip(false, true);
		TextureRegion[] candleFrames = {candleOnA};
		Animation candleAnimation = new Animation(100f, candleFrames);
		candleAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
		return candleAnimation;
	}
}
