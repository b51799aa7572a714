package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Heads-up display with five slots: 1 jump button, 2 fire button, 3 pause button, 4 distance
 * panel and 5 speed toggle. It also shows the weapon counter and a blinking cursor.
 */
public final class Hud extends Entity2 {

	private Bitmap jumpSprite;
	private Bitmap fireSprite;
	private Bitmap pauseSprite;
	private Bitmap digitSheet;
	private Bitmap bannerSprite;
	private Bitmap toggleSprite;
	private Bitmap gunIconSprite;
	private Bitmap cursorSprite;
	private int x1, y1;
	private int x2, y2;
	private int x3, y3;
	private int x4, y4;
	private int x5, y5;
	private int counterX, counterY;
	private int pad;
	private int slot1State;
	private int slot2State;
	private int slot3State;
	private int score;
	private Paint textPaint;
	private int weaponType;
	private int bulletCount;
	private boolean blinkOn;
	private int blinkTick;
	private int blinkPeriod = 3;
	private int blinkCount;
	private int ageTicks;
	private boolean speedRaised;

	public Hud(Bitmap jumpButton, Bitmap fireButton, Bitmap pauseButton, Bitmap digitFont, 
						Bitmap scoreFrame, Bitmap speedButton, Bitmap weaponIcon, 
            Bitmap arrowIcon, int x1, int y1, int x2, int y2, 
            int x3, int x4)
	{
		textPaint = new Paint();
		jumpSprite = jumpButton;
		fireSprite = fireButton;
		pauseSprite = pauseButton;
		digitSheet = digitFont;
		bannerSprite = scoreFrame;
		toggleSprite = speedButton;
		gunIconSprite = weaponIcon;
		cursorSprite = arrowIcon;
		x5 = 80;
		y5 = 5;
		counterX = 160;
		counterY = 5;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		// Only x1 to x4, y1 and y2 come from the caller, and every other slot coordinate is fixed.
		y3 = 5;
		this.x4 = x4;
		y4 = 2;
		pad = 0;
		this.score = 0;
		this.slot1State = 1;
		this.slot2State = 1;
		this.slot3State = 1;
		this.weaponType = 1;
		this.bulletCount = 0;
		this.blinkCount = 0;
		this.blinkTick = 0;
		this.blinkOn = true;
		this.ageTicks = 0;

		//set font properties for the counter text
		textPaint.setColor(Color.GREEN);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(20);
	}

	/**
	 * Returns the sprite column (1 or 2) for slots 1 and 2, 1 for slots 3 to 5, and 0 for any
	 * other index.
	 */
	private int slotState(int slotIndex)
	{
		int value = 0;
		if (slotIndex == 1) // slot1
		{
			value = slot1State == 1 ? 1 : 2;
		}
		else if (slotIndex == 2) //slot2
		{			
			value = slot2State == 1 ? 1 : 2;
		}
		else if (slotIndex == 3) // pause button
		{
			value = 1;
		}
		else if (slotIndex == 4) //distance panel
		{
			value = 1;
		}
		else if (slotIndex == 5) //toggle
		{
			value = 1;
		}
		
		return value;
	}

	@Override
	public final void update()
	{		
		ageTicks++;
		// Blinking runs only from tick 50 to tick 300. Before that the cursor shows, and after
		// that blinkOn keeps its last value.
		if (ageTicks >= 50 && ageTicks <= 300)
		{
			//blinking window
			if (blinkCount > 3)
			{
				blinkOn = false;
			}
			else
			{
				// Activating slot 3 ends the blinking early and for good.
				if (slot3State == 2) //end blinking
				{
					blinkCount = 4;
					blinkOn = false;
				}
				else
				{
					blinkTick++;
					// The first toggle comes 3 ticks in. After that the cursor stays off for 5
					// ticks and on for 25, and once blinkCount passes 3 it is switched off for
					// good.
					if (blinkTick >= blinkPeriod)
					{
						blinkTick = 0;
						blinkOn = !blinkOn;
						if (blinkOn)
						{
							blinkPeriod = 25;
							blinkCount++;
						}
						else
							blinkPeriod = 5;
					}
				}
			}
		}
	}

	public final void setWeapon(int currentWeapon, int ammo)
	{
		weaponType = currentWeapon;
		bulletCount = ammo;			
	}

	@Override
	public final void draw(Canvas canvas)
	{
		//draw pause button
		canvas.drawBitmap(pauseSprite, slotX(3), slotY(3), null);

		//draw jump button
		int offset = (slotState(1) - 1) * 60; //sprite width(60*(1 or 2))
		Rect rect1 = new Rect(offset, 0, (offset + 60), 60);
		Rect rect2 = new Rect(slotX(1), slotY(1), slotRight(1), slotBottom(1));
		canvas.drawBitmap(jumpSprite, rect1, rect2, null);

		//draw fire button
		offset = (slotState(2) - 1) * 60;
		rect1.set(offset, 0, offset + 60, 60);
		rect2.set(slotX(2), slotY(2), slotRight(2), slotBottom(2));
		canvas.drawBitmap(fireSprite, rect1, rect2, null);

		//draw a toggle button
		if (speedRaised)
		{
			offset = (slotState(5) - 1) * 28; //sprite width 28
			rect1.set(offset, 0, offset + 28, 28);
			rect2.set(slotX(5), slotY(5), slotRight(5), slotBottom(5));
			canvas.drawBitmap(toggleSprite, rect1, rect2, null);
		}	
		else
		{
			// slotState(5) is always 1, so the toggle uses column 0 when the speed is raised and
			// column 1 otherwise.
			offset = slotState(5) * 28;
			rect1.set(offset, 0, offset + 28, 28);
			rect2.set(slotX(5), slotY(5), slotRight(5), slotBottom(5));
			canvas.drawBitmap(toggleSprite, rect1, rect2, null);
		}		
		
		//draw message banner
		offset = (slotState(4) - 1) * 130; //sprite width(130*(1 or 2))
		rect1.set(offset, 0, offset + 130, 40);
		rect2.set(slotX(4), slotY(4), slotRight(4), slotBottom(4));
		canvas.drawBitmap(bannerSprite, rect1, rect2, null);
		
		//draw the score
		String scoreValue = String.format("%05d", score);
		int digitValue;
		for (int i=0; i<5; i++)
		{
			digitValue = Integer.parseInt(scoreValue.substring(i, i+1));
			
			// Each digit selects its own 19x23 column of digitSheet; for example, 7 reads x 133 to
			// 152.
			rect1.set(digitValue*19, 0, digitValue*19+19, 23);
			rect2.set(slotX(4) + 0 + 9 + (i*19), slotY(4) + pad + 9, slotX(4) + 0 + (i+1)*19 + 9, slotY(4) + pad + 23 + 9);
			canvas.drawBitmap(digitSheet, rect1, rect2, null);
		}
		
		//draw weapon icon
		if (weaponType == 2)
		{
			Rect imgRect = new Rect(0, 0, 55, 30);
			Rect dstRect = new Rect(counterX, counterY, counterX+55, counterY+30);
			canvas.drawBitmap(gunIconSprite, imgRect, dstRect, null);
		}
		else if (weaponType == 3)
		{
			Rect imgRect = new Rect(55, 0, 110, 30);
			Rect dstRect = new Rect(counterX, counterY, counterX+55, counterY+30);
			canvas.drawBitmap(gunIconSprite, imgRect, dstRect, null);
		}		
		//draw weapon quantity
		if (bulletCount > 0)
		{
			canvas.drawText("X " + bulletCount, counterX + 58, counterY + 20, textPaint);
		}
		
		//draw blinking cursor
		if (blinkOn)
		{
			// The cursor sits 4 px up and left of the pause button.
			int x = slotX(3) - 4, y = slotY(3) - 4;
			canvas.drawBitmap(cursorSprite, x, y, null);	
		}
	}

	public final void setSpeedRaised(boolean raised)
	{
		//the toggle shows whether the speed is raised		
		speedRaised = raised;
	}
	
	public final void setScore(int scoreValue)
	{
		score = scoreValue;
	}

	/**
	 * Indexes outside 1 to 5 fall back to slot 1.
	 */
	public final int slotX(int slotIndex)
	{
		int value = x1;
		
		if (slotIndex == 1) value = x1;
		if (slotIndex == 2) value = x2;
		if (slotIndex == 3) value = x3;
		if (slotIndex == 4) value = x4;
		if (slotIndex == 5) value = x5;
		
		return value;
	}

	public final int slotY(int slotIndex)
	{
		int value = y1;
		
		if (slotIndex == 1) value = y1;
		if (slotIndex == 2) value = y2;
		if (slotIndex == 3) value = y3;
		if (slotIndex == 4) value = y4;
		if (slotIndex == 5) value = y5;
		
		return value;
	}

	/**
	 * Slot sizes are 60x60 for slots 1 and 2, 30x30 for slot 3, 130x40 for slot 4 and 28x28 for
	 * slot 5.
	 */
	public final int slotRight(int slotIndex)
	{
		int value = x1 + 60;
		
		if (slotIndex == 1) value = x1 + 60;
		if (slotIndex == 2) value = x2 + 60;
		if (slotIndex == 3) value = x3 + 30;
		if (slotIndex == 4) value = x4 + 130;
		if (slotIndex == 5) value = x5 + 28;
		
		return value;
	}

	public final int slotBottom(int slotIndex)
	{	
		int value = y1 + 40;
		
		if (slotIndex == 1) value = y1 + 60;
		if (slotIndex == 2) value = y2 + 60;
		if (slotIndex == 3) value = y3 + 30;
		if (slotIndex == 4) value = y4 + 40;
		if (slotIndex == 5) value = y5 + 28;
		
		return value;
	}

	/**
	 * Activating one of the jump and fire buttons releases the other, so at most one is pressed.
	 */
	public final void activateSlot(int slotIndex)
	{
		if (slotIndex == 1) //jump button
		{
			slot1State = 2;
			slot2State = 1;
		}
		else if (slotIndex == 2) //fire button
		{
			slot2State = 2;
			slot1State = 1;
		}
		else if (slotIndex == 3)
		{
			slot3State = 2;
		}
	}

	public final void deactivateSlot(int slotIndex)
	{
		if (slotIndex == 1) //jump button
		{
			slot1State = 1;
		}
		else if (slotIndex == 2) //fire button
		{
			slot2State = 1;
		}
		else if (slotIndex == 3)
		{
			slot3State = 1;
		}
	}
}
