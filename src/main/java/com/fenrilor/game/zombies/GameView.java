package com.fenrilor.game.zombies;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrilor.game.zombies.entities.Point;
import com.fenrilor.game.zombies.entities.UIModel;

/**
 * Surface that hosts the game thread and forwards presses and pause requests to its engine.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	public boolean running;
	private GameThread gameThread;
	Context context;
	MainActivity activity;
	private Point screenSize;
	private Handler handler;
	private GameView gameView;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		running = true;
		gameView = this;

		handler = new ResultHandler(this);
		gameThread = new GameThread(this, holder, context, handler);

		setFocusable(true); // make sure we get key events
	}

	public final int handlePress(int x, int y) {
		UIModel engine = gameThread.getEngine();
		// Returns 0 until surfaceChanged has started the engine.
		return (engine == null) ? 0 : engine.handlePress(x, y);
	}

	public final void pause() {
		UIModel engine = gameThread.getEngine();
		if (engine != null)
			engine.pause();
	}

	public final void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	public final void stopGame() {
		// Unlike handlePress, no null check: callable only after surfaceChanged has created the
		// engine.
		gameThread.getEngine().player.setHealth(-1000);
	}

	public final void releaseButtons() {
		gameThread.getEngine().resetButtons();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The engine is built only here, because the real surface size is first known here; a later
		// change keeps the running round.
		if (gameThread.getEngine() != null) {
			return;
		}
		screenSize = new Point(width, height);
		// The engine is started before the thread so the loop never runs without one.
		gameThread.startEngine(screenSize);
		gameThread.keepRunning();
		gameThread.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Leaving the surface ends the round instead of keeping it for later.
		stopGame();
		Log.v("", "Exit Main Activity");

	}

}
