/*
 * Shows settings checkboxes for vibration, sound and effects. Each starts from the shared
 * preferences file that the menu and game screens also read, and each gets a listener that is
 * given this activity. The back button only finishes the screen.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

public class Prefs extends Activity implements View.OnClickListener {
	SharedPreferences preferences;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);

		// Mode 0 is private mode. The file name and keys match the ones
		// MenuActivity.loadPreferences and MainActivity read.
		preferences = getSharedPreferences("com.fenrilor.game.gun", 0);

		CheckBox vibrateCheckBox = (CheckBox) findViewById(R.id.options_vibrate_checkbox);
		// The checked state is set before the listener is attached, so loading it does not call
		// the listener. The default of true matches the other screens, so an unset flag shows as
		// on.
		vibrateCheckBox.setChecked(preferences.getBoolean("com.fenrilor.game.gun.vibrate", true));
		vibrateCheckBox.setOnCheckedChangeListener(new VibrateCheckListener(this));

		CheckBox soundCheckBox = (CheckBox) findViewById(R.id.options_sounds_checkbox);
		soundCheckBox.setChecked(preferences.getBoolean("com.fenrilor.game.gun.sound", true));
		soundCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));

		CheckBox effectCheckBox = (CheckBox) findViewById(R.id.options_sounds_effect);
		effectCheckBox.setChecked(preferences.getBoolean("com.fenrilor.game.gun.effect", true));
		effectCheckBox.setOnCheckedChangeListener(new EffectCheckListener(this));

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
	}

}
