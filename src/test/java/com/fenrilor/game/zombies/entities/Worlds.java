package com.fenrilor.game.zombies.entities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fenrilor.game.zombies.SLDemoApplication;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Builds the world as GameThread does, on an 800x480 screen, and reads what it drew and played.
 */
public final class Worlds {

	private static final List<Application> APPLICATIONS = new ArrayList<Application>();

	/**
	 * Robolectric makes an Application for each test; the finalizer of an old one frees the static
	 * art and sounds, which the current one has loaded again. Each test keeps its own.
	 */
	public static TestRule keepApplication() {
		return new ExternalResource() {
			@Override
			protected void before() {
				APPLICATIONS.add(RuntimeEnvironment.getApplication());
			}
		};
	}

	public static UIModel newWorld() {
		// UIModel reseeds its Random from the clock on every update: this one keeps its sequence
		UIModel.random = new Random() {
			@Override
			public synchronized void setSeed(long seed) {
			}
		};
		return new UIModel(new Point(800, 480), RuntimeEnvironment.getApplication());
	}

	public static void update(UIModel world, int times) {
		for (int i = 0; i < times; i++) {
			world.update();
		}
	}

	/**
	 * The highest the hero's top reaches over the next updates.
	 */
	public static int highestTop(UIModel world, int times) {
		int top = world.player.getTop();
		for (int i = 0; i < times; i++) {
			world.update();
			top = Math.min(top, world.player.getTop());
		}
		return top;
	}

	/**
	 * Lets every track play, and collects the music players as they are made.
	 */
	public static List<MediaPlayer> musicPlayers() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	public static LinkedList<Entity2> list(UIModel world, String name) {
		return ReflectionHelpers.getField(world, name);
	}

	/**
	 * What a frame of the world draws: its bitmaps and then its texts.
	 */
	public static String drawn(UIModel world) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		world.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		StringBuilder texts = new StringBuilder(shadow.getDescription());
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.append("\ntext ").append(shadow.getDrawnTextEvent(i).text);
		}
		return texts.toString();
	}

	public static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	public static boolean played(int sound) {
		SoundPool effects = ReflectionHelpers.getField(SLDemoApplication.resourceManager, "effects");
		return shadowOf(effects).wasResourcePlayed(sound);
	}
}
