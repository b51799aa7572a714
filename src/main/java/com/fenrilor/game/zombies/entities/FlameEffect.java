/*
 * Short flame animation fixed to the player: four 300x62 frames, each held for four updates, alive
 * while frame is at most 4.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//火焰特效
public final class FlameEffect extends Sprite {
	public int frame;
	private int tick;	
	private int ticksPerFrame;
	private Bitmap bitmap;
	private Player player;
		
	public FlameEffect(Bitmap b, Player p) {
		bitmap = b;
		player = p;
		x = player.getLeft() + 58;
		y = player.getTop() - 6;

		frame = 1;

		ticksPerFrame = 4;
		tick = 0;
		
		setWidth(300);
		setHeight(62);
		setHitBox(0, 18, 0, 18);
	}
	
	public void update() {
		tick ++;
		if (tick >= ticksPerFrame) {
			tick = 0;
			frame++;
		}
	}

	public void draw(Canvas canvas) {
		
		if (frame <= 4) {
			// The position is taken again from the player on each draw, so the flame follows a
			// moving player.
			x = player.getLeft() + 58;
		    y = player.getTop() - 6;
			// Frame 2 reads x 300 to 600 of the strip.
			Rect src = new Rect((frame - 1) * 300, 0, frame * 300, 62);
			Rect dst = new Rect(x, y, x + 300, y + 62);
			canvas.drawBitmap(bitmap, src, dst, null);		
		}
	}
	
	@Override
	public boolean isAlive() {
		return frame <= 4;
	}
}
