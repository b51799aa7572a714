/*
 * Shows a full-screen intro screen with no title bar and one button. Pressing it plays sound 5 and
 * replaces this screen with MainActivity, passing a "resume" extra of false.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class GameIntro extends Activity implements OnClickListener {

	private Window window;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
   		 window = getWindow();
   		 window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
   		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
   		setContentView(R.layout.inroduce);
   		
		((Button) findViewById(R.id.game_intro)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_intro:
			SLDemoApplication.resourceManager.playSound(5);
			Intent intentGameIntro = new Intent(this, MainActivity.class);
			intentGameIntro.putExtra("resume", false);
			// Finishing before starting the game removes the intro from the task, so leaving the
			// game does not come back to it.
			finish();
			startActivity(intentGameIntro);
			 
			break; 
		} 
	}
}
