/*
 * Opens GameOver with a distance and a kill count in its intent and checks what it shows and
 * stores. The best distance lives in shared preferences and survives from one opening to the next.
 * The submit button shows a progress dialog, and the outcome arrives through the main looper, so
 * each submit test idles the looper before checking submitStatus or the error dialog.
 */
package com.fenrilor.game.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.scoreloop.android.coreui.b;

import com.fenrilor.game.zombies.entities.Worlds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	@Test
	public void showsTheRunAndKeepsTheBestDistance() {
		// The first run also becomes the best, since nothing was stored before it.
		GameOver first = open(1200, 7);
		assertEquals("1200M", text(first, R.id.tv_cur_score));
		assertEquals("7", text(first, R.id.tv_kill_enemys));
		assertEquals("1200M", text(first, R.id.tv_high_score));

		// A worse run shows its own 900M but keeps 1200M as the best, in memory and under the
		// stored key.
		GameOver second = open(900, 3);
		assertEquals("900M", text(second, R.id.tv_cur_score));
		assertEquals("1200M", text(second, R.id.tv_high_score));
		assertEquals(1200, second.getSharedPreferences("com.fenrilor.game.gun", 0).getInt("com.fenrilor.game.gun.best", 0));

		// Button02 opens GameIntro and finishes the screen; Button03 finishes without starting
		// anything, as the next lines show.
		second.findViewById(R.id.Button02).performClick();
		assertEquals(GameIntro.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
		first.findViewById(R.id.Button03).performClick();
		assertTrue(first.isFinishing());
	}

	@Test
	public void submitSendsScoreThenKillsBehindAWaitDialog() {
		b.a(RuntimeEnvironment.getApplication(), "YOUR_GAME_ID", "YOUR_GAME_SECRET");
		GameOver over = open(1500, 9);
		over.findViewById(R.id.Button01).performClick();
		// progressDialog is read straight from the activity; it is showing right after the click,
		// before the looper runs.
		ProgressDialog wait = over.progressDialog;
		assertTrue(wait.isShowing());
		// Running the queued main-thread work delivers the result: submitStatus 1 and the wait
		// dialog closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, over.submitStatus);
		assertFalse(wait.isShowing());
		// no error shown
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == wait);
	}

	@Test
	public void failedSubmitShowsTheNetworkError() {
		// With this static field cleared, the same click is expected to end in the network error
		// alert instead.
		ReflectionHelpers.setStaticField(b.class, "context", null);
		GameOver over = open(1500, 9);
		over.findViewById(R.id.Button01).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network error, submit failed!", shadowOf(error).getMessage());
		assertFalse(over.progressDialog.isShowing());
	}

	private static GameOver open(int score, int kills) {
		// The screen reads the distance from the extra "score" and the kills from "killnum".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver.class).putExtra("score", score).putExtra("killnum", kills);
		return Robolectric.buildActivity(GameOver.class, intent).setup().get();
	}

	private static String text(GameOver over, int id) {
		return ((TextView) over.findViewById(id)).getText().toString();
	}
}
