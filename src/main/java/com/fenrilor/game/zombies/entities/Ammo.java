/*
 * Pickup carrying an ammo count. While in state 1 it scrolls with the world by UIModel.baseOffset
 * each update and draws as a 40x40 bitmap. On collision it passes itself to Player.collect, which
 * can read getCount.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Ammo extends Entity {

	private Bitmap bitmap; 
	private int tick;
	private int ticks;
	private int count;
	
	public Ammo(Bitmap b, int x, int y, int count) {
		bitmap = b;
		
		this.x = x;
		this.y = y;
		
		ticks = 10;
		tick = 0;		
		
		this.count = count;
		
		// State 1 is the only state in which this class moves or draws.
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
			// The whole 40x40 bitmap is scaled into the entity's own bounds.
			Rect src = new Rect(0, 0, 40, 40);
			Rect dst = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}
	
	public void collide(Player p) {
		p.collect(this);
	}

	public int getCount() {
		return count;
	}
}
