/*
 * Player's gun. It is drawn at a fixed offset from the player unless the player is in state 9, 10
 * or 12. Fire creates a Monster flash if none is active. Each update advances that flash and,
 * while it is alive, kills every active enemy and flyer it touches, crediting the player for each.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombies.SLDemoApplication;

public final class Turret extends Shooter2 {
	private Bitmap bitmap;
	private Monster dart;
	private Player player;
	private UIModel world;
	private int ticks;
	public Turret(Bitmap b, Player p, UIModel w) {
		bitmap = b;
		
		x = p.getLeft() + 24;
		y = p.getTop() + 19;
		
		
		player = p;
		ticks = 0;
		world = w;

		state = 1;

		dart = null;
		
		setWidth(40);
		setHeight(22);
		setHitBox(0, 0, 0, 0);
	}

	public void update() {
		if (dart != null) {
			// A flash past frame 5 is dropped, which lets the next fire create a new one.
			if (dart.frame > 5) {
				dart = null;
			} else {
				dart.update();
				
				if (dart.isAlive()) {
					for (Zombie2 zombie: world.enemies) {
						// Only state-1 zombies are checked, and each is moved out of state 1, so
						// one zombie adds at most one kill.
						if (zombie.getState() == 1 && zombie.collidesWith(dart)) {
							zombie.setState(3);
							player.addKill();
						}
					}
					// Flyers are killed by setting state 2, not 3.
					for (Zombie zombie: world.flyers) {
						if ((zombie.state == 1) && zombie.collidesWith(dart)) {
							zombie.setState(2);
							player.addKill();
						}
					}					
				}
			}
		}
	}

	public void draw(Canvas canvas) {
		if ((player.getState() != 9) && 
			(player.getState() != 12) &&
			(player.getState() != 10)) 
		{
		  Rect src = new Rect(0, 0, 40, 22);
		  // The position is recomputed from the player on each draw, so the gun tracks the
		  // player's movement.
		  x = player.getLeft() + 24;
		  y = player.getTop() + 19;
		  Rect dst = new Rect(x, y, x + 40, y + 22);
		  canvas.drawBitmap(bitmap, src, dst, null);
		}
		if (dart != null) {
			dart.draw(canvas);
		}
	}

	@Override
	public boolean hasBullets() {
		// True only while a flash is active.
		return dart != null;
	}

	@Override
	public void fire() {
		// A second fire while a flash is playing only logs and spawns nothing.
		if (dart == null) {
			SLDemoApplication.resourceManager.playSound(19);
			dart = new Monster(SLDemoApplication.gun01LightBitmap, player);
		} else {
			Log.v("GameLog", "handlePressButton(Fire) invalid");
		}
	}

	@Override
	public int getAmmo() {
		// Always 0, whatever has been fired.
		return 0;
	}
}
