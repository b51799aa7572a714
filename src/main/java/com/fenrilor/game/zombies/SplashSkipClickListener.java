/*
 * Skip button on the splash. It records the shown game as clicked, saves that state, and then
 * closes the splash screen.
 */
package com.fenrilor.game.zombies;

import android.view.View;

final class SplashSkipClickListener implements android.view.View.OnClickListener {

	private AdSplash splash;
	
	SplashSkipClickListener(AdSplash splash) {
		this.splash = splash;
	}
	
	public final void onClick(View v) {
		GameAdManager.onGameAdClosed();
		this.splash.finish();

	}
}
