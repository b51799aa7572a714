/*
 * Keeps at most one MediaPlayer, looping one raw track, and one SoundPool for short effects that
 * the game names by small numbers mapped to sound ids in effectIds. init must run before playSound
 * makes any sound, because until then effects is null and every playSound does nothing. Each of
 * the three switches only gates new output: turning sound off does not stop a track that is
 * already playing. release frees only the music and stop frees only the effects, so either can be
 * rebuilt on its own.
 */
package com.fenrilor.game.zombies.entities;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.fenrilor.game.zombies.R;

/**
 * Music (one looping track at a time), sound effects and vibration, each behind its setting.
 */
public final class AudioManager {

	/**
	 * 0 the game's track, 1 the menu's.
	 */
	public static final int[] musicTracks = { R.raw.game_music, R.raw.menu_music };

	// effect numbers that the game plays, and their sounds
	private static final int[] effectNumbers = { 5, 6, 8, 10, 11, 17, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31 };
	/**
	 * Parallel to effectNumbers, 18 entries each: the sound at position i belongs to the number at
	 * position i, so 5 is the click and 19 the dart gun.
	 */
	private static final int[] effectSounds = { R.raw.click, R.raw.dart_pickup, R.raw.hurt, R.raw.level_up, R.raw.hit_1,
			R.raw.enemy_attack, R.raw.dart_gun, R.raw.machine_gun, R.raw.flamethrower, R.raw.hit_2, R.raw.hit_3,
			R.raw.hit_4, R.raw.hit_5, R.raw.alert_1, R.raw.alert_2, R.raw.alert_3, R.raw.alert_4, R.raw.earth_burst };

	private Context context;
	private MediaPlayer music;
	private int loadedTrack;
	private SoundPool effects;
	/**
	 * Indexed by effect number, so it covers numbers 0 to 31; numbers not in the table keep 0, and
	 * a number outside 0 to 31 throws in playSound.
	 */
	private int[] effectIds = new int[32];
	private boolean soundEnabled = true;
	private boolean effectEnabled = true;
	private boolean vibrateEnabled = true;

	public AudioManager(Context context) {
		this.context = context;
	}

	/**
	 * Loads the sound effects.
	 */
	public void init(boolean loadEffects) {
		// At most 4 effects sound at once, on the music stream. The pool is built even when
		// loadEffects is false, so playSound then passes its null check but has no sounds loaded.
		effects = new SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);
		if (loadEffects) {
			for (int i = 0; i < effectNumbers.length; i++) {
				// SoundPool loads asynchronously, so an effect played right after init may not be
				// ready yet.
				effectIds[effectNumbers[i]] = effects.load(context, effectSounds[i], 1);
			}
		}
	}

	public void loadMusic(int track) {
		// Releasing first keeps a single player alive, even when the same track is loaded again.
		release();
		// null where the track can't be played
		music = MediaPlayer.create(context, track);
		// The track is recorded even when create returned null, so a later playMusic for it sees
		// music == null and tries again.
		loadedTrack = track;
		if (music != null) {
			music.setLooping(true);
		}
	}

	public void playMusic(int track) {
		// With sound off, playMusic neither loads nor starts anything, but leaves a running track
		// alone.
		if (!soundEnabled) {
			return;
		}
		// A different track replaces the current one. For example, when the menu track is playing,
		// playMusic(game track) releases it and creates a fresh looping player for the game track.
		if (music == null || loadedTrack != track) {
			loadMusic(track);
		}
		// The isPlaying check keeps a running track from being restarted. After pauseMusic, start
		// resumes from the paused position.
		if (music != null && !music.isPlaying()) {
			music.start();
		}
	}

	public void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public void stopMusic() {
		// Stopping means releasing, so the next playMusic builds a new player and starts the track
		// from its beginning.
		release();
	}

	public void pause() {
		pauseMusic();
	}

	public void resume(int track) {
		playMusic(track);
	}

	/**
	 * Frees the music player; the effects stay.
	 */
	public void release() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	/**
	 * Frees the effects.
	 */
	public void stop() {
		if (effects != null) {
			effects.release();
			effects = null;
		}
	}

	public void playSound(int number) {
		if (effectEnabled && effects != null) {
			// Full volume on both channels, priority 0, no repeat (loop 0), normal rate.
			effects.play(effectIds[number], 1f, 1f, 0, 0, 1f);
		}
	}

	/**
	 * A short vibration.
	 */
	public void vibrate() {
		// Lasts 100 ms. The Vibrator call needs the app's VIBRATE permission.
		if (vibrateEnabled) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		}
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}
}
