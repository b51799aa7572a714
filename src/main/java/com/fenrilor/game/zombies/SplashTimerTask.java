/*
 * Timer callback that sends a message with what set to 1 to the splash's handler, so the finish
 * check runs on that handler's looper.
 */
package com.fenrilor.game.zombies;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	
	private AdSplash splash;
	
	SplashTimerTask(AdSplash splash) {
		this.splash = splash;
	}
	
	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		splash.handler.sendMessage(message);
	}
}
