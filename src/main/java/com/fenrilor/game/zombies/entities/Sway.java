/*
 * Provides three separate effects: a row of icons sized by setIconCount, a full-screen blink
 * overlay started by startBlink and advanced by update, and a swinging angle stepped by nextAngle.
 * draw does not use the angle.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Sway extends Entity2{

	private Bitmap blinkSheet;
	private Bitmap icon;
	private boolean animating;
	private int elapsed, period;
	private int mode;
	private float angle;
	private int swings;
	private final int maxSwings = 4;
	private int width, height;
	private int blinkFrame = -1;
	private int blinkCycle = 0;
	private int count;

	public Sway(Bitmap blinkSheet, Bitmap iconSheet, int displayWidth, int displayHeight)
	{
		this.blinkSheet = blinkSheet;
		icon = iconSheet;
		width = displayWidth;
		height = displayHeight;
	}

	@Override
	public final void update()
	{
		//blink loop
		if (blinkFrame >= 0)
		{
			// After startBlink, four updates raise the frame to 4 and each fifth update bumps
			// blinkCycle, so draw shows nothing for four updates, then sheet column 0 for five,
			// then column 1 for five, and the update that would make blinkCycle 3 ends the effect.
			if (blinkFrame >= 4)
			{
				blinkCycle++;
				blinkFrame = 0;
				if (blinkCycle > 2)
				{
					blinkFrame = -1;
					blinkCycle = 0;
				}
			}		
			else
				blinkFrame++;
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		int logoWidth = 35, logoHeight = 30, padding = 2;

		for (int i=0; i < count; i++)
		{
			//draw icons
			Rect rect1 = new Rect(0, 0, logoWidth, logoHeight);
			int startY = 45;
			// Icons run right to left, 37 px apart, at y 45-75; on an 800 px display icon 0 spans
			// x 763-798 and icon 1 spans x 726-761.
			Rect rect2 = new Rect(width - ((i+1)*(logoWidth+padding)), startY, width - (i*(logoWidth+padding)) - padding, startY + logoHeight);
			canvas.drawBitmap(icon, rect1, rect2, null);
		}
		
		//draw blink effect
		if (blinkFrame >= 0)
		{
			if (blinkCycle > 0)
			{
				int sourceX = (blinkCycle-1) * 180; //sprite width(180)*columnIndex
				Rect rect1 = new Rect(sourceX, 0, (sourceX + 180), 120);
				Rect rect2 = new Rect(0, 0, width, height);
				canvas.drawBitmap(blinkSheet, rect1, rect2, null);
			}
		}
	}

	public final void setIconCount(int icons)
	{
		count = icons;
	}

	public final float nextAngle()
	{
		if (animating)
		{
			elapsed++;
			// elapsed is not reset, so once it reaches period every later call takes a step. Mode
			// 1 walks a fixed list of shrinking angles by exact float comparison and leaves any
			// other angle unchanged; otherwise the angle flips between 0.8 and -0.8 until swings
			// runs out.
			if (elapsed >= period)
			{
				if (mode == 1)
				{
					if (angle == 2.5f)
						angle = -2.4f;
					else if (angle == -2.4f)
						angle = 2.3f;
					else if (angle == 2.3f)
						angle = -2.2f;
					else if (angle == -2.2f)
						angle = 2.0f;
					else if (angle == 2.0f)
						angle = -1.8f;
					else if (angle == -1.8f)
						angle = 1.5f;
					else if (angle == 1.5f)
						angle = -1.2f;
					else if (angle == -1.2f)
						angle = 1.0f;
					else if (angle == 1.0f)
						angle = -0.5f;
					else if (angle == -0.5f)
					{
						//stop
						angle = 0;
						animating = false; 
					}
					else if (angle == 0)
						animating = false;
				}							
				else
				{
					//swinging logic
					swings--;
					if (swings > 0)
					{
						//continue
						if (angle == 0.8f)
							angle = -0.8f;
						else if (angle == -0.8f)
							angle = 0.8f;
					}
					else
					{
						//stop
						angle = 0;
						animating = false;
					}					
				}
			}
		}
		else
		{
			angle = 0;
		}

		return angle;
	}

	public final boolean isAnimating()
	{		
		return animating;
	}

	public final void startBlink()
	{
		blinkFrame = 0;
		blinkCycle = 0;
	}

}
