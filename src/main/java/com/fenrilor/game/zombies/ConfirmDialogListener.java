/*
 * Dialog button handler that stops the game run by the main activity's game view, whichever button
 * was pressed.
 */
package com.fenrilor.game.zombies;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	
	ConfirmDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		this.activity.gameView.stopGame();
	}
	
}
