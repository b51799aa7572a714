/*
 * Drives the hero through UIModel presses and updates and checks jumping, each gun, the pickups
 * and damage. Each test builds a fresh world with newWorld and runs one update so the road exists,
 * then places enemies, flyers, blocks and pickups by hand, reaching the private lists by
 * reflection through list. Outcomes are read from the hero's getters, from the frame drawn to a
 * shadow canvas and from the sound pool's record.
 */
package com.fenrilor.game.zombies.entities;

import static com.fenrilor.game.zombies.entities.Worlds.count;
import static com.fenrilor.game.zombies.entities.Worlds.drawn;
import static com.fenrilor.game.zombies.entities.Worlds.highestTop;
import static com.fenrilor.game.zombies.entities.Worlds.list;
import static com.fenrilor.game.zombies.entities.Worlds.newWorld;
import static com.fenrilor.game.zombies.entities.Worlds.played;
import static com.fenrilor.game.zombies.entities.Worlds.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.fenrilor.game.zombies.R;
import com.fenrilor.game.zombies.SLDemoApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The hero in the world as GameView builds it, on an 800x480 screen: the hero runs at x 80 to 130
 * with its top at 294; the road's pickups lie at y 314, the floating ones at 204.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	@Test
	public void heldJumpClearsABlockAndReachesAFloatingPickup() {
		UIModel world = newWorld();
		world.update();
		// A roadblock just ahead of the hero at x 145, at the road's base offset; the jump has to
		// clear it, or a life is lost as the last test shows.
		list(world, "blocks").add(new Shot(SLDemoApplication.roadblockBitmap, 145, 315, UIModel.baseOffset, 0));
		// A Bomb floating at y 204, out of reach from the road, worth one extra life.
		list(world, "pickups").add(new Bomb(SLDemoApplication.numBitmap, 176, 204));
		// A press at (100,400) returns 1, a jump, and puts the hero in state 2 while airborne;
		// state 1 is running.
		assertEquals(1, world.handlePress(100, 400));
		assertEquals(2, world.player.getState());
		int top = highestTop(world, 40);
		// The apex is 108 px above the running top: 294 - 108 = 186, which is high enough to reach
		// the Bomb at 204.
		assertEquals(294 - 108, top);
		assertEquals(1, world.player.getState());
		assertEquals(294, world.player.getTop());
		// The hero starts with three lives, so 4 means the floating Bomb was taken and the block
		// did no harm.
		assertEquals(4, world.player.getLives());
	}

	@Test
	public void eachWeaponFiresAndKills() {
		UIModel world = newWorld();
		world.update();
		// This enemy is out of contact at x 260, and the dart reaches it on the third update;
		// state 3 is dead.
		Zombie2 enemy = enemyAt(world, 260);
		assertEquals(2, world.handlePress(600, 400));
		update(world, 3);
		assertEquals(3, enemy.getState());
		assertEquals(1, world.player.getKills());
		assertTrue(played(R.raw.dart_gun));

		// An Ammo pickup at the hero's feet switches to gun level 2 with 100 rounds, and the sound
		// it makes is the machine gun's.
		list(world, "pickups").add(new Ammo(SLDemoApplication.gun02FootBitmap, 90, 314, 100));
		world.update();
		// A flyer at x 300 lowered to y 280, into the line of fire; 20 updates of held fire give
		// the rounds time to reach it.
		Zombie flyer = new Zombie(SLDemoApplication.enemyFlyBitmap, SLDemoApplication.flyDeadBitmap, world.player, 0, 300, 480);
		flyer.y = 280;
		world.flyers.add(flyer);
		world.handlePress(600, 400);
		update(world, 20);
		assertEquals(2, world.player.getKills());
		assertTrue(played(R.raw.machine_gun));
		String hud = drawn(world);
		// The HUD shows the gun icon at (160,5) and the rounds left as X plus the count, which has
		// fallen below 100.
		assertTrue(hud.contains("drawable/gundis scaled to 110 x 30 with filter true at (160,5) with height=30 and width=55 taken from Rect(0, 0 - 55, 30)"));
		assertTrue(world.player.getAmmo() < 100);
		assertTrue(hud.contains("text X " + world.player.getAmmo()));

		// A Powerup switches to gun level 3 with 12 shots; one press spends one, leaving 11, and
		// one update is enough to kill.
		list(world, "pickups").add(new Powerup(SLDemoApplication.gun03FootBitmap, 90, 314, 12));
		world.update();
		enemyAt(world, 260);
		world.handlePress(600, 400);
		world.update();
		assertEquals(3, world.player.getKills());
		assertTrue(played(R.raw.flamethrower));
		assertEquals(3, world.player.getGunLevel());
		assertEquals(11, world.player.getAmmo());
	}

	@Test
	public void weaponWithNoAmmoAndNoShotInFlightGoesBackToTheDartGun() {
		UIModel world = newWorld();
		world.update();
		// A single round: once it is fired the ammo is 0, but the gun stays at level 2 until the
		// shot is gone, and 200 updates is ample for that.
		list(world, "pickups").add(new Ammo(SLDemoApplication.gun02FootBitmap, 90, 314, 1));
		world.update();
		world.handlePress(600, 400);
		update(world, 20);
		// the burst stops with the last round
		assertEquals(2, world.player.getGunLevel());
		assertEquals(0, world.player.getAmmo());
		update(world, 200);
		assertEquals(1, world.player.getGunLevel());
	}

	@Test
	public void pickupsArmShieldFlyAndHeal() {
		UIModel world = newWorld();
		world.update();
		List<Entity2> pickups = list(world, "pickups");
		pickups.add(new Ammo(SLDemoApplication.gun02FootBitmap, 90, 314, 100));
		world.update();
		// A second Ammo adds its rounds to the same gun: 100 + 200 = 300.
		pickups.add(new Ammo(SLDemoApplication.gun02Foot2Bitmap, 90, 314, 200));
		world.update();
		assertEquals(2, world.player.getGunLevel());
		assertEquals(300, world.player.getAmmo());
		pickups.add(new Powerup(SLDemoApplication.gun03FootBitmap, 90, 314, 12));
		world.update();
		// The first Powerup replaced the 300 machine gun rounds with 12, and this one adds 24,
		// giving 36.
		pickups.add(new Powerup(SLDemoApplication.gun03Foot2Bitmap, 90, 314, 24));
		world.update();
		assertEquals(3, world.player.getGunLevel());
		assertEquals(36, world.player.getAmmo());

		// A Bomb on the hero raises the lives from 3 to 4.
		pickups.add(new Bomb(SLDemoApplication.numBitmap, 90, 300));
		world.update();
		assertEquals(4, world.player.getLives());

		// The Mine makes the hero invincible and draws the protect overlay; an enemy touching it
		// dies while no life is lost, and 600 updates outlast the effect.
		pickups.add(new Mine(SLDemoApplication.pretectFootBitmap, 90, 314));
		world.update();
		assertTrue(world.player.isInvincible());
		assertTrue(drawn(world).contains("drawable/protect"));
		Zombie2 enemy = enemyAt(world, 95);
		world.update();
		assertEquals(4, world.player.getLives());
		assertEquals(3, enemy.getState());
		update(world, 600);
		assertFalse(world.player.isInvincible());

		// The Hazard at the hero's top plays the dart pickup sound and starts a flight; the loop
		// records each change of state until the hero runs again, capped at 2000 updates.
		pickups.add(new Hazard(SLDemoApplication.dartShowBitmap, 90, 294));
		world.update();
		assertTrue(played(R.raw.dart_pickup));
		List<Integer> states = new ArrayList<Integer>();
		for (int i = 0; i < 2000 && world.player.getState() != 1; i++) {
			if (states.isEmpty() || states.get(states.size() - 1) != world.player.getState()) {
				states.add(world.player.getState());
			}
			world.update();
		}
		// The flight passes through states 9, 10 and 12 and lands back at the running top of 294.
		assertEquals("[9, 10, 12]", states.toString());
		assertEquals(294, world.player.getTop());
	}

	@Test
	public void touchingAnEnemyAFlyerOrABlockCostsALifeUntilTheRoundEnds() {
		UIModel world = newWorld();
		world.update();
		// One num icon is drawn per life, so three at start.
		assertEquals(3, count(drawn(world), "drawable/num"));
		// An enemy at x 95 overlaps the hero's span of 80 to 130 on the very next update.
		enemyAt(world, 95);
		world.update();
		assertEquals(2, world.player.getLives());
		assertTrue(played(R.raw.hurt));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A few updates on, the hurt sprite is drawn and one num icon is gone.
		update(world, 5);
		String frame = drawn(world);
		assertTrue(frame.contains("drawable/role_hurt"));
		assertEquals(2, count(frame, "drawable/num"));

		// A flyer at x 95 and y 280 overlaps the hero and costs the second life.
		Zombie flyer = new Zombie(SLDemoApplication.enemyFlyBitmap, SLDemoApplication.flyDeadBitmap, world.player, 0, 95, 480);
		flyer.y = 280;
		world.flyers.add(flyer);
		world.update();
		assertEquals(1, world.player.getLives());

		// A block at the hero's x takes the last life, and 0 lives ends the game.
		list(world, "blocks").add(new Shot(SLDemoApplication.roadblockBitmap, 90, 315, UIModel.baseOffset, 0));
		world.update();
		assertEquals(0, world.player.getLives());
		assertTrue(world.isGameOver());
	}

	/**
	 * Places a Zombie2 level with the hero, at top 294, straight into the world's enemies.
	 */
	private static Zombie2 enemyAt(UIModel world, int x) {
		Zombie2 enemy = new Zombie2(SLDemoApplication.enemyBitmap, SLDemoApplication.enemyDeadBitmap, x, 294, 0);
		world.enemies.add(enemy);
		return enemy;
	}
}
