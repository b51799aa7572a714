/*
 * A full-screen exit activity: when the ad manager reports a game to show, it decodes that game's
 * image file into the ad view and wires the Download button, otherwise it removes Download from
 * the layout. More games and Skip always get listeners built with this activity. A Timer fires a
 * SplashTimerTask once, 3000 ms after creation, and onDestroy cancels it. canFinish is false
 * between onPause and onResume and true otherwise.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Exit screen: shows the promoted game, if there is one, and closes itself after a few seconds.
 */
public class AdSplash extends Activity {
	Handler handler;
	// false while the user is away from this screen, in the market after Download
	boolean canFinish = true;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adsplash);

		Button download = (Button) findViewById(R.id.btn_download);
		// The image path comes from the id the manager chose, so the decode and the listener refer
		// to the same game.
		if (GameAdManager.checkShowGameAd()) {
			((ImageView) findViewById(R.id.ad_image)).setImageBitmap(
					BitmapFactory.decodeFile(GameAdManager.getGameFilePath(GameAdManager.getShowGameId())));
			download.setOnClickListener(new DownloadClickListener(this));
		} else {
			// GONE also takes the button out of the layout, not just out of sight.
			download.setVisibility(View.GONE);
		}
		((Button) findViewById(R.id.btn_more_games)).setOnClickListener(new MoreGameClickListener(this));
		((Button) findViewById(R.id.btn_skip)).setOnClickListener(new SplashSkipClickListener(this));

		handler = new SplashHandler(this);
		timer = new Timer();
		// A java.util.Timer runs its task on its own background thread, not the UI thread, and
		// only once here.
		timer.schedule(new SplashTimerTask(this), 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		canFinish = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		canFinish = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling drops a task still pending when the screen goes away early, for example after
		// Skip, so it never runs on a destroyed activity.
		timer.cancel();
	}
}
