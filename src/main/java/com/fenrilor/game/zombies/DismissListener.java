/*
 * Dialog button listener whose click only dismisses the dialog that was clicked.
 */
package com.fenrilor.game.zombies;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	private GameOver over;
	
	DismissListener(GameOver o) {
		over = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)      {
		dialog.dismiss();
	}

}
