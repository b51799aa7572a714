/*
 * Checks UIModel as a whole: scrolling, spawning and level rises over many updates, the pause and
 * speed presses, and the hit boxes behind collisions. Each world comes from newWorld, whose Random
 * ignores reseeding, so the clock does not reset its sequence on each update.
 */
package com.fenrilor.game.zombies.entities;

import static com.fenrilor.game.zombies.entities.Worlds.drawn;
import static com.fenrilor.game.zombies.entities.Worlds.list;
import static com.fenrilor.game.zombies.entities.Worlds.newWorld;
import static com.fenrilor.game.zombies.entities.Worlds.played;
import static com.fenrilor.game.zombies.entities.Worlds.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrilor.game.zombies.R;
import com.fenrilor.game.zombies.SLDemoApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {

	@Rule
	public final TestRule host = Worlds.keepApplication();

	@Test
	public void updatesScrollSpawnAndRaiseTheLevel() {
		UIModel world = newWorld();
		// the first update lays the road, the second moves it
		update(world, 2);
		// Distance rises by 4 on every update, the first included, so 2 x 4 = 8. The road has
		// moved once, to -4, and the background's source rect starts at x 8, the distance.
		assertEquals(8, world.player.getDistance());
		assertEquals(-4, list(world, "roads").getFirst().getLeft());
		assertTrue(drawn(world).contains("drawable/bg scaled to 2976 x 320 with filter true at (0,0) with height=480 and width=800 taken from Rect(8, 0"));

		Set<String> spawned = new HashSet<String>();
		// Updates 3 to 1001, collecting the class name of anything found in any of the four lists
		// after each update.
		for (int i = 2; i <= 1000; i++) {
			world.update();
			for (String name : new String[] { "enemies", "flyers", "blocks", "pickups" }) {
				for (Entity2 thing : list(world, name)) {
					spawned.add(thing.getClass().getSimpleName());
				}
			}
		}
		assertTrue(spawned.toString(), spawned.contains("Zombie2") && spawned.contains("Explosion")
				&& spawned.contains("Zombie") && spawned.contains("Shot"));
		assertTrue(spawned.toString(), spawned.contains("Ammo") || spawned.contains("Powerup")
				|| spawned.contains("Mine") || spawned.contains("Hazard") || spawned.contains("Bomb"));
		// 1001 updates x 4 = 4004, and by then the level has risen to 5 and its sound has played.
		assertEquals(4004, world.player.getDistance());
		assertEquals(5, UIModel.level);
		assertTrue(played(R.raw.level_up));
	}

	@Test
	public void pausePressFreezesTheWorldUntilAnyPress() {
		UIModel world = newWorld();
		update(world, 10);
		// A press at (20,20) returns 3, pause. While paused, updates move neither the distance nor
		// the road, and the frame shows the resume button and the distance as 40M.
		assertEquals(3, world.handlePress(20, 20));
		int left = list(world, "roads").getFirst().getLeft();
		update(world, 10);
		assertEquals(40, world.player.getDistance());
		assertEquals(left, list(world, "roads").getFirst().getLeft());
		String frame = drawn(world);
		assertTrue(frame.contains("drawable/pause_resume"));
		assertTrue(frame.contains("text 40M"));

		// Any press while paused returns 0 and resumes, so one update adds the usual 4.
		assertEquals(0, world.handlePress(400, 100));
		world.update();
		assertEquals(44, world.player.getDistance());
		assertFalse(drawn(world).contains("drawable/pause_resume"));
	}

	@Test
	public void speedToggleRaisesTheScrollStepAndLowersItAgain() {
		UIModel world = newWorld();
		// A press at (94,19) returns 5 and raises the step, so the next update counts 5. A second
		// press restores 4, giving 5 + 4 = 9.
		assertEquals(5, world.handlePress(94, 19));
		world.update();
		assertEquals(5, world.player.getDistance());
		assertEquals(5, world.handlePress(94, 19));
		world.update();
		assertEquals(9, world.player.getDistance());
	}

	@Test
	public void hitBoxesLessTheirInsetsAndTheDartsReachCollide() {
		// Two enemies at the same y: 41 px apart they miss, 39 px apart they touch, and moving one
		// down by 66 parts them again.
		Zombie2 a = new Zombie2(SLDemoApplication.enemyBitmap, SLDemoApplication.enemyDeadBitmap, 100, 0, 0);
		Zombie2 b = new Zombie2(SLDemoApplication.enemyBitmap, SLDemoApplication.enemyDeadBitmap, 141, 0, 0);
		assertFalse(a.collidesWith(b));
		b.setX(139);
		assertTrue(a.collidesWith(b));
		b.setY(66);
		assertFalse(a.collidesWith(b));

		UIModel world = newWorld();
		// A dart made from the hero, tested against an enemy at x 260; three updates of the dart
		// alone bring it into the enemy's box, the same three the weapon test waits.
		Monster dart = new Monster(SLDemoApplication.gun01LightBitmap, world.player);
		Zombie2 enemy = new Zombie2(SLDemoApplication.enemyBitmap, SLDemoApplication.enemyDeadBitmap, 260, 294, 0);
		assertFalse(enemy.collidesWith(dart));
		update(dart, 3);
		assertTrue(enemy.collidesWith(dart));
	}

	/**
	 * Updates one entity on its own, not the world, so only the dart moves.
	 */
	private static void update(Entity2 entity, int times) {
		for (int i = 0; i < times; i++) {
			entity.update();
		}
	}
}
