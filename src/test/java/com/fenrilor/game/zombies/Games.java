package com.fenrilor.game.zombies;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

/**
 * Starts and ends the game of a MainActivity as its surface does.
 */
final class Games {

	/**
	 * The surface gets its size: GameView builds the world and starts its thread.
	 */
	static GameThread start(MainActivity game) {
		shadowOf(game.gameView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
		return thread(game);
	}

	static GameThread thread(MainActivity game) {
		return ReflectionHelpers.getField(game.gameView, "gameThread");
	}

	/**
	 * Ends the round, waits for the thread and hands its result to the main thread.
	 */
	static void end(MainActivity game) throws InterruptedException {
		game.gameView.stopGame();
		thread(game).join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
