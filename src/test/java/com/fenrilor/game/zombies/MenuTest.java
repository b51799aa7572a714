/*
 * Starts the app as its launcher does and checks the art the application decodes at startup, the
 * menu's four buttons and its music, and the market link. The settings test saves a switch and
 * sees the game apply it, the intro test follows Start through the intro into a running game, and
 * the last test reads a submitted score back from the high-score list. Tests that start the game's
 * thread end it with Games.end before they return.
 */
package com.fenrilor.game.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrilor.game.zombies.entities.UIModel;
import com.fenrilor.game.zombies.entities.Worlds;
import com.scoreloop.android.coreui.HighscoresActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	private List<MediaPlayer> players;

	@Before
	public void setUp() {
		players = Worlds.musicPlayers();
	}

	@Test
	public void startLoadsTheArtAndShowsTheMenuWithMusic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof SLDemoApplication);
		// Checked sizes of two bitmaps decoded by the application at startup: 2976 px for the
		// background's width and 80 px for the earth enemy's height.
		assertEquals(2976, SLDemoApplication.bgBitmap.getWidth());
		assertEquals(80, SLDemoApplication.enemyEarthBitmap.getHeight());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is taken from the package manager's launch intent, as the manifest
		// declares it.
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(menu instanceof MenuActivity);
		assertEquals("Start", text(menu, R.id.start_game));
		assertEquals("High scores", text(menu, R.id.score_board));
		assertEquals("Settings", text(menu, R.id.setting));
		assertEquals("Exit", text(menu, R.id.exit));
		assertTrue(players.get(0).isPlaying());
		// The publisher search link held by the ad manager.
		assertEquals("market://search?q=pub:\"Example Studio\"", GameAdManager.getMarketUrl());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void artAlreadyAtItsSizeIsKept() {
		// decoded art is immutable here, so scaling it to its own size hands back the same bitmap
		Bitmap icon = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "loadScaledBitmap",
				ClassParameter.from(int.class, R.drawable.icon), ClassParameter.from(int.class, 48), ClassParameter.from(int.class, 48));
		// The bitmap handed back must still be usable, so the loader did not recycle it after
		// scaling.
		assertFalse(icon.isRecycled());
	}

	@Test
	public void settingsShowSaveAndApply() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		CheckBox vibrate = prefs.findViewById(R.id.options_vibrate_checkbox);
		CheckBox sound = prefs.findViewById(R.id.options_sounds_checkbox);
		CheckBox effect = prefs.findViewById(R.id.options_sounds_effect);
		// All three switches start checked. Clicking one saves false under its key at once, before
		// Back is pressed.
		assertTrue(vibrate.isChecked() && sound.isChecked() && effect.isChecked());
		effect.performClick();
		assertFalse(prefs.preferences.getBoolean("com.fenrilor.game.gun.effect", true));
		prefs.findViewById(R.id.btn_back).performClick();
		assertTrue(prefs.isFinishing());

		// A new settings screen reads the saved false. MainActivity then applies the settings to
		// the shared audio, so effect 5, the click, is not played.
		assertFalse(Robolectric.setupActivity(Prefs.class).<CheckBox>findViewById(R.id.options_sounds_effect).isChecked());
		Robolectric.setupActivity(MainActivity.class);
		SLDemoApplication.resourceManager.playSound(5);
		assertFalse(Worlds.played(R.raw.click));
	}

	@Test
	public void startOpensTheIntroWhoseButtonStartsTheGame() throws Exception {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.start_game).performClick();
		// The Start button plays the click effect before opening the intro.
		assertTrue(Worlds.played(R.raw.click));
		Intent intro = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameIntro.class.getName(), intro.getComponent().getClassName());

		GameIntro gameIntro = Robolectric.buildActivity(GameIntro.class, intro).setup().get();
		// A tap on the intro view starts MainActivity.
		gameIntro.findViewById(R.id.game_intro).performClick();
		Intent start = shadowOf(gameIntro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

		MainActivity game = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		GameThread thread = Games.start(game);
		UIModel world = thread.getEngine();
		assertTrue(world != null);
		assertTrue(thread.isAlive());
		// a second size change keeps the round
		Games.start(game);
		assertSame(world, thread.getEngine());
		// The newest player is the game's music, started once the round began.
		assertTrue(players.get(players.size() - 1).isPlaying());
		// Ends the round and waits for its thread, so it does not outlive the test.
		Games.end(game);
	}

	@Test
	public void highScoresListWhatWasSubmitted() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		Intent over = new Intent(menu, GameOver.class).putExtra("score", 4321).putExtra("killnum", 12);
		GameOver gameOver = Robolectric.buildActivity(GameOver.class, over).setup().get();
		// Submitting 4321 and 12 and idling the looper completes the submit before the list is
		// opened.
		gameOver.findViewById(R.id.Button01).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		menu.findViewById(R.id.score_board).performClick();
		Intent list = shadowOf(menu).getNextStartedActivity();
		assertEquals(HighscoresActivity.class.getName(), list.getComponent().getClassName());
		HighscoresActivity scores = Robolectric.buildActivity(HighscoresActivity.class, list).setup().get();
		String shown = ((TextView) ((FrameLayout) scores.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		// (?s) lets the dots match line breaks: mode 0 lists the distance and mode 1 the kills.
		assertTrue(shown, shown.matches("(?s)Mode 0:.* 4321.*\nMode 1:.* 12.*"));
	}

	private static String text(Activity activity, int id) {
		// Every id passed here must be a Button, or the cast throws.
		return ((Button) activity.findViewById(id)).getText().toString();
	}
}
