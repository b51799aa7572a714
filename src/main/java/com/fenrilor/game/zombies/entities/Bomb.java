/*
 * A pickup that scrolls with the world while in state 1, drawing its 35 by 30 image into its own
 * box, and that gives the hero one life when collide is called. In any other state it neither
 * moves nor draws.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The life pickup: one more life for the hero.
 */
public final class Bomb extends Entity {

	private Bitmap bitmap;

	public Bomb(Bitmap b, int x, int y) {
		bitmap = b;
		this.x = x;
		this.y = y;

		// Only state 1 moves and draws.
		state = 1;

		// The same 35 by 30 size as the source rectangle in draw, so the image is drawn unscaled.
		setWidth(35);
		setHeight(30);
		setHitBox(2, 2, 2, 2);
	}

	public void update() {
		if (state == 1) {
			// Moves by the world's scroll step, the amount the hero's distance grows by, with the
			// opposite sign.
			x += UIModel.baseOffset;
		}
	}

	public void draw(Canvas canvas) {
		if (state == 1) {
			Rect src = new Rect(0, 0, 35, 30);
			Rect dst = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}

	public void collide(Player p) {
		// Goes through changeHealth, so the new total passes through setHealth's check for the end
		// of the round.
		p.changeHealth(1);
	}
}
