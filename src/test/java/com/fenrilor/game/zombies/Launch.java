package com.fenrilor.game.zombies;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import adserver.AdServer;

/**
 * Starts the app as its host does: the Application from the manifest, then the launcher activity
 * that the manifest names; prints the words of its screen's buttons, then the link of the game that
 * the ad manager promotes. The ad server's stand-in serves stubs/adserver/www, reached through the
 * JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	private static AdServer server;

	@BeforeClass
	public static void startAdServer() throws Exception {
		server = new AdServer(new File("stubs/adserver/www"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
	}

	@AfterClass
	public static void stopAdServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		print(screen.getWindow().getDecorView());
		for (int i = 0; i < 50 && !GameAdManager.checkShowGameAd(); i++) {
			Thread.sleep(100);
		}
		System.out.println(GameAdManager.checkShowGameAd() ? GameAdManager.getShowGameUrl() : "No game could be loaded.");
	}

	private static void print(View view) {
		if (view instanceof Button) {
			System.out.println(((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
