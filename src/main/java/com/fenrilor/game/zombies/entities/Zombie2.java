/*
 * Moves and animates an enemy through numbered states. State 1 walks on a six-frame cycle and
 * plays one of four random sounds once x drops below 400. State 2 adds 25 to y each update, and
 * state 3 plays a three-frame sheet. States 2 and 3 both end in state 4, which is not drawn.
 * setState, which the gun calls on a hit, resets the frame so each animation starts from the
 * beginning.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

public class Zombie2 extends Entity2{

	private int frameTick = 0;
	private int moveTimer = 0;
	private int frameDelay;
	private int frame;
	private Bitmap walkSheet;
	private Bitmap deadSheet;
	private Bitmap attackSheet;
	private int spawnX;
	private int hitFlag;
	private int lane;
	private int row;
	protected int state;
	private boolean playedSound;
	
	public Zombie2(Bitmap walkBmp, Bitmap attackBmp, int spawnX, int y, int lane)
	{
		this.setX(spawnX);
		// y is also stored as row.
		this.setY(y);
		frameWidth = 50;
		frameHeight = 66;
		this.frameDelay = 3;
		state = 1;
		frame = 1;
		walkSheet = walkBmp;
		// One bitmap serves as the sheet for both state 2 and state 3, and state 2 draws only its
		// first 50x66 frame.
		deadSheet = attackBmp;
		attackSheet = attackBmp;
		this.spawnX = UIModel.baseOffset - 1;
		hitFlag = 0;
		this.lane = lane;
		row = y;
		setWidth(50);
		setHeight(66);
		setHitBox(5, 5, 5, 0);
		playedSound = false;
	}	
	
	@Override
	public void update()
	{		
		if (state == 1)
		{
			//play sound randomly
			if (playedSound == false && x < 400)
			{
				playedSound = true;
				int rand = UIModel.random.nextInt(4);
				switch (rand)
				{
					case 0:
						SLDemoApplication.resourceManager.playSound(27);
						break;
					case 1:
						SLDemoApplication.resourceManager.playSound(28);
						break;
					case 2:
						SLDemoApplication.resourceManager.playSound(29);
						break;
					case 3:
						SLDemoApplication.resourceManager.playSound(30);
						break;
				}
			}
			
			// At level 4 and above each lane adds one less to x per update. In both branches lane
			// 1 adds one less than the other lanes, so it moves one pixel per update further
			// toward smaller x.
			if (UIModel.level < 4)
			{
				if (lane == 1)
					this.moveX(UIModel.baseOffset - 2);
				else
					this.moveX(UIModel.baseOffset - 1);
			}
			else
			{
				if (lane == 1)
					this.moveX(UIModel.baseOffset - 3);
				else
					this.moveX(UIModel.baseOffset - 2);
			}
		}
		else if (state == 2)
		{
			this.moveX(UIModel.baseOffset);
			y = y + 25;
		}

		frameTick++;
		if (frameTick == frameDelay)
		{
			frameTick = 0;
			if (state == 1)
			{
				if (frame == 1)
				{
					frame = 2;
				}
				else if (frame == 2)
				{
					frame = 3;
				}
				else if (frame == 3)
				{
					frame = 4;
				}
				else if (frame == 4)
				{
					frame = 5;
				}
				else if (frame == 5)
				{
					frame = 6;
				}
				else
				{
					frame = 1;
				}
			}
			else if (state == 2)
			{
				// After setState(2) the frame reaches 12 on the twelfth step, 36 updates later,
				// and by then y has grown by 36 * 25 = 900.
				frame++;
				if (frame > 11)
				{
					frame = 0;
					state = 4;
				}
			}
			else if (state == 3)
			{
				//3 frames, then a sound
				frame++;
				// After setState(3), steps at updates 3, 6 and 9 raise the frame from 0 to 3,
				// drawing sheet columns 0 to 2, and update 12 plays sound 17 and enters state 4.
				if (frame > 3)
				{
					frame = 0;
					SLDemoApplication.resourceManager.playSound(17);
					state = 4;
				}
			}
			else if (state == 4)
			{
				frame = 0;
			}
		}
	}

	@Override
	public final void moveX(int amount) 
	{
		x = x + amount;
	}

	@Override
	public void draw(Canvas canvas) 
	{
		int sourceX = 0;
		Rect rect1;
		Rect rect2;
		// Frame 0 draws nothing, so the first three updates after setState(2) or setState(3) are
		// blank.
		if ((frame - 1) >= 0)
		{
			if (state == 1)
			{
				sourceX = (frame - 1) * 50;
				rect1 = new Rect(sourceX, 0, (sourceX + 50), 66);
				rect2 = new Rect(getLeft(), getTop(), getRight(), getBottom());
				canvas.drawBitmap(walkSheet, rect1, rect2, null);
			}
			else if (state == 2)
			{
				rect1 = new Rect(0, 0, 50, 66);
				rect2 = new Rect(getLeft(), getTop(), getRight(), getBottom());
				canvas.drawBitmap(deadSheet, rect1, rect2, null);
			}
			else if (state == 3)
			{
				sourceX = (frame - 1) * 50;
				rect1 = new Rect(sourceX, 0, (sourceX + 50), 66);
				rect2 = new Rect(getLeft(), getTop(), getRight(), getBottom());
				canvas.drawBitmap(attackSheet, rect1, rect2, null);
			}
		}
	}
	
	public final int getHitFlag()
	{
		return hitFlag;
	}
	
	public final void markHit()
	{
		this.hitFlag = 1;
	}
	
	public final void setState(int currentState)
	{
		state = currentState;
		
		if (state == 1)
		{
			frame = 1;
		}
		else if (state == 2)
		{
			frame = 0;
			frameTick = 0;
		}
		else if (state == 3)
		{
			// nextInt(5) picks one of five hit sounds with equal chance each time state 3 is set.
			switch (UIModel.random.nextInt(5))
			{
				case 0:
					SLDemoApplication.resourceManager.playSound(11);
					break;
				case 1:
					SLDemoApplication.resourceManager.playSound(23);
					break;
				case 2:
					SLDemoApplication.resourceManager.playSound(24);
					break;
				case 3:
					SLDemoApplication.resourceManager.playSound(25);
					break;
				case 4:
					SLDemoApplication.resourceManager.playSound(26);
					break;
			}
			frame = 0;
			frameTick = 0;
		}
	}
	
	public final int getState()
	{
		return state;
	}
	
}
