package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A piece of the road, laid by UIModel 400 px apart, with an optional roadside element above it.
 */
public final class Hero extends Entity2 {
	
	private int frameTick;
	private int tick;
	private int speed;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap midBitmap;
	private Bitmap elementBitmap;
	private int state;
	private boolean isFalling;
	private boolean isHurt;
	private int position;
	private int y;
	private int width;
	private int height;
	private int elementFrame;
	private int elementX;
	private int elementY;
	
	public Hero(Bitmap leftBitmap, Bitmap rightBitmap, Bitmap midBitmap, Bitmap elementBitmap, int x, int y, int elementFrame, int elementX) {
		this.leftBitmap = leftBitmap;
		this.rightBitmap = rightBitmap;
		this.midBitmap = midBitmap;
		this.elementBitmap = elementBitmap;
		// position is kept in tenths of a pixel; x 12 is stored as 120.
		this.position = x * 10;
		this.y = y;
		this.width = 400;
		this.height = 200;
		// Starts in state 2, which draws the middle piece.
		this.state = 2;
		
		this.frameTick = 0;
		this.speed = 10;
		this.tick = 0;

		this.isFalling = false;
		this.isHurt = false;
		this.elementFrame = elementFrame;
		this.elementX = elementX;
		this.elementY = -150;
	}
	
	@Override
	public void update() {
		// baseOffset is in whole pixels, so it is scaled to tenths.
		shift(UIModel.baseOffset * 10);
	}
	
	@Override
	public void shift(int value) {
		this.position += value;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = null;
		// State 2 is the middle piece and 3 the right end; any other state draws the left end.
		switch(state) {
			case 1:
				bitmap = leftBitmap;
				break;
			case 2:
				bitmap = midBitmap;
				break;
			case 3:
				bitmap = rightBitmap;
				break;
			default:
				bitmap = leftBitmap;
				break;
		}
		// Dividing by 10 drops the tenths and rounds toward zero, so -15 gives -1.
		canvas.drawBitmap(bitmap, position / 10, y, null);
		// elementFrame 0 draws no element.
		if (elementFrame != 0) {
			// Element cells are 84x150; frame 2 reads x 84 to 168, drawn elementX right of the
			// piece and 150 px above y.
			Rect src = new Rect((elementFrame - 1) * 84, 0, elementFrame * 84, 150);
			Rect dst = new Rect(position / 10 + elementX, y + elementY, position / 10 + elementX + 84, y + elementY + 150);
			canvas.drawBitmap(elementBitmap, src, dst, null);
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
