/*
 * Each update adds the world's scroll step to the distance, moves the hero by its state, advances
 * the animation and updates the weapon and shield. Jumps rise 6 px per update until a cap that
 * depends on whether the jump is still held, then fall back to the ground row and running. Flight
 * climbs to about 110 px above the ground and ends after 300 updates. Pickups either top up the
 * weapon in hand or replace it, and a spent extra weapon falls back to the starting turret, which
 * the hero always keeps. Running out of lives sets the round-over state at once.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

/**
 * The hero. States: 0 new, 1 running, 2 rising in a jump, 5 falling, 6 round over, 9 flying
 * after the dart pickup, 10 flight over, 12 coming down. Holds the lives, the distance (the
 * score), the kills, the weapon in hand and the shield.
 */
public final class Player extends Entity2 {

	/**
	 * Pixels moved per update when rising, falling or climbing in flight.
	 */
	private static final int JUMP_STEP = 6;
	/**
	 * A released jump stops rising at 72 px (12 updates), a held one at 108 px (18 updates).
	 */
	private static final int MIN_RISE = 72;
	private static final int MAX_RISE = 108;
	private static final int FLIGHT_RISE = 110;
	private static final int FLIGHT_TIME = 300;

	private Bitmap jumpSheet;
	private Bitmap runSheet;
	private Bitmap flySheet;
	private UIModel world;
	private ScrollingBackground background;
	private AudioManager audio;
	private int groundY;
	private int state;
	private boolean jumping;
	private int flightTimer;
	private int frame;
	private int tick;
	private int lives;
	private int distance;
	private int kills;
	private Turret turret;
	private Shooter2 weapon;
	private Smoke shield;

	public Player(Bitmap jumpSheet, Bitmap runSheet, Bitmap flySheet, UIModel world) {
		this.jumpSheet = jumpSheet;
		this.runSheet = runSheet;
		this.flySheet = flySheet;
		this.world = world;
		// same row as the ground enemies
		groundY = world.screen.y - 186;
		x = 80;
		y = groundY;
		setWidth(50);
		setHeight(66);
		state = 0;
		lives = 3;
		turret = new Turret(SLDemoApplication.gun01Bitmap, this, world);
		weapon = turret;
	}

	@Override
	public void update() {
		// While the world scrolls, baseOffset is negative, so the distance grows. The game tests
		// see 4 per update.
		distance -= UIModel.baseOffset;
		if (state == 2) {
			y -= JUMP_STEP;
			int rise = groundY - y;
			// The cap is checked after each step. Releasing at a rise of 30 keeps rising to 72,
			// and releasing after 72 ends the rise on the next step.
			if (rise >= MAX_RISE || (!jumping && rise >= MIN_RISE)) {
				state = 5;
			}
		} else if (state == 5 || state == 12) {
			y += JUMP_STEP;
			if (y >= groundY) {
				y = groundY;
				state = 1;
			}
		} else if (state == 9) {
			// The climb steps while below the cap, so it overshoots: after 18 steps the rise is
			// 108, still under 110, and one more step ends it at 114.
			if (y > groundY - FLIGHT_RISE) {
				y -= JUMP_STEP;
			}
			flightTimer++;
			if (flightTimer >= FLIGHT_TIME) {
				flightTimer = 0;
				// Update has no branch for state 10, so the hero stays where the flight left it
				// until setState changes the state.
				state = 10;
			}
		}
		// One frame step every 3 updates, cycling frames 0 to 5, so a full cycle takes 18 updates.
		if (++tick >= 3) {
			tick = 0;
			frame = (frame + 1) % 6;
		}
		weapon.update();
		// An extra weapon is kept until both hasAmmo and hasBullets are false. It is still updated
		// and drawn until then.
		if (weapon != turret && !weapon.hasAmmo() && !weapon.hasBullets()) {
			weapon = turret;
		}
		if (shield != null) {
			shield.update();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == 9 || state == 10 || state == 12) {
			// Flight frames are 70 px wide and drawn 70 by 66 at the hero's position, wider than
			// the 50 px box used for running.
			canvas.drawBitmap(flySheet, new Rect(frame * 70, 0, frame * 70 + 70, 66),
					new Rect(x, y, x + 70, y + 66), null);
		} else {
			// Only states 2 and 5 use the jump sheet. State 12 comes down with the flight sheet
			// above.
			Bitmap sheet = (state == 2 || state == 5) ? jumpSheet : runSheet;
			canvas.drawBitmap(sheet, new Rect(frame * 50, 0, frame * 50 + 50, 66),
					new Rect(getLeft(), getTop(), getRight(), getBottom()), null);
		}
		weapon.draw(canvas);
		if (shield != null) {
			shield.draw(canvas);
		}
	}

	/**
	 * Keeps the hero on the screen and not below the road.
	 */
	public void clampPosition() {
		// Update never calls this, so whoever moves the hero must call it to keep y between 0 and
		// the ground row.
		if (y < 0) {
			y = 0;
		}
		if (y > groundY) {
			y = groundY;
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public int getLives() {
		return lives;
	}

	public void changeHealth(int amount) {
		setHealth(lives + amount);
	}

	/**
	 * At no lives the round is over at once.
	 */
	public void setHealth(int lives) {
		this.lives = lives;
		// Any total of 0 or less ends the round, whatever state the hero was in, flight included.
		if (lives <= 0) {
			state = 6;
		}
	}

	public int getDistance() {
		return distance;
	}

	public void addKill() {
		kills++;
	}

	public int getKills() {
		return kills;
	}

	public void fire() {
		weapon.fire();
	}

	public void collect(Ammo ammo) {
		// A Gun in hand only gains the pickup's count. Any other weapon, a Shooter with ammo left
		// included, is replaced by a new Gun holding just that count.
		if (weapon instanceof Gun) {
			weapon.addAmmo(ammo.getCount());
		} else {
			weapon = new Gun(SLDemoApplication.gun02Bitmap, SLDemoApplication.gunLightBitmap, ammo.getCount(), this, world);
		}
	}

	public void collect(Powerup powerup) {
		if (weapon instanceof Shooter) {
			weapon.addAmmo(powerup.getCount());
		} else {
			weapon = new Shooter(SLDemoApplication.gun03Bitmap, powerup.getCount(), this, world);
		}
	}

	/**
	 * 1 dart gun, 2 machine gun, 3 flamethrower.
	 */
	public int getGunLevel() {
		return weapon.state;
	}

	public int getAmmo() {
		return weapon.getAmmo();
	}

	public void hitMine() {
		// Each mine hit builds a new Smoke, so a second hit restarts its frames and its invincible
		// window.
		shield = new Smoke(SLDemoApplication.protectBitmap, this);
	}

	public boolean isInvincible() {
		// Invincible only while the shield's frame is at most 150. After that the shield stays set
		// and keeps being updated and drawn.
		return shield != null && shield.frame <= 150;
	}

	public void setBackground(ScrollingBackground background) {
		this.background = background;
	}

	public void setAudio(AudioManager audio) {
		this.audio = audio;
	}
}
