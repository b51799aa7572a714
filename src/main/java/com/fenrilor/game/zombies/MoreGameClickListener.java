/*
 * Handler for the more-games button that opens the store link held by GameAdManager in a view
 * intent.
 */
package com.fenrilor.game.zombies;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class MoreGameClickListener implements android.view.View.OnClickListener {

	private AdSplash splash;
	
	MoreGameClickListener(AdSplash splash) {
		this.splash = splash;
	}
	
	public final void onClick(View v) {
		Log.v("AdSplash", "moreGame.click(), more url=" + GameAdManager.getMarketUrl());
		// If starting the activity throws, for example because no app handles the link, the
		// exception is swallowed and the click does nothing.
		try {
			splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameAdManager.getMarketUrl())));
		} catch (Exception ex) {
		}
	}

}
