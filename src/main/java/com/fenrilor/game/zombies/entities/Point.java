/*
 * Plain mutable holder for a position and a state that starts at 0.
 */
package com.fenrilor.game.zombies.entities;

public final class Point {

	private int size;
	public int x;
	public int y;
	public int state;
	
	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
		this.state = 0;
		size = 20;
	}
}
