/*
 * Draws the results screen: the 10x10 corner of the background bitmap stretched over the whole
 * display, the panel on top, and the distance and kill count that setResults last stored, in a
 * green 20 px font loaded from the app's assets. update does nothing, so the screen changes only
 * when setResults is called.
 */
package com.fenrilor.game.zombies.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Pause screen with a full-screen background, a centred 300x160 panel and the distance and kill
 * count.
 */
public final class Scoreboard extends Entity2 {

	private Bitmap backgroundSprite;
	private Bitmap panelSprite;
	private int screenWidth;
	private int screenHeight;
	private Paint textPaint;
	private int kills, distance;

	public Scoreboard(Bitmap background, Bitmap panel, int displayWidth, int displayHeight, Context context)
	{		
		textPaint = new Paint();
		backgroundSprite = background;
		panelSprite = panel;
		screenWidth = displayWidth;
		screenHeight = displayHeight;
		
		//set font properties for scoreboard
		textPaint.setColor(Color.GREEN);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(20);
		
		//apply decade font
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/Decade.ttf");
		textPaint.setTypeface(tf);
	}

	@Override
	public final void update()
	{
		
	}

	public final void setResults(int zombieKills, int howFar)
	{
		kills = zombieKills;
		distance = howFar;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		//draw background
	    Rect rect1 = new Rect(0, 0, 10, 10);
	    Rect rect2 = new Rect(0, 0, screenWidth, screenHeight);
	    canvas.drawBitmap(backgroundSprite, rect1, rect2, null);
	    
	    //draw scoreboard
	    rect1 = new Rect(0, 0, 300, 160);
	    // The panel is centred horizontally with its bottom 100 px above the display bottom. On an
	    // 800x480 display it spans x 250-550 and y 220-380, and both texts start at x 410 on
	    // baselines y 312 and y 362.
	    rect2 = new Rect(screenWidth/2 - 150, screenHeight-100-160, 
	    											screenWidth/2 + 150, screenHeight-100);
	    canvas.drawBitmap(panelSprite, rect1, rect2, null);
	    
	    //draw scores
    	canvas.drawText(distance + "M", screenWidth/2 - 150 + 160, 
    			screenHeight-100-160 + 92, textPaint);
    	
    	canvas.drawText(kills + "", screenWidth/2 - 150 + 160, 
    			screenHeight-100-160 + 142, textPaint);
	}

}
