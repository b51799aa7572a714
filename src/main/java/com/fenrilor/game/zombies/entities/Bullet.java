/*
 * Moves one projectile 9 px right per update from a spawn point 64 px right of and 13 px below the
 * player's top-left, and draws the 24x24 corner of its bitmap scaled into a 34x34 box.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Bullet extends Sprite {

	private Bitmap sprite;
	private int frame;
	private int speed;
	private int direction;
	private int life;
	
	public Bullet(Bitmap image, Player p, int direction)
	{
		this.sprite = image;
		this.y = (p.getTop() + 13);
		this.x = (p.getLeft() + 64);
		this.life = 1;
		this.speed = 4;
		this.frame = 0;
		this.direction = direction;
		setWidth(34);
		setHeight(34);
		setHitBox(0, 12, 0, 12);
	}

	@Override
	public final void update()
	{
		// Direction 1 drifts down and direction 2 drifts up one pixel per tick, but only while x
		// is under 180, so a fanned shot spreads near the gun and then flies level.
		if (direction == 0)
		{			
			x = (x + 9);
		}
		else if (direction == 1)
		{
			if (x < 180)
			{
				y++;
			}
			x = (x + 9);
		}
		else if (direction == 2)
		{
			if (x < 180)
			{
				y--;
			}
			x = (x + 9);
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		Rect rect1 = new Rect(0, 0, 24, 24);
		Rect rect2 = new Rect(x, y, (x + 34), (y + 34));
		canvas.drawBitmap(sprite, rect1, rect2, null);
	}

	@Override
	public final boolean isAlive()
	{
		return life <= 4;
	}

}
