package com.fenrilor.game.zombies.entities;

import android.graphics.Canvas;

/**
 * Base of every game object: a position, a size and a hit box inset from it.
 */
public class Entity2 {

	public int x;
	public int y;
	protected int frameWidth;
	protected int frameHeight;
	private int width;
	private int height;
	private int hitLeft, hitTop, hitRight, hitBottom;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void moveX(int amount) {
		x += amount;
	}

	public void shift(int amount) {
		x += amount;
	}

	public void update() {
	}

	public void draw(Canvas canvas) {
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	/**
	 * Insets of the hit box from each edge.
	 */
	public void setHitBox(int left, int top, int right, int bottom) {
		hitLeft = left;
		hitTop = top;
		hitRight = right;
		hitBottom = bottom;
	}

	/**
	 * True when the two hit boxes overlap.
	 */
	public boolean collidesWith(Entity2 other) {
		return getLeft() + hitLeft < other.getRight() - other.hitRight
				&& other.getLeft() + other.hitLeft < getRight() - hitRight
				&& getTop() + hitTop < other.getBottom() - other.hitBottom
				&& other.getTop() + other.hitTop < getBottom() - hitBottom;
	}
}
