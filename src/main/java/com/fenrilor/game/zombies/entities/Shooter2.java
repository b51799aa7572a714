/*
 * Weapon base with a public state and fire and ammo methods that default to no-ops, 0 or false.
 */
package com.fenrilor.game.zombies.entities;

public class Shooter2 extends Entity2 {

	public int state;
	
	public void fire() { }
	public void addAmmo(int newAmmo) { }
	public int getAmmo() { return 0; }
	public boolean hasAmmo() { return false; }
	public boolean hasBullets() { return false; }
}
