/*
 * Callback for a score upload on the game-over screen. It reads the screen's submitStatus to tell
 * which stage of the upload has just answered.
 */
package com.fenrilor.game.zombies;

import android.app.AlertDialog;

import com.scoreloop.android.coreui.b;
import com.scoreloop.client.android.core.d.a;
import com.scoreloop.client.android.core.d.e;

final class ScoreSubmitListener implements e {
	private GameOver gameOver;

	ScoreSubmitListener(GameOver gameOver){
		this.gameOver =gameOver;
	}

	/**
	 * At status 0 it marks the score stage as done and then passes killNum, 1 and a new listener
	 * to b.a, so this class also handles the next reply. Because status 1 is checked first, a
	 * change made by markScoreSubmitted does not close the progress in the same call.
	 */
	public final void a(a request) {

		
		if(gameOver.submitStatus == 1){// the kill count is in
			gameOver.dismissProgress();
		}
		if(gameOver.submitStatus == 0){// the score is in, the kill count follows
			gameOver.markScoreSubmitted();
			b.a(gameOver.killNum,1, new ScoreSubmitListener(this.gameOver)); 
		}

	}


	public final void a(Exception exception) {

		new AlertDialog.Builder(this.gameOver).setMessage("Network error, submit failed!").setTitle("Error").setPositiveButton(
			"Ok"
			, new DismissListener(gameOver)).create().show();		
		
		gameOver.dismissProgress();

	}

}
