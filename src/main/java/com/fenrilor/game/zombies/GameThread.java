/*
 * Game loop thread: each pass updates the UIModel, then draws it on a canvas locked from the
 * surface and posts that canvas, until the model reports game over. Each frame's exception is
 * logged and the loop goes on. On exit it stops the music and hands the player's score and kills
 * to the given handler. startEngine must be called before start, since run reads the engine on
 * every pass and again after the loop.
 */
package com.fenrilor.game.zombies;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.fenrilor.game.zombies.entities.AudioManager;
import com.fenrilor.game.zombies.entities.Point;
import com.fenrilor.game.zombies.entities.UIModel;

// 游戏主线程
final class GameThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private Handler handler;
	private Context context;
	private GameView gameView;
	private long lastFrameTime;
	/**
	 * Starts true; nothing in this class clears it before the loop ends, so only game over leaves
	 * the loop.
	 */
	private boolean running = true;
	private UIModel engine;  
	
	public final UIModel getEngine() {
		return engine;
	}
	/**
	 * Builds a new model for the given point and starts the first track in
	 * AudioManager.musicTracks.
	 */
	public final void startEngine(Point point) {
		engine = new UIModel(point, context);
		SLDemoApplication.resourceManager.playMusic(AudioManager.musicTracks[0]);
	}

	public final void keepRunning() {
		running = true;
	}
	
	// 构造函数
	public GameThread(GameView gameView, SurfaceHolder surfaceHolder, Context context, Handler handler) {
	   super();
	   this.gameView = gameView;
	   this.surfaceHolder = surfaceHolder;
	   this.context = context;
	   this.handler = handler;
	}

	@Override
	public final void run() {
		while(this.running) {
			try {
				// Recorded each pass but not read anywhere in this class.
				lastFrameTime=System.currentTimeMillis();
        	   
                Canvas canvas= null;
                try
                {
                	if (engine.isGameOver())
                	{
                		// Leaving the loop here is the only path to the result message below.
                		break;
                	}
                	engine.update();
                	canvas= surfaceHolder.lockCanvas(null);
                	// Drawing holds the holder's lock so other code synchronizing on the same
                	// holder cannot run mid-frame.
                	synchronized(surfaceHolder)
               	    {
                		engine.draw(canvas);
               	    }
                }
                catch(Exception e)
                {
            	    Log.d("", "Error at 'run' method", e);
                }
                finally
                {
                	// The canvas stays null if update threw or lockCanvas returned null, and
                	// posting is skipped then.
                	if (canvas!=null)
                	{
                		surfaceHolder.unlockCanvasAndPost(canvas);
                	}
                }
               }
               catch(Exception e)
               {
            	   Log.d("", "Error at 'run' method", e);
               }
		}
		// ResultHandler reads the player's distance (the score) and kill count under "STATE" and
		// "KILLNUM".
		SLDemoApplication.resourceManager.stopMusic();
	    // The message goes to the handler given at construction, so its handleMessage runs on that
	    // handler's thread, not this one.
	    Message msg = handler.obtainMessage();
	    Bundle bundle = new Bundle();
	    bundle.putInt("STATE", engine.player.getDistance());
	    bundle.putInt("KILLNUM", engine.player.getKills());
	    msg.setData(bundle);
	    handler.sendMessage(msg);
	    running = false;
	    Log.v("", "Exit The Thread");
	}
}
