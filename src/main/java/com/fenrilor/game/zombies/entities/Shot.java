/*
 * Scrolling 40x65 sprite drawn from the strip cell chosen by frame, with a hit flag that markHit
 * sets.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Shot extends Entity {
	private Bitmap bitmap;
	private int count;
	private int hitFlag;
	private int frame;
	/**
	 * Static, so all shots share one value, and each new Shot overwrites it with its constructor
	 * argument.
	 */
	private static int speed = -4;
	public Shot(Bitmap b, int x, int y, int speed, int frame) {
		bitmap = b;
		this.x = x;
		this.y = y;
		Shot.speed = speed;
		this.hitFlag = 0;
		this.frame = frame;

		// With count fixed at 1, the width is 40 and draw paints one cell.
		count = 1;
		
		setWidth(count * 40);
		setHeight(65);
		setHitBox(25, 10, 25, 0);
	}
	
	public void update() {
		x += UIModel.baseOffset;
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			// Frame is zero-based: frame 2 reads x 80 to 120.
			Rect src = new Rect(frame * 40, 0, (frame + 1) * 40, 65);
			Rect dst = new Rect(getLeft() + i * 40, getTop(), getLeft() + (i + 1)* 40, getBottom());
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}

	public int getHitFlag() {
		return hitFlag;
	}

	/**
	 * getHitFlag returns 0 until this is called.
	 */
	public void markHit() {
		this.hitFlag = 1;
	}
}
