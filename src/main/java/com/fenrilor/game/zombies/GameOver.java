/*
 * Ends a round: it reads the score and kill count from the launching intent and shows them in a
 * custom font. It also shows the best score kept in shared preferences and updates that record.
 * Button01 opens a cancelable wait dialog and starts a submission whose listener is given this
 * activity, and markScoreSubmitted and dismissProgress are what that listener can call back.
 * Button02 returns to the intro, and Button03 only closes this screen.
 */
package com.fenrilor.game.zombies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.android.coreui.b;

public class GameOver extends Activity implements OnClickListener {
	private Window window;
	private int score;
	int killNum;

	ProgressDialog progressDialog = null;
	/**
	 * Set to 0 at the start of each submission and to 1 by markScoreSubmitted.
	 */
	int submitStatus = 0;

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button01:
			SLDemoApplication.resourceManager.playSound(5);
			// Kept in a field so dismissProgress can close it later. It stays null until Button01
			// is first pressed.
			progressDialog = ProgressDialog.show(this, "", "Please wait,Submit Data...", true);
			progressDialog.setCancelable(true);

			submitStatus = 0;
			// The value sent here is the best score, because onCreate replaced score with it.
			b.a(score, 0, new ScoreSubmitListener(this));
			
			break;

			
		case R.id.Button02:
			
			SLDemoApplication.resourceManager.playSound(5);
			
			Intent intentRestartMain = new Intent(this, GameIntro.class); 
			intentRestartMain.putExtra("resume", false);
			finish();
			startActivity(intentRestartMain);
			break;
		
		case R.id.Button03:
			SLDemoApplication.resourceManager.playSound(5);
			finish();
			break;
		}

	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);

		score = 0;

		// With no extras, both the score and the kill count stay 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			score = bundle.getInt("score", 0);
			killNum = bundle.getInt("killnum", 0);
		}

		// 获得自定义字体
		Typeface typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Decade.ttf");

		// 当前得分
		TextView tvCurScore = (TextView) findViewById(R.id.tv_cur_score);
		tvCurScore.setTypeface(typeface);
		tvCurScore.setText(score + "M");

		// 杀掉的敌人
		TextView tvKillNum = (TextView) findViewById(R.id.tv_kill_enemys);
		tvKillNum.setTypeface(typeface);
		tvKillNum.setText(killNum + "");

		// 保存最高纪录
		SharedPreferences prefs = getSharedPreferences("com.fenrilor.game.gun", 0);
		int best = prefs.getInt("com.fenrilor.game.gun.best", 0);
		// A stored 0 counts as no record, so any score replaces it. Example: stored 120 and this
		// run 90 keeps best at 120, so the labels read 90M and 120M.
		if (best == 0 || score > best)
			best = score;
		// 最高得分
		TextView tvBest = (TextView) findViewById(R.id.tv_high_score);
		tvBest.setTypeface(typeface);
		tvBest.setText(best + "M");
		
		// commit() writes the record before onCreate goes on, replacing any earlier value under
		// this key.
		prefs.edit().putInt("com.fenrilor.game.gun.best", best).commit();
		// From here score holds the best value, not this round's, and that is what Button01
		// submits.
		score = best;

		((Button) findViewById(R.id.Button01)).setOnClickListener(this);
		((Button) findViewById(R.id.Button02)).setOnClickListener(this);
		((Button) findViewById(R.id.Button03)).setOnClickListener(this);
		
	}

	/**
	 * The score is in: the kill count's answer ends the submission.
	 */
	final void markScoreSubmitted() {
		submitStatus = 1;
	}

	/**
	 * The submission is over or failed: closes the wait dialog.
	 */
	final void dismissProgress() {
		progressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
