/*
 * Runs the ad manager against a local AdServer serving a www folder. Plain http connections are
 * routed to it through the JVM's http.proxyHost and http.proxyPort properties, which tearDown
 * clears before stopping the server. Starting MenuActivity begins the ad load in the background;
 * promote then polls until the state file gad2 appears on external storage, which marks the load
 * as done. The tests then check the chosen id, the stored image, the link, the state file's lines
 * and the exit screen's buttons.
 */
package com.fenrilor.game.zombies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fenrilor.game.zombies.entities.Worlds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import adserver.AdServer;

/**
 * The ad manager against the ad server's stand-in, which the JVM's proxy settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	/**
	 * The game's folder inside the served tree; its grandparent is the www root handed to the
	 * server, so the folder sits at wbc_game_ad/examplestudio below it.
	 */
	private static final File SERVED = new File("stubs/adserver/www/wbc_game_ad/examplestudio");
	private AdServer server;

	@After
	public void tearDown() {
		// Clearing the proxy keeps later tests from routing connections to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void menuStartLoadsTheListPicksTheNextGameAndKeepsItsState() throws Exception {
		promote(SERVED.getParentFile().getParentFile());
		// 1001 counts as loaded from the start
		assertEquals(1002, GameAdManager.getShowGameId());
		assertArrayEquals(Files.readAllBytes(new File(SERVED, "1002.jpg").toPath()),
				Files.readAllBytes(new File(GameAdManager.getGameFilePath(1002)).toPath()));
		// The first line of gad2 holds the id of the game being shown.
		assertEquals("1002", Files.readAllLines(gad2().toPath()).get(0));
		assertTrue(GameAdManager.checkShowGameAd());
	}

	@Test
	public void aListWithWindowsLineEndsIsReadAndAGameItNoLongerHasIsNotShown() throws Exception {
		// A fresh served tree whose list has CRLF line ends and that holds only the 1002 image.
		File served = new File(Files.createTempDirectory("www").toFile(), "wbc_game_ad/examplestudio");
		served.mkdirs();
		String list = new String(Files.readAllBytes(new File(SERVED, "game_list.txt").toPath()), "UTF-8");
		Files.write(new File(served, "game_list.txt").toPath(), list.replace("\n", "\r\n").getBytes("UTF-8"));
		Files.copy(new File(SERVED, "1002.jpg").toPath(), new File(served, "1002.jpg").toPath());
		promote(served.getParentFile().getParentFile());
		assertEquals(1002, GameAdManager.getShowGameId());
		assertEquals("market://details?id=com.example.game1002", GameAdManager.getShowGameUrl());

		// 1003 was shown before and its image kept, but the list has it no more
		Files.write(gad2().toPath(), "1003\n\n\n".getBytes("UTF-8"));
		Files.copy(new File(SERVED, "1002.jpg").toPath(), new File(GameAdManager.getGameFilePath(1003)).toPath());
		Robolectric.setupActivity(MenuActivity.class);
		// A fixed wait for the background load, since no file appears to poll for here.
		Thread.sleep(2000);
		assertEquals("", GameAdManager.getShowGameUrl());
		assertFalse(GameAdManager.checkShowGameAd());
	}

	@Test
	public void withoutTheServerNoAdIsShown() throws Exception {
		// Starting and then stopping the server gives a port with nothing listening, so every ad
		// request fails.
		server = new AdServer(SERVED.getParentFile().getParentFile());
		proxy(server.getPort());
		server.stop();
		server = null;
		Robolectric.setupActivity(MenuActivity.class);
		Thread.sleep(2000);
		// -1 is the id reported when no game could be chosen.
		assertEquals(-1, GameAdManager.getShowGameId());
		AdSplash splash = Robolectric.setupActivity(AdSplash.class);
		assertEquals(View.GONE, splash.findViewById(R.id.btn_download).getVisibility());
		assertTrue(((ImageView) splash.findViewById(R.id.ad_image)).getDrawable() == null);
	}

	@Test
	public void exitShowsThePromotedGame() throws Exception {
		MenuActivity menu = promote(SERVED.getParentFile().getParentFile());
		// Exit finishes the menu and starts the exit screen, whose intent is then used to build
		// it.
		menu.findViewById(R.id.exit).performClick();
		assertTrue(menu.isFinishing());
		Intent exit = shadowOf(menu).getNextStartedActivity();
		assertEquals(AdSplash.class.getName(), exit.getComponent().getClassName());

		AdSplash splash = Robolectric.buildActivity(AdSplash.class, exit).setup().get();
		assertTrue(((ImageView) splash.findViewById(R.id.ad_image)).getDrawable() != null);
		splash.findViewById(R.id.btn_more_games).performClick();
		assertEquals("market://search?q=pub:\"Example Studio\"", shadowOf(splash).getNextStartedActivity().getDataString());
		splash.findViewById(R.id.btn_download).performClick();
		assertEquals("market://details?id=com.example.game1002", shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(GameAdManager.isGameClicked(1002));
		// The Download click records 1002 on the second line of gad2, followed by a comma.
		assertEquals("1002,", Files.readAllLines(gad2().toPath()).get(1));
		// Download leaves the screen open; only Skip finishes it here.
		assertFalse(splash.isFinishing());
		splash.findViewById(R.id.btn_skip).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void exitScreenClosesItselfOnItsTimer() throws Exception {
		AdSplash splash = Robolectric.setupActivity(AdSplash.class);
		// Polls for up to 10 s, idling the main looper each time so that the timer's 3000 ms
		// callback, posted from its own thread, gets run.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(splash.isFinishing());
	}

	private MenuActivity promote(File www) throws Exception {
		server = new AdServer(www);
		proxy(server.getPort());
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		for (int i = 0; i < 100 && !gad2().isFile(); i++) {
			Thread.sleep(100);
		}
		return menu;
	}

	private static File gad2() {
		return new File(Environment.getExternalStorageDirectory(), ".droidtouchgame/gad2");
	}

	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}
}
