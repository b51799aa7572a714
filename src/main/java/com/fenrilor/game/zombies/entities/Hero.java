package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//主角
public final class Hero extends Entity2 {
	
	private int frameTick;
	private int tick;
	private int speed;
	private Bitmap runBitmap;
	private Bitmap jumpBitmap;
	private Bitmap hurtBitmap;
	private Bitmap effectBitmap;
	private int state;
	private boolean isFalling;
	private boolean isHurt;
	private int position;
	private int y;
	private int width;
	private int height;
	private int effectFrame;
	private int effectX;
	private int effectY;
	
	public Hero(Bitmap runBitmap, Bitmap jumpBitmap, Bitmap hurtBitmap, Bitmap effectBitmap, int x, int y, int effectFrame, int effectX) {
		this.runBitmap = runBitmap;
		this.jumpBitmap = jumpBitmap;
		this.hurtBitmap = hurtBitmap;
		this.effectBitmap = effectBitmap;
		// position is kept in tenths of a pixel; x 12 is stored as 120.
		this.position = x * 10;
		this.y = y;
		this.width = 400;
		this.height = 200;
		// Starts in state 2, which draws the hurt bitmap.
		this.state = 2;
		
		this.frameTick = 0;
		this.speed = 10;
		this.tick = 0;

		this.isFalling = false;
		this.isHurt = false;
		this.effectFrame = effectFrame;
		this.effectX = effectX;
		this.effectY = -150;
	}
	
	@Override
	public void update() {
		// OFFSET is in whole pixels, so it is scaled to tenths.
		shift(UIModel.baseOffset * 10);
	}
	
	@Override
	public void shift(int value) {
		this.position += value;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = null;
		// State 2 is hurt and 3 is jump; any other state draws the run bitmap.
		switch(state) {
			case 1:
				bitmap = runBitmap;
				break;
			case 2:
				bitmap = hurtBitmap;
				break;
			case 3:
				bitmap = jumpBitmap;
				break;
			default:
				bitmap = runBitmap;
				break;
		}
		// Dividing by 10 drops the tenths and rounds toward zero, so -15 gives -1.
		canvas.drawBitmap(bitmap, position / 10, y, null);
		// effectFrame 0 draws no effect.
		if (effectFrame != 0) {
			// Effect cells are 84x150; frame 2 reads x 84 to 168, drawn effectX right of the hero
			// and 150 px above y.
			Rect src = new Rect((effectFrame - 1) * 84, 0, effectFrame * 84, 150);
			Rect dst = new Rect(position / 10 + effectX, y + effectY, position / 10 + effectX + 84, y + effectY + 150);
			canvas.drawBitmap(effectBitmap, src, dst, null);
		}
	}

	@Override
	public int getLeft() {
		return position / 10;
	}

	@Override
	public int getRight() {
		return position / 10 + width;
	}
	
	@Override
	public int getTop() {
		return y;
	}
	
	@Override
	public int getBottom() {
		return y + height;
	}
}
