/*
 * Download button handler for the ad splash. It first records the shown game as clicked and saves
 * that state, then opens the stored game link in a view intent.
 */
package com.fenrilor.game.zombies;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class DownloadClickListener implements android.view.View.OnClickListener {

	private AdSplash splash;
	
	DownloadClickListener(AdSplash splash) {
		this.splash = splash;
	}
	
	public final void onClick(View v) {
		Log.v("AdSplash", "btnDownload, getShowGameId()");
		GameAdManager.onGameAdClosed();
		splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameAdManager.getShowGameUrl())));
	}
}
