/*
 * Dialog button handler that only closes the dialog it belongs to, whichever button was pressed,
 * and does nothing else.
 */
package com.fenrilor.game.zombies;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	private com.fenrilor.game.zombies.MainActivity activity;
	
	DismissDialogListener(com.fenrilor.game.zombies.MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();

	}

}
