package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

/**
 * The dart pickup, scrolling with the track. Touching it in state 1 or 2 sends the player to
 * state 9.
 */
public final class Hazard extends Entity
{
	private int speed;
	private int fallDelay;
	private int velocityX;
	private int velocityY;
	private Bitmap image;

	public Hazard(Bitmap image, int startX, int startY)
	{
		this.image = image;
		x = startX;
		y = startY;
		speed = 10;
		fallDelay = 0;
		state = 1;
		velocityX = 0;
		velocityY = 0;
		setWidth(40);
		setHeight(40);
		// 2-pixel inset hitbox on the 40x40 sprite.
		setHitBox(2, 2, 2, 2);
	}

	@Override
	public final void update()
	{
		if (state == 1)
		{
			x += UIModel.baseOffset;

		}
		else if (state == 2)
		{
			x += velocityX;
			y += velocityY;
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// Drawn only in state 1, so a hazard that collidePickups set to state 2 disappears.
		if (state == 1)
		{
		
			Rect src = new Rect(0, 0,40,40);
			Rect c = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(image, src, c, null);
		}
	}

	@Override
	public final void collide(Player player)
	{
		SLDemoApplication.resourceManager.playSound(6);
		if (player.getState() == 1
				|| player.getState() == 2)
		{
			player.setState(9);
		}
	}

}
