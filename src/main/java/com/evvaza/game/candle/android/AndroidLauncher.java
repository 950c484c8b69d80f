/*
 * Runs the game inside an Android activity that keeps the screen awake, dims the system bars on
 * create and on resume, and replaces the back key with a custom dialog. The dialog's buttons can
 * send the game back to its main menu on the game thread, open the settings activity, open a store
 * page for this package or for a package named in a string resource, or close the activity.
 */
package com.evvaza.game.candle.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evvaza.game.candle.CandleGame;
import com.evvaza.game.candle.screen.MainMenuScreen;

public class AndroidLauncher extends AndroidApplication {

    /**
     * This single game instance is passed to initialize and later reached from the main-menu
     * button, so it must stay the same object for the life of the activity.
     */
    private CandleGame candleGame = new CandleGame();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // useWakelock stops the screen from dimming while the game is running.
        config.useWakelock = true;
        initialize(candleGame, config);

        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling this again on resume reapplies the flag each time the activity returns to the
        // foreground.
        hideNavigationBar();
    }

    @TargetApi(14)
    private void hideNavigationBar() {
        // The version check guards setSystemUiVisibility and the low-profile flag, which exist
        // from API level 14; the TargetApi annotation only suppresses the lint warning for the
        // call. Low profile dims the bars rather than removing them.
        if (Build.VERSION.SDK_INT >= 14) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key never closes the activity directly; each press
        // builds and shows a new dialog.
        final Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, or the request throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_menu);

        Button btnMainMenu = dialog.findViewById(R.id.btnMainMenu);
        btnMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running game goes back to its menu on its own thread.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // In libGDX, setScreen hides the old screen but does not dispose it, so
                        // its resources are freed here before the menu replaces it.
                        candleGame.getScreen().dispose();
                        candleGame.setScreen(new MainMenuScreen(candleGame));
                    }
                });
                hideNavigationBar();

                dialog.dismiss();
            }
        });

        Button btnSettings = dialog.findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToSettings = new Intent(getApplicationContext(), SettingsActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from this activity.
                goToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getApplicationContext().startActivity(goToSettings);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // A missing handler is reported as a long toast instead of crashing.
                    Toast.makeText(getApplicationContext(), "Error: " + anfe.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        Button btnRateApp = dialog.findViewById(R.id.btnRateApp);
        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI carries this app's own package name, so a device with no app that
                // handles the scheme ends up in the catch below.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getApplicationContext().startActivity(goToMarket);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Error: " + anfe.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        Button btnBuyFullVersion = dialog.findViewById(R.id.btnBuyFullVersion);
        btnBuyFullVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-version package id comes from a string resource rather than from the
                // running package.
                String app_url_full_version = getApplicationContext().getResources().getString(R.string.app_url_full_version);
                Uri uri = Uri.parse("market://details?id=" + app_url_full_version);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getApplicationContext().startActivity(goToMarket);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Error: " + anfe.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        Button btnExit = dialog.findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so that its window does not outlive the
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
