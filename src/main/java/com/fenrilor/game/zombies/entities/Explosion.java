package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

//爆炸僵尸
public final class Explosion extends Zombie2 {
	private int x;
	private int y;
	private int frameIndex;
	private Bitmap frames;
	private int frameDelay2;	
	private int tick;
	
	/**
	 * Plays the blast frames first, then behaves as the Zombie2 passed in.
	 */
	public Explosion(Bitmap b1, Bitmap b2, Bitmap frames, int x, int y, int idle) {
		super(b1, b2, x, y, idle);
		state = 0;
		
		this.x = x;
		this.y = y;
		this.frames = frames;
		this.frameIndex = 1;
		this.frameDelay2 = 4;
		this.tick = 0;
		SLDemoApplication.resourceManager.playSound(31);
	}
	
	@Override
	public void update() {
		// State 0 moves one frame every 4 ticks; after frame 4 it switches to state 1.
		if (state == 0) {
			tick ++;
			if (tick >= frameDelay2) {
				frameIndex++;
				tick = 0;
				if (frameIndex > 4) {
					setState(1);
				}
			}
		} else {
			super.update();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		
		if (state == 0) {
			if (frameIndex <= 0) {
				return;
			}
			// Frames are 80x80 cells in a row; frame 3 reads x 160 to 240.
			Rect src = new Rect((frameIndex - 1) * 80, 0, frameIndex * 80, 80);
			Rect dst = new Rect(x, y - 14, x + 50 + 30, y + 50 + 16);
			canvas.drawBitmap(frames, src, dst, null);
		} else {
			super.draw(canvas);
		}
	}
}
