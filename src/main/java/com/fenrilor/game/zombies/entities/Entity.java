/*
 * Adds a public state and a no-op collide hook to Entity2.
 */
package com.fenrilor.game.zombies.entities;

public class Entity extends Entity2 {
	
	public int state;
	
	public Entity() {
	}
	
	public void collide(Player p) {		
	}
}
