/*
 * Drives MainActivity and, through engine(), a world built for an 800 by 480 surface whose thread
 * never runs, so each test calls update and draw itself. touch sends single-pointer events
 * straight to the activity, and players holds the music players the game creates, the first being
 * the game's track. The back-key test instead starts the real thread through Games.start and waits
 * for it to end.
 */
package com.fenrilor.game.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenrilor.game.zombies.entities.Point;
import com.fenrilor.game.zombies.entities.UIModel;
import com.fenrilor.game.zombies.entities.Worlds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The game screen. Where the test drives the world itself, the engine is built as the surface's
 * size builds it, without its thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	private List<MediaPlayer> players;
	private MainActivity game;

	@Before
	public void setUp() {
		// Taken before the activity is set up, so the game's own player is at index 0.
		players = Worlds.musicPlayers();
		game = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void pauseButtonPausesWorldAndMusicAndShowsPanelAndTopAd() {
		UIModel world = engine();
		Worlds.update(world, 10);
		// A tap near the top-left corner pauses: the top ad shows and the music stops.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(View.VISIBLE, game.findViewById(R.id.ad).getVisibility());
		assertFalse(players.get(0).isPlaying());
		Worlds.update(world, 10);
		// The first ten updates give 4 each, 40 in all. The ten made while paused add nothing.
		assertEquals(40, world.player.getDistance());
		String frame = Worlds.drawn(world);
		assertTrue(frame.contains("drawable/pause_resume"));
		// The frame shows the distance with its M suffix, then 0 on the next text line.
		assertTrue(frame.contains("text 40M\ntext 0"));

		// A tap on the pause panel resumes: the ad goes, the music plays again, and one update
		// adds 4, giving 44.
		touch(MotionEvent.ACTION_DOWN, 400, 100);
		assertEquals(View.GONE, game.findViewById(R.id.ad).getVisibility());
		assertTrue(players.get(0).isPlaying());
		world.update();
		assertEquals(44, world.player.getDistance());
	}

	@Test
	public void tapEndsAHeldJumpAndEachFingerIsLookedUp() {
		UIModel world = engine();
		world.update();
		// A tap low on the screen starts a jump (state 2); lifting the finger ends the hold, so
		// the rise stops at 72 above the ground row, 294 on this screen.
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		assertEquals(2, world.player.getState());
		touch(MotionEvent.ACTION_UP, 100, 400);
		int top = Worlds.highestTop(world, 40);
		// a held jump rises 108
		assertEquals(294 - 72, top);

		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] places = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		places[0].x = 600;
		places[0].y = 400;
		places[1].x = 20;
		places[1].y = 20;
		// Pointer index 1 goes down at (20,20) while pointer 0 is held at (600,400). The asserts
		// expect both a dart-gun shot and the pause panel, so every finger in the event is acted
		// on.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(Worlds.played(R.raw.dart_gun));
		assertEquals(View.VISIBLE, game.findViewById(R.id.ad).getVisibility());
		Worlds.update(world, 10);
		assertEquals(164, world.player.getDistance());
	}

	@Test
	public void backAsksAndQuitEndsTheRoundIntoGameOver() throws Exception {
		GameThread thread = Games.start(game);
		// Back opens a quit question. The positive button only closes it and the thread keeps
		// running.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to quit?", shadowOf(question).getMessage());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		assertTrue(thread.isAlive());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The neutral button quits: the thread ends and GameOver is started with the player's
		// distance as its score.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to 10 s for the thread, then idles the looper so the start it posted runs
		// before the intent is read.
		thread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		assertEquals(thread.getEngine().player.getDistance(), over.getIntExtra("score", -1));
		assertTrue(game.isFinishing());
	}

	private UIModel engine() {
		GameThread thread = Games.thread(game);
		// Builds the world for the same 800 by 480 size that Games.start emits, without starting
		// the thread.
		thread.startEngine(new Point(800, 480));
		return thread.getEngine();
	}

	private void touch(int action, int x, int y) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
