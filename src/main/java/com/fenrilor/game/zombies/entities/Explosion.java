/*
 * Zombie that first plays a four-frame blast at its spawn point, then updates and draws as an
 * ordinary Zombie2.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

//爆炸僵尸
public final class Explosion extends Zombie2 {
	private int blastX;
	private int blastY;
	private int blastFrame;
	private Bitmap blastSheet;
	private int blastDelay;	
	private int tick;
	
	/**
	 * Plays the blast frames first, then walks as a Zombie2.
	 */
	public Explosion(Bitmap walkBmp, Bitmap attackBmp, Bitmap blastSheet, int x, int y, int lane) {
		super(walkBmp, attackBmp, x, y, lane);
		// State 0 marks the blast phase; update and draw defer to Zombie2 only once it leaves 0.
		state = 0;
		
		this.blastX = x;
		this.blastY = y;
		this.blastSheet = blastSheet;
		this.blastFrame = 1;
		this.blastDelay = 4;
		this.tick = 0;
		// The blast sound plays once, when the object is created.
		SLDemoApplication.resourceManager.playSound(31);
	}
	
	@Override
	public void update() {
		if (state == 0) {
			tick ++;
			// Each blast frame lasts blastDelay (4) updates, so frames 1 to 4 take 16 updates;
			// when the frame reaches 5 the state becomes 1.
			if (tick >= blastDelay) {
				blastFrame++;
				tick = 0;
				if (blastFrame > 4) {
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
			if (blastFrame <= 0) {
				return;
			}
			// Blast cells are 80 px wide; frame 3 reads x 160 to 240.
			Rect src = new Rect((blastFrame - 1) * 80, 0, blastFrame * 80, 80);
			// The destination is 80x80, from blastY - 14 to blastY + 66, so the blast sits 14 px
			// above the spawn point.
			Rect dst = new Rect(blastX, blastY - 14, blastX + 50 + 30, blastY + 50 + 16);
			canvas.drawBitmap(blastSheet, src, dst, null);
		} else {
			super.draw(canvas);
		}
	}
}
