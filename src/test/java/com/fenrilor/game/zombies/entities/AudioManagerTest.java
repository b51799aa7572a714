/*
 * Checks that AudioManager honours its switches for menu music, sound effects and vibration, and
 * that release drops only the music. Worlds collects each MediaPlayer as it is created, so a list
 * index names the player made by a given step. played asks the sound pool's Robolectric shadow
 * whether a raw resource was played.
 */
package com.fenrilor.game.zombies.entities;

import static com.fenrilor.game.zombies.entities.Worlds.played;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.fenrilor.game.zombies.MenuActivity;
import com.fenrilor.game.zombies.R;
import com.fenrilor.game.zombies.SLDemoApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	private List<MediaPlayer> players;
	private AudioManager audio;

	@Before
	public void setUp() {
		// Must run before any player is made: the list fills in creation order, so the first
		// MenuActivity in a test gives index 0 and the next gives index 1.
		players = Worlds.musicPlayers();
		// The application's shared AudioManager, the same instance that played reads its sound
		// pool from.
		audio = SLDemoApplication.resourceManager;
	}

	@Test
	public void menuMusicPlaysOnlyWhileSoundIsOn() {
		setting("sound", false);
		Robolectric.setupActivity(MenuActivity.class);
		// With sound off a player is still created but not started, which is why the second
		// activity's player sits at index 1.
		assertFalse(players.get(0).isPlaying());

		setting("sound", true);
		Robolectric.setupActivity(MenuActivity.class);
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void effectsPlayOnlyWhileEffectsAreOn() {
		audio.setEffectEnabled(false);
		// The test expects sound index 5 to be the click resource; with effects off it must not
		// reach the pool at all.
		audio.playSound(5);
		assertFalse(played(R.raw.click));
		audio.setEffectEnabled(true);
		audio.playSound(5);
		assertTrue(played(R.raw.click));
	}

	@Test
	public void vibratesOnlyWhileVibrationIsOn() {
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		audio.setVibrateEnabled(false);
		audio.vibrate();
		assertFalse(shadowOf(vibrator).isVibrating());
		audio.setVibrateEnabled(true);
		audio.vibrate();
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void releaseFreesTheMusicAndKeepsTheEffects() {
		audio.playMusic(AudioManager.musicTracks[0]);
		assertTrue(players.get(0).isPlaying());
		// release drops the music player but keeps the sound pool, so a later effect still plays
		// and resume has to build a new player, found at index 1.
		audio.release();
		audio.playSound(19);
		assertTrue(played(R.raw.dart_gun));
		audio.resume(AudioManager.musicTracks[0]);
		assertTrue(players.get(1).isPlaying());
	}

	private static void setting(String name, boolean on) {
		// Writes the flag into the preference file the test expects MenuActivity to read, each key
		// being the file name, a dot and the setting.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.fenrilor.game.gun", 0).edit()
				.putBoolean("com.fenrilor.game.gun." + name, on).commit();
	}
}
