package com.evvaza.game.candle;

import com.badlogic.gdx.Game;
import com.evvaza.game.candle.helper.AssetLoader;
import com.evvaza.game.candle.screen.MainMenuScreen;

/**
 * The game that AndroidLauncher hosts: loads the assets and opens the main menu.
 */
public class CandleGame extends Game {

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new MainMenuScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}
}
