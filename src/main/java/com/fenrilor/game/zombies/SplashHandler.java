package com.fenrilor.game.zombies;

import android.os.Handler;
import android.os.Message;

//handler to let the splash screen finish itself
final class SplashHandler extends Handler {
	private AdSplash splash;
	
	SplashHandler(AdSplash splash) {
		this.splash = splash;
	}

    @Override
    public final void handleMessage(Message message)
    {
		if(splash.canFinish)
			splash.finish();
    }
}
