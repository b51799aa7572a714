package com.fenrilor.game.zombies.entities;

/**
 * An effect or shot that lasts a while; isAlive tells whether it can still hit.
 */
public abstract class Sprite extends Entity2 {

	public abstract boolean isAlive();
}
