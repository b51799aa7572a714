/*
 * Firing flash spawned beside the player: five 180x130 frames, three updates each, alive while
 * frame is at most 5. Its position is fixed at creation, so it does not follow the player.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//开火特效
public final class Monster extends Sprite {
	
	public int frame;
	
	private int tick;	
	private int ticksPerFrame;
	private Bitmap bitmap;
	
	public Monster(Bitmap b, Player p) {
		bitmap = b;
		
		x = p.getLeft() + 64;
		y = p.getTop() - 34;
		
		frame = 1;
		
		ticksPerFrame = 3;
		tick = 0;
		
		setWidth(180);
		setHeight(130);
		setHitBox(0, 35, 0, 45);
	}
	
	public void update() {
		tick ++;
		if (tick >= ticksPerFrame) {
			tick = 0;
			frame++;
		}
	}

	public void draw(Canvas canvas) {
		
		if (frame <= 5) {
			// Frame 4 reads x 540 to 720 of the strip.
			Rect src = new Rect((frame - 1) * 180, 0, frame * 180, 130);
			Rect dst = new Rect(x, y, x + 180, y + 130);
			canvas.drawBitmap(bitmap, src, dst, null);		
		}
	}
	
	@Override
	public boolean isAlive() {
		return frame <= 5;
	}

	/**
	 * The right edge changes per frame, so the flash reaches farthest in frame 2 (x + 180) and
	 * least in frames 1 and 5 (x + 100).
	 */
	@Override
	public int getRight() {
		if (frame == 1)
		  return x + 100;
		else if (frame == 2)
		  return x + 180;
		else if (frame == 3)
		  return x + 150;
		else if (frame == 4)
		  return x + 120;
		else
		  return x + 100;
	}
}
