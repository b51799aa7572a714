/*
 * Hazard that scrolls by UIModel.baseOffset while in state 1, draws as a 40x40 bitmap, and calls
 * Player.hitMine on collision.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Mine extends Entity {

	private Bitmap bitmap; 
	private int tick;
	private int ticks;
	
	public Mine(Bitmap b, int x, int y) {
		bitmap = b;
		
		this.x = x;
		this.y = y;
		
		ticks = 10;
		tick = 0;		
		
		
		state = 1;
	
		setWidth(40);
		setHeight(40);
		setHitBox(2, 2, 2, 2);
	}
	
	public void update() {
		if (state == 1) {
		   x += UIModel.baseOffset;
		}
	}

	public void draw(Canvas canvas) {
		if (state == 1) {
			Rect src = new Rect(0, 0, 40, 40);
			Rect dst = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}
	
	public void collide(Player p) {
		// Unlike Ammo and Powerup, the player gets no reference to this mine.
		p.hitMine();
	}
}
