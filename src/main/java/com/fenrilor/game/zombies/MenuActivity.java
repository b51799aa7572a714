/*
 * Runs the main menu, which plays menu music through its own AudioManager and opens the intro, the
 * settings, the high-score list or an exit splash. The audio flags are reread from shared
 * preferences on every resume, so changes made in Prefs take effect when the menu returns. Music
 * pauses when the menu pauses and restarts when it resumes. Exiting, by button or by the back key,
 * starts AdSplash and finishes, which releases the audio.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrilor.game.zombies.entities.AudioManager;
import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.b;

public class MenuActivity extends Activity implements OnClickListener {
	private ImageView splashImage = null;
	private boolean started = true;
	private AudioManager audio; 
	private Window window;
	
	

	private void loadPreferences() {
		SharedPreferences prefs = getSharedPreferences("com.fenrilor.game.gun", 0);
		audio.setSoundEnabled(prefs.getBoolean("com.fenrilor.game.gun.sound", true));
		audio.setEffectEnabled(prefs.getBoolean("com.fenrilor.game.gun.effect", true));
		audio.setVibrateEnabled(prefs.getBoolean("com.fenrilor.game.gun.vibrate", true));
	}
	 
	@Override
	public void finish() {
		super.finish();
		// Releases the AudioManager made in onCreate, and both exit paths reach this through
		// finish().
		audio.release();
	}

	@Override
	public void onClick(View v) {
		// Stays null for exit, which starts its own activity, so only the other three buttons
		// reach the shared startActivity below.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start_game:
			SLDemoApplication.resourceManager.playSound(5);
			intent = new Intent(this, GameIntro.class);
			intent.putExtra("resume", false);

			break;

		case R.id.setting:
			SLDemoApplication.resourceManager.playSound(5);
			intent = new Intent(this, Prefs.class);
			break;

		case R.id.score_board:
			SLDemoApplication.resourceManager.playSound(5);
			intent = new Intent(this, HighscoresActivity.class);
			break;

		case R.id.exit:
			SLDemoApplication.resourceManager.playSound(5);
			Intent intentSplash = new Intent(this, AdSplash.class);
			startActivity(intentSplash);
			finish();
			break;

		}

		if (intent != null) {
			startActivity(intent);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameAdManager.initGameAd();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		((Button) findViewById(R.id.start_game)).setOnClickListener(this);
		((Button) findViewById(R.id.score_board)).setOnClickListener(this);
		((Button) findViewById(R.id.setting)).setOnClickListener(this);
		((Button) findViewById(R.id.exit)).setOnClickListener(this);

		 
		// audio must exist before loadPreferences, which calls methods on it.
		audio = new AudioManager(getBaseContext());
		loadPreferences();
		// Track 1 is loaded here and started in onResume, which always runs after onCreate.
		audio.loadMusic(AudioManager.musicTracks[1]);
		
		b.a(this, "YOUR_GAME_ID", "YOUR_GAME_SECRET");
		b.a();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, AdSplash.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		audio.pauseMusic();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the flags in case Prefs changed them while this screen was in the background.
		loadPreferences();
		audio.playMusic(AudioManager.musicTracks[1]);	
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
