/*
 * Hosts the game screen. It copies three audio flags from shared preferences into the shared
 * resource manager and sets up a full-screen, screen-on window with a GameView and two ad views.
 * It routes touches and the back key into the view: multi-touch presses go straight to
 * GameView.handlePress, and other touches go to a gesture detector. Any pause finishes the
 * activity, and finishing releases the resource manager.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdView;

public class MainActivity extends Activity {
	private GestureDetector gestureDetector = null;

	private int screenWidth;
	private int screenHeight;

	private AdView adTop;
	private AdView adBottom;

	GameView gameView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		
		// Uses the same file and keys as the menu and Prefs screens, each defaulting to true when
		// unset.
		SharedPreferences prefs = getSharedPreferences("com.fenrilor.game.gun", 0);
		
		SLDemoApplication.resourceManager.setSoundEnabled(prefs.getBoolean("com.fenrilor.game.gun.sound", true));
		SLDemoApplication.resourceManager.setEffectEnabled(prefs.getBoolean("com.fenrilor.game.gun.effect", true));
		SLDemoApplication.resourceManager.setVibrateEnabled(prefs.getBoolean("com.fenrilor.game.gun.vibrate", true));
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		WindowManager wm = getWindowManager(); 
   		screenWidth = wm.getDefaultDisplay().getWidth();
   		screenHeight = wm.getDefaultDisplay().getHeight();
   		
   		
		setContentView(R.layout.main);

		gameView = (GameView) findViewById(R.id.gameview);
		gameView.setActivity(this);

		adTop = (AdView) findViewById(R.id.ad);
		adBottom = (AdView) findViewById(R.id.adg);
		
		// The top ad starts hidden and is shown only on pause, quit or a press result of 3.
		setAdVisible(false);
 		
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		

		
	}
   
	public final void setAdVisible(boolean flag) {  
		Log.v("MainActivity", "AdMob----" + (flag ? "Visible" : "Gone"));
		  
	// Showing the top ad also hides the bottom one while the game runs. Hiding affects only the
	// top ad and leaves the bottom one as it was.
	if (flag) {	  
			if (gameView.running) {
				adBottom.setVisibility(View.GONE);
			}  
			adTop.setVisibility(View.VISIBLE);		  
	} else {
		adTop.setVisibility(View.GONE);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The game is paused before the quit dialog appears, so play does not go on behind it.
			gameView.pause();
			setAdVisible(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alertDialog = builder.setMessage("Do you really want to quit?").setTitle("Quit")
					.setIcon(R.drawable.icon).setPositiveButton("Cancel", new DismissDialogListener(this))
					.setNeutralButton("Quit", new ConfirmDialogListener(this)).create();
			alertDialog.show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
 
	
	


	public final void hideBottomAd() {
		adBottom.setVisibility(View.GONE);
	} 
 

	
	@Override
	protected void onPause() {
		super.onPause();
		// Every pause, such as the screen turning off or another app coming forward, ends this
		// activity and so releases the resource manager.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		SLDemoApplication.resourceManager.release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pointer indexes exist only from API level 5. Below that, or with a single pointer, the
		// event takes the gesture path.
		boolean multiTouch = Integer.parseInt(Build.VERSION.SDK) >= 5;
		int numPointers = 0;
		if (multiTouch) {
			numPointers = event.getPointerCount();
			if (numPointers < 2)
				multiTouch = false;
		}
		if (multiTouch) {
			// Each pointer is tried in order until a press returns 3. Example: with two fingers,
			// the first returns 0 and hides the top ad, then the second returns 3, shows it and
			// stops the loop.
			for (int i = 0; i < numPointers; i++) {
				int x = (int) event.getX(i);
				int y = (int) event.getY(i);
				if (gameView.handlePress(x, y) == 3) {
					setAdVisible(true);
					break;
				} else {
					setAdVisible(false);
				}
			}
			return true;
		} 

		super.onTouchEvent(event);
		return gestureDetector.onTouchEvent(event);

	} 
}
