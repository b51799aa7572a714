/*
 * Runs the game world one frame at a time while the running flag is set, and freezes it while
 * paused. update() recomputes the level from the player's distance and retunes the spawn settings,
 * updates every list and the player, drops entries that have left the screen, lays new road, rolls
 * enemy, block, pickup and flyer spawns on frame counters, and then resolves collisions. draw()
 * paints the same lists under an optional shake rotation. handlePress maps a touch to the speed
 * toggle, pause, jump or fire, and any touch while paused resumes the game. The static baseOffset,
 * level and random are shared with entity classes; Hazard, for example, adds baseOffset to its x
 * each frame.
 */
package com.fenrilor.game.zombies.entities;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.fenrilor.game.zombies.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * Game world: owns the road, enemy, block, pickup and flyer lists, spawns them on frame timers
 * tuned by level, and checks them against the player. Nothing moves or spawns while paused.
 */
public final class UIModel extends Entity2
{

	/**
	 * Horizontal scroll step in pixels per frame; a negative value moves things left. The
	 * constructor resets it to -4 (or -5 if speedRaised is set), the speed button moves it by one,
	 * and each even level from 6 up lowers it by one more.
	 */
	public static int baseOffset = -4;
	/**
	 * Reset to -4 by the constructor and lowered together with baseOffset on each even level from
	 * 6 up.
	 */
	public static int baseOffsetY = -4;
	public Point screen;
	/**
	 * Static, so it outlives a game. It is true after the speed button lowered baseOffset and
	 * false after it raised it back, and the HUD shows it through setSpeedRaised.
	 */
	private static boolean speedRaised = false;
	/**
	 * False while paused. update() then does nothing, and handlePress treats any touch as a
	 * resume.
	 */
	private boolean running = true;
	
	// zombie list
	public LinkedList<Zombie2> enemies;
	/**
	 * Each list keeps spawn order, and the spawn checks use getLast() as the most recently added
	 * entry.
	 */
	private LinkedList<Shot> blocks;
	private LinkedList<Entity> pickups;
	public LinkedList<Zombie> flyers;
	
	/**
	 * Each new batch of road pieces starts at the right edge of getLast(), so the list stays
	 * ordered from left to right.
	 */
	private LinkedList<Hero> roads;
	public Player player;
	private int[] roadHeights;
	private ScrollingBackground background;
	private Hud hud;

	
	private Context context;
	/**
	 * Static and shared. update() reseeds it from the clock at the start of every frame.
	 */
	public static Random random = new Random();

	// enemy generation
	private int maxEnemies = 8;
	/**
	 * Once five or more enemies exist, a spawn check succeeds unless nextInt(enemyChance) is 0.
	 * That gives 2 in 3 at a value of 3 and 4 in 5 at a value of 5.
	 */
	private int enemyChance = 3;
	/**
	 * A new enemy waits until the last one's right edge plus this gap is left of screen.x.
	 */
	private int enemySpacing = 70;
	
	private int startOffset =-5;
	private int enemyTimer = 0;
	/**
	 * Frames between enemy spawn checks: 80 at level 1, 70, 60, then 50 from level 4 on.
	 */
	private int enemyInterval = 80;
	/**
	 * Pending spawnEnemy calls, released one every extraEnemyInterval frames.
	 */
	private int extraEnemies = 0;
	private int extraEnemyInterval = 20;
	private int extraEnemyTimer = 0;
	/**
	 * Random part of a road batch size: brickBase + nextInt(roadWidth). At level 1 that gives 4 +
	 * 0..6, so 4 to 10 pieces.
	 */
	private int roadWidth = 7;
	private int disRand = 2;
	private int brickBase = 4;
	
	// obstacle generation
	private int pickupTimer = 0;
	/**
	 * One pickup roll every 300 frames, which succeeds when nextInt(pickupRate) is 0.
	 */
	private int pickupInterval = 300;
	private int pickupRate;
	
	/**
	 * At most blockCap blocks exist at once. A check every blockInterval frames spawns one when
	 * nextInt(blockRate) is not 0: 1 in 2 at a rate of 2, 2 in 3 at 3.
	 */
	private int blockCap = 1;
	private int blockRate = 2;
	private int blockSpacing = 200;
	private int blockInterval = 150;
	private int blockTimer = 0;
	/**
	 * Out of 10: a spawned enemy comes from spawnEnemy() when nextInt(10) < obstacleChance, so a
	 * value of 3 means 30 percent, and otherwise a plain Zombie2 is added.
	 */
	private int obstacleChance;
	/**
	 * spawnEnemy() places its enemy at screen.x - (0..99 + minObstacleGap). On an 800-pixel screen
	 * with a gap of 50, x falls between 651 and 750.
	 */
	private int minObstacleGap;
	
	/**
	 * Every flyerInterval frames one Zombie is added if fewer than flyerCap exist.
	 */
	private int flyerCap = 2;
	private int flyerRate = 2;
	private int flyerInterval = 300;
	private int flyerTimer = 0;
	
	
	private Scoreboard pauseMenu;
	
	// Sway
	private Sway shaker;
	

	/**
	 * Static, recomputed as distance / levelLength + 1. With a length of 1000, a distance of 2500
	 * gives level 3.
	 */
	public static int level = 1;
	private int levelLength = 1000;

	/**
	 * constructor
	 * 
	 * @param screen
	 *            screen size
	 * @param context
	 *            context
	 */
	public UIModel(Point screen, Context context)
	{
		this.screen = screen;
		this.context = context;
		roadHeights = new int[3];
		roadHeights[0] = 60;
		roadHeights[1] = 80;
		roadHeights[2] = 110;
		baseOffsetY = -4;
		baseOffset = -4;
		startOffset = baseOffset -1;
		// Reset here because the static value survives the previous game.
		level = 1;
		pickupRate = 2;
		// speedRaised is static and carries into a new game, so a game started after an odd number
		// of toggles scrolls at -5 instead of -4.
		if (speedRaised)
		{
			baseOffset--;
		}
		obstacleChance = 3;
		minObstacleGap = 50;
		roads = new LinkedList<Hero>();
		enemies = new LinkedList<Zombie2>();
		blocks = new LinkedList<Shot>();
		pickups = new LinkedList<Entity>();
		flyers = new LinkedList<Zombie>();
		background = new ScrollingBackground(SLDemoApplication.bgBitmap,screen.x,screen.y);
		hud = new Hud(SLDemoApplication.btnJumpBitmap,SLDemoApplication.btnFireBitmap,SLDemoApplication.btnPauseBitmap,SLDemoApplication.disBitmap,SLDemoApplication.runPanelBitmap,SLDemoApplication.btnSpeedBitmap,
				SLDemoApplication.gunDisBitmap,SLDemoApplication.gameScoreTipsBitmap, screen.state + 40, screen.y - 70, 
				screen.x - 100, screen.y - 70, screen.state + 10, screen.x - 130 -1);
		// Player gets this model and the background. It must exist before the next lines, which
		// read its lives and hand it audio.
		player = new Player(SLDemoApplication.roleJumpBitmap,SLDemoApplication.roleRunBitmap,SLDemoApplication.roleFlyBitmap ,this);
		player.setBackground(background);
		shaker = new Sway(SLDemoApplication.roleHurtBitmap,SLDemoApplication.numBitmap,screen.x,screen.y);
		// The icon count starts at the player's lives, and draw() refreshes it every frame.
		shaker.setIconCount(player.getLives());
		pauseMenu = new Scoreboard(SLDemoApplication.pauseBgBitmap, SLDemoApplication.pauseResumeBitmap, screen.x, screen.y, this.context);
		player.setAudio(SLDemoApplication.resourceManager);
	}

	/**
	 * Toggles scroll speed by one pixel per frame and records the direction in speedRaised.
	 * handlePress passes +1 when speedRaised and -1 otherwise, so -4 becomes -5 (speedRaised) and
	 * then returns to -4.
	 */
	private static void shiftOffset(int amount)
	{
		baseOffset += amount;
		if (amount < 0)
		{
			speedRaised = true;
		}
		else
		{
			speedRaised = false;
		}
	}

	/**
	 * Going to paused pauses audio and copies kills and distance into the pause menu. Resuming
	 * restarts musicTracks[0].
	 */
	private void togglePause()
	{
		if (running)
		{
			SLDemoApplication.resourceManager.pause();
			pauseMenu.setResults(player.getKills(),player.getDistance());
			running = false;
		}
		else
		{ 
			SLDemoApplication.resourceManager.resume(AudioManager.musicTracks[0]);
			running = true;
		}
	}

	private void collideBlocks()
	{
		for (Shot block : blocks)
		{			
			// Only blocks not yet hit hurt, and a player in state 4 or 8 passes through them.
			// markHit() runs only after damage is applied.
			if (block.getHitFlag() == 0 && player.getState() != 4 && player.getState() != 8 && player.collidesWith(block))
			{
				// An invincible player neither takes damage nor marks the block. The block keeps a
				// hit flag of 0 and can still hurt once invincibility ends if the two still
				// overlap.
				if (!player.isInvincible())
				{
					shaker.startBlink();
					SLDemoApplication.resourceManager.playSound(8);
					SLDemoApplication.resourceManager.vibrate();
					player.changeHealth(-1);
					block.markHit();
				}
			}
		}
	}

	private void collideFlyers()
	{
		for (Zombie flyer : flyers)
		{
			// Only flyers in state 1 that are not yet dead are tested.
			if (flyer.state == 1 && flyer.getDead() == 0 && flyer.collidesWith(player))
			{
				// Player states 5, 9, 12 and 10, or invincibility, take the else branch, where the
				// flyer dies and counts as a kill. In other states the flyer hurts only in state 1
				// or 2 with an overlap of 30 or more. With the player's right edge at 130 and the
				// flyer's left at 110 the overlap is 20, so nothing happens.
				if (player.getState() != 5 && player.getState() != 9 && player.getState() != 12 && player.getState() != 10 && !player.isInvincible())
				{
					// only hurts in states 1 and 2 with enough overlap
					if ((player.getState() == 1 || player.getState() == 2) && player.getRight() - flyer.getLeft() >= 30)
					{
				    	SLDemoApplication.resourceManager.playSound(8);
				    	SLDemoApplication.resourceManager.vibrate();
						shaker.startBlink();
						player.changeHealth(-1);
						flyer.kill();
					}
				}
				else
				{
					SLDemoApplication.resourceManager.vibrate();
					flyer.setState(2);
					flyer.kill();
					player.addKill();
				}
			}
		}
	}

	private void collideEnemies()
	{
		for (Zombie2 enemy : enemies)
		{
			if (enemy.getState() == 1 && enemy.getHitFlag() == 0 && enemy.collidesWith(player))
			{
				// Unlike flyers, player state 2 also defeats an enemy here. setState(3) leaves
				// removal to update(), which drops enemies only at state 4 or once they are
				// off-screen.
				if (player.getState() != 5 && player.getState() != 9 && player.getState() != 12 && player.getState() != 10 && player.getState() != 2 && !player.isInvincible())
				{
					// only hurts in state 1 with enough overlap
					if (player.getState() == 1 && player.getRight() - enemy.getLeft() >= 30)
					{
				    	SLDemoApplication.resourceManager.playSound(8);
				    	SLDemoApplication.resourceManager.vibrate();
						shaker.startBlink();
						player.changeHealth(-1);
						// The hit flag keeps this enemy from hurting again, because the outer test
						// needs getHitFlag() == 0.
						enemy.markHit();
					}
				}
				else
				{
					SLDemoApplication.resourceManager.vibrate();
					enemy.setState(3);
					player.addKill();
				}
			}
		}
	}

	private void collidePickups()
	{
		Iterator<Entity> iterator = pickups.iterator();
		while (iterator.hasNext())
		{
			Entity pickup = iterator.next();
			// State 2 marks a pickup already taken, so it is skipped.
			if (pickup != null && pickup.state != 2 && pickup.collidesWith(player))
			{
				pickup.state = 2;
				pickup.collide(player);
				// Removal goes through the iterator so the list can shrink during traversal
				// without a ConcurrentModificationException. A touched pickup is gone before the
				// next frame.
				iterator.remove();
			}
		}
	}

	private void checkStuck()
	{
		// State 0 is moved to 1 every frame.
		if (player.getState() == 0)
		{
			player.setState(1);
		}

		// in state 10, move on to state 12 once no enemy or block
		// is left within 50 pixels ahead of the player
		if (player.getState() == 10)
		{
			boolean clearAhead = true;
			for (Zombie2 enemy : enemies)
			{
				// Only a left edge below the player's right edge plus 50 is tested, so enemies
				// level with or behind the player also hold state 10. With the player's right edge
				// at 300, an enemy whose left edge is at 340 blocks the change.
				if (enemy.getState() == 1 && enemy.getLeft() < player.getRight() + 50)
				{
					clearAhead = false;
					break;
				}
			}
			if (clearAhead == true)
			{
				for (Shot block : blocks)
				{
					if (block.getHitFlag() == 0 && block.getLeft() < player.getRight() + 50)
					{
						clearAhead = false;
						break;
					}
				}
			}
			if (clearAhead == true)
			{
				if (player.getState() == 10)
				{
					player.setState(12);
				}
			}
		}
	}

	
	private void spawnEnemy()
	{
		Explosion enemy;
		// -66 + 80 puts the enemy 14 pixels below the ground line: with a screen height of 480, y
		// is 294.
		int roadY = getGroundY() - 66 + 80;
		int startX = this.screen.x - ( // start at the right edge
		random.nextInt(100) // +0-99 pixels
				 + minObstacleGap);// + pad
		// The last constructor argument is 1 with chance 1 in 3 and 0 otherwise.
		if (random.nextInt(3) == 0)
		{
			// The instance goes into the Zombie2 list, so Explosion is a Zombie2 subtype.
			enemy = new Explosion(SLDemoApplication.enemyBitmap,SLDemoApplication.enemyDeadBitmap,SLDemoApplication.enemyEarthBitmap, startX, roadY ,1);
		}
		else
		{
			enemy = new Explosion(SLDemoApplication.enemyBitmap,SLDemoApplication.enemyDeadBitmap,SLDemoApplication.enemyEarthBitmap, startX, roadY ,0);
		}
		enemies.add(enemy);
	}
	
	/**
	 * Gets the current height of the ground
	 * 
	 * @return current y position of the ground
	 */
	private int getGroundY()
	{
		// Fixed at 200 pixels above the bottom of the screen, so every spawn height is constant
		// for a given screen.
		return screen.y - 200;
	}

	/**
	 * Returns 5 for speed, 3 for pause, 1 for jump, 2 for fire, and 0 otherwise or while paused.
	 * The speed and pause buttons are tested first with a 20-pixel margin, so a press on them
	 * never also jumps or fires.
	 */
	public final int handlePress(int x, int y)
	{
		if (running)
		{
			Log.v("UIModel", "handlePressButton(), x=" + x + ",y=" + y);
			
			
			if ((x >= hud.slotX(5) - 20) && (x <= hud.slotRight(5) + 20)
					&& (y >= hud.slotY(5) - 20)
					&& (y <= hud.slotBottom(5) + 20))
			{
				// Flips the direction each press, so the speed moves between two values.
				if (speedRaised)
				{
					shiftOffset(1);
					return 5;
				}
				else
				{
					shiftOffset(-1);
					return 5;
				}
			}
			else if ((x >= hud.slotX(3) - 20) && (x <= hud.slotRight(3) + 20)
					&& (y >= hud.slotY(3) - 20)
					&& (y <= hud.slotBottom(3) + 20))
			{ // Pause			
				 hud.activateSlot(3);
				 // Pauses here and returns 3. The next touch of any kind resumes through the else
				 // branch below.
				 togglePause();
				 Log.v("UIModel", "handlePressButton(Pause)");
				return 3;
				
			}
			else if ((x >= 0) && (x <= screen.x / 2 - 2) // Jump
					&& (y >= screen.y / 2) && (y <= screen.y))
			{
				hud.activateSlot(1);
	
				int state = player.getState();
				// A jump starts only from state 1 or 5 and puts the player in state 2.
				if(state==1 || state==5 )
				{
					player.setJumping(true);
					player.setState(2);
				}
				return 1;
			}

			else if ((x >= screen.x / 2 + 2) && (x <= screen.x) // Fire
					&& (y >= screen.y / 2) && (y <= screen.y))
			{
				hud.activateSlot(2);
				Log.v("UIModel", "handlePressButton(Fire)");
			
				int state = player.getState();
				// Fire works only in state 1 or 2.
				if(state==1 || state==2 )
				{
					player.fire();
				}
				return 2;
			}
		}
		else
		{
			togglePause();
		}
		return 0;
	}

	/**
	 * called once per game cycle to update the game
	 */
	@Override
	public final void update()
	{
		random.setSeed(System.currentTimeMillis());

		if (running)
		{
			// update the level
			int newLevel = player.getDistance() / levelLength + 1;
			if (newLevel != level)
			{
				SLDemoApplication.resourceManager.playSound(10);
				level = newLevel;
				// Levels 2 to 4 set fixed tables, and level 4 keeps obstacleChance and
				// minObstacleGap from level 3. From level 5 the else branch runs at each new
				// level: enemySpacing drops by 10 with a floor of 50 (60, then 50, then 50).
				// blockCap is reset to 3 and then raised to 4 on even levels, which also speed up
				// the scroll.
				if (level == 2)
				{
					maxEnemies = 9;
					enemyInterval = 70;
					enemyChance = 3;
					roadWidth = 7;
					disRand = 3;
					brickBase = 3;
					blockCap = 1;
					blockRate = 2;
					blockSpacing = 200;
					flyerCap = 2;
					flyerRate = 3;
					enemySpacing = 70;
					obstacleChance = 3;
					minObstacleGap = 50;
				}
				else if (level == 3)
				{
					maxEnemies = 11;
					enemyInterval = 60;
					enemyChance = 4;
					roadWidth = 6;
					brickBase = 2;
					disRand = 3;
					blockCap = 2;
					blockRate = 2;
					blockSpacing = 180;
					enemySpacing = 70;
					flyerCap = 2;
					flyerRate = 4;
					obstacleChance = 5;
					minObstacleGap = 60;
				}
				else if (level == 4)
				{
					maxEnemies = 13;
					enemyInterval = 50;
					enemyChance = 5;
					roadWidth = 7;
					brickBase = 3;
					disRand = 3;
					blockCap = 2;
					blockRate = 3;
					blockSpacing = 160;
					enemySpacing = 60;
					flyerCap = 3;
					flyerRate = 5;
				}
				else
				{
					obstacleChance = 7;
					minObstacleGap = 70;
					blockSpacing = 120;
					enemySpacing -= 10;
					if (enemySpacing < 50)
					{
						enemySpacing = 50;
					}
					blockCap = 3;
					enemyInterval = 50;
					if (level % 2 == 0)
					{
						baseOffset--;
						baseOffsetY--;
						maxEnemies++;
						blockCap++;
					}
				}
				// Queues level + 2 extra spawnEnemy calls, released one per extraEnemyInterval
				// frames.
				extraEnemies = level + 2;
			}
			// Order per frame: move everything, prune, lay road, spawn, then collide. Collisions
			// therefore see this frame's positions, including entities spawned this frame.
			background.update();
			hud.update();
			// update instances
			for (Hero road : roads)
			{
				road.update();
			}
			for (Zombie2 enemy : enemies)
			{
				enemy.update();
			}
			for (Zombie flyer : flyers)
			{
				flyer.update();
			}
			for (Shot block : blocks)
			{
				block.update();
			}

			for (Entity pickup : pickups)
			{
				pickup.update();
			}

			player.update();
			// Runs after update() so the player's new position is kept in bounds before
			// collisions.
			player.clampPosition();
			// remove instances
			Iterator iterator = roads.iterator();
			while (iterator.hasNext())
			{
				Hero r = (Hero) iterator.next();
				if (r.getRight() < 0)
				{
					iterator.remove();
				}
			}
			iterator = enemies.iterator();
			while (iterator.hasNext())
			{
				Zombie2 r = (Zombie2) iterator.next();
				if (r.getRight() < 0 || r.getState() == 4)
				{
					iterator.remove();
				}
			}

			iterator = blocks.iterator();
			while (iterator.hasNext())
			{
				Shot r = (Shot) iterator.next();
				if (r.getRight() < 0)
				{
					iterator.remove();
				}
			}

			iterator = pickups.iterator();
			while (iterator.hasNext())
			{
				Entity r = (Entity) iterator.next();
				if (r.getRight() < 0)
				{
					iterator.remove();
				}
			}
			iterator = flyers.iterator();
			while (iterator.hasNext())
			{
				Zombie r = (Zombie) iterator.next();

				if (r.getRight() < 0 || r.state == 3)
				{
					iterator.remove();
				}
			}

			// New road is laid when the list is empty or the last piece ends before screen.x +
			// 200. On an 800-pixel screen that means a right edge under 1000.
			if (roads.isEmpty() || roads.getLast().getRight() < screen.x + 200)
			{
				if (roads.isEmpty()) // no roads left (beginning of game)
				{
					int roadY =  getGroundY() ;
					// start at the left edge of the screen
					int startX = 0;
					// The opening batch has 3 to 7 pieces, type 0 and pad 0.
					int extra = 3 + random.nextInt(5);

					// lay the pieces one after another, 400 pixels apart
					for (int i = 0; i < extra; i++)
					{
						Hero road = new Hero(SLDemoApplication.roadLeftBitmap,SLDemoApplication.roadRightBitmap,SLDemoApplication.roadMidBitmap,SLDemoApplication.roadElementBitmap, startX, roadY ,0,0);
						roads.add(road);
						// Pieces step by a fixed 400 pixels whatever their drawn width.
						startX += 400;
					}
				}
				else
				{
					// continue right after the last road piece
					int startX = roads.getLast().getRight();

					int roadY =  getGroundY() ;
					// apply min width from difficulty settings
					int extra = brickBase + random.nextInt(roadWidth);
					Log.v("UIModel","generateRoad(): mBrickBase =" + brickBase + " mRoadWidth=" + roadWidth + " mDisRand=" + disRand);

					for (int i = 0; i < extra; i++)
					{

						// Random 0 to 309, passed to Hero for each piece.
						int pad = random.nextInt(310);
						int type = 0;
						// pick the piece type (1-7)
						switch (random.nextInt(7))
						{
							case 1:
								type = 2;
								break;
							case 2:
								type = 3;
								break;
							case 3:
								type = 4;
								break;
							case 4:
								type = 5;
								break;
							case 5:
								type = 6;
								break;
							case 6:
								type = 7;
								break;
							case 0:
								type = 1;
								break;
						}
						Hero road = new Hero(SLDemoApplication.roadLeftBitmap,SLDemoApplication.roadRightBitmap,SLDemoApplication.roadMidBitmap,SLDemoApplication.roadElementBitmap, startX, roadY ,type,pad);
						roads.add(road);
						// next piece starts 400 pixels further
						startX += 400;
					}
				}
			}

			// update the enemy generation timer
			boolean isGenerateEnemy = false;

			// At level 1 this works out to: every 80 frames, if the last enemy's right edge plus
			// 70 is left of screen.x, fewer than 5 enemies always spawn one, 5 to 7 spawn with
			// chance 2 in 3, and at 8 none spawn.
			enemyTimer++;
			if (enemyTimer >= enemyInterval)
			{
				// reset the timer
				enemyTimer = 0;
				boolean lastClear = true;

				if (enemies.size() > 0)
				{
					// last spawned enemy
					Zombie2 last = enemies.getLast();
					// no new enemy within range
					if (last.getRight() + enemySpacing >= screen.x)
					{
						lastClear = false;
					}
				}
				if (enemies.size() < maxEnemies)
				{
					if (lastClear)
					{
						if (enemies.size() < 5)
						{
							isGenerateEnemy = true;
						}
						else
						{

							if (random.nextInt(enemyChance) != 0)
							{
								isGenerateEnemy = true;
							}
						}
					}
				}
			}

			if (isGenerateEnemy)
			{
				if (random.nextInt(10) < obstacleChance)
				{
					spawnEnemy();
				}
				else
				{
					Zombie2 enemy;
					if (random.nextInt(3) == 0)
					{
						// Placed 5 pixels beyond the right edge at the same height as
						// spawnEnemy(). spawnEnemy() instead places its enemy inside the visible
						// area.
						enemy = new Zombie2(SLDemoApplication.enemyBitmap,SLDemoApplication.enemyDeadBitmap,
									screen.x + 5, //start at the right edge
									getGroundY() - 66 + 80, 1);
					}
					else
					{
						enemy = new Zombie2(SLDemoApplication.enemyBitmap,SLDemoApplication.enemyDeadBitmap,
									screen.x + 5, //start at the right edge
									getGroundY() - 66 + 80, 0);
					}
					enemies.add(enemy);
				}
			}

			// add an extra enemy if necessary
			boolean isGenerateEnemyExtra = false;

			extraEnemyTimer++;

			// Extras skip the maxEnemies and spacing checks. At level 3, five extras arrive over
			// 100 frames.
			if (extraEnemyTimer >= extraEnemyInterval)
			{
				extraEnemyTimer = 0;
				if (extraEnemies > 0)
				{
					isGenerateEnemyExtra = true;
					extraEnemies--;
				}
			}

			if (isGenerateEnemyExtra)
			{
				spawnEnemy();
			}

			// update the block generation timer
			boolean isGenerateBlock = false;
			blockTimer++;
			if (blockTimer >= blockInterval)
			{
				// reset the timer
				blockTimer = 0;
				boolean lastClear = true;

				if (blocks.size() > 0)
				{
					// last spawned block
					Shot last = blocks.getLast();
					// no new block within range
					if (last.getRight() + blockSpacing >= screen.x)
					{
						lastClear = false;
					}
				}
				if (blocks.size() < blockCap)
				{
					if (lastClear)
					{
						if (random.nextInt(blockRate) != 0)
						{
							isGenerateBlock = true;
						}
					}
				}
			}

			if (isGenerateBlock)
			{
				Log.v("UIModel", "updateUIModel(): IsGenerateBlock() = true");
				Shot block;
				int startX =0;
				// While the last pickup is within 50 pixels of the right edge, the block starts 50
				// pixels behind it. Pickups do the same against blocks.
				if (pickups.isEmpty() || pickups.getLast().getRight()+ 50 < screen.x)
				{
					// start on the right edge of the screen
					startX = screen.x + 5;
				}
				else
				{
					// start close behind the last obstacle
					startX = pickups.getLast().getRight() + 50;
				}

				// Sits 35 pixels below the ground line and is given baseOffset as it stands at
				// creation.
				block = new Shot(SLDemoApplication.roadblockBitmap,startX,getGroundY() + 35,baseOffset,random.nextInt(1));

				blocks.add(block);
			}

			pickupTimer++;
			boolean isGeneratePickup = false;

			if (pickupTimer >= pickupInterval)
			{
				pickupTimer = 0;
				Log.v("IsGenerateBw", "Come to Gennerate");
				// One chance in pickupRate, 1 in 2, every pickupInterval frames.
				if (random.nextInt(pickupRate) == 0)
				{
					isGeneratePickup = true;
				}
			}
			if (isGeneratePickup)
			{
				Log.v("UIModel", "updateUIModel(): IsGenerateDart() = true");
				Entity pickup;
				int startX = 0;
				// A pickup starts 50 pixels behind the last block while that block is near the
				// right edge, and otherwise 5 pixels beyond the edge.
				if (blocks.isEmpty() || blocks.getLast().getRight() + 50 < screen.x)
				{

					// start on the right edge of the screen
					startX = screen.x + 5;
				}
				else
				{
					// start close behind the last block
					startX = blocks.getLast().getRight() + 50;
				}

				// decide which type of obstacle to add
				switch (random.nextInt(12))

				{
					// nextInt(12) weights: Ammo 100 on 1 and 11, Ammo 200 on 2, Powerup 12 on 3, 4
					// and 5, Powerup 24 on 6, Hazard on 0 and 7, and Mine on 8 and 9. Value 10
					// picks one of four kinds evenly when lives exceed 5, and a Bomb otherwise.
					// Hazard and Bomb sit 76 pixels above the ground line, and the rest 34 below
					// it.
					case 10:
						if (player.getLives() > 5)
						{
							switch (random.nextInt(4))
							{
								case 1:
									pickup = new Ammo(SLDemoApplication.gun02FootBitmap,startX,getGroundY() + 34, 100);
									pickups.add(pickup);
									break;
								case 2:

									pickup = new Powerup(SLDemoApplication.gun03FootBitmap,startX,getGroundY() + 34,12);
									pickups.add(pickup);
									break;
								case 3:

									pickup = new Mine(SLDemoApplication.pretectFootBitmap,startX,getGroundY() + 34);
									pickups.add(pickup);
									break;
								case 0:

									pickup = new Hazard(SLDemoApplication.dartShowBitmap,startX,getGroundY() - 66 - 40 + 30);
									pickups.add(pickup);
									break;
								default:
									break;
							}
						}
						else
						{

							pickup = new Bomb(SLDemoApplication.numBitmap,startX,getGroundY() - 66 - 40 + 30);
							pickups.add(pickup);
						}

						break;
					case 1:
					case 11:
						pickup = new Ammo(SLDemoApplication.gun02FootBitmap,startX,getGroundY() + 34, 100);
						pickups.add(pickup);
						break;

					case 0:

						pickup = new Hazard(SLDemoApplication.dartShowBitmap, startX,getGroundY() - 66 - 40 + 30);
						pickups.add(pickup);
						break;
					case 2:

						pickup = new Ammo(SLDemoApplication.gun02Foot2Bitmap,startX,getGroundY() + 34, 200);
						pickups.add(pickup);
						break;

					case 9:

						pickup = new Mine(SLDemoApplication.pretectFootBitmap, startX,getGroundY() + 34);
						pickups.add(pickup);
						break;
					case 3:
					case 4:
					case 5:

						pickup = new Powerup(SLDemoApplication.gun03FootBitmap, startX,getGroundY() + 34,12);
						pickups.add(pickup);
						break;
					case 6:

						pickup = new Powerup(SLDemoApplication.gun03Foot2Bitmap, startX,getGroundY() + 34,24);
						pickups.add(pickup);
						break;

					case 7:

						pickup = new Hazard(SLDemoApplication.dartShowBitmap, startX,getGroundY() - 66 - 40 + 30);
						pickups.add(pickup);
						break;
					case 8:

						pickup = new Mine(SLDemoApplication.pretectFootBitmap, startX,getGroundY() + 34);
						pickups.add(pickup);
						break;

					default:

						pickup = new Powerup(SLDemoApplication.gun03FootBitmap, startX,getGroundY() + 34,12);
						pickups.add(pickup);
						break;
				}

			}

			flyerTimer++;
			boolean isGenerateFlyEnemy = false;
			if (flyerTimer >= flyerInterval)
			{
				flyerTimer = 0;
				if (flyers.size() < flyerCap)
				{
					isGenerateFlyEnemy = true;
				}
			}

			if (isGenerateFlyEnemy)
			{
				Log.v("UIModel", "updateUIModel(): IsGenerateFlyEnemy() = true");

				// The value is 0 or 1, and the flyer is given the player.
				int direction = random.nextInt(2) % 2;
				Zombie flyer = new Zombie(SLDemoApplication.enemyFlyBitmap,SLDemoApplication.flyDeadBitmap,player,direction,screen.x,screen.y);
				flyers.add(flyer);
			}

			// checkStuck runs before the collisions so state 0 is already 1 when damage rules test
			// state 1.
			checkStuck();
			collideEnemies();
			collideFlyers();
			collideBlocks();
			collidePickups();
			shaker.update();
		}

	}

	/**
	 * draw the game to the provided Canvas
	 * 
	 * @param canvas
	 *            canvas to draw game to
	 */
	@Override
	public final void draw(Canvas canvas)
	{

		// While the shaker animates, the whole scene, HUD included, is clipped to the screen and
		// rotated about its centre. save() is matched by restore() at the end.
		boolean rotate = shaker.isAnimating();
		if (rotate)
		{
			float angle = shaker.nextAngle();
			canvas.save();
			canvas.clipRect(0, 0, screen.x, screen.y);
			canvas.rotate(angle, screen.x / 2,screen.y / 2);

		}

		background.draw(canvas);
		for (Hero road : roads)
		{
			// Roads are culled at both edges. Blocks, pickups and enemies are culled only past the
			// right edge, because update() removes them once past the left, and flyers are always
			// drawn.
			if ((road.getLeft() <= screen.x) && (road.getRight() >= 0))
			{
				road.draw(canvas);
			}
		}
		
		for (Shot block : blocks)
		{
			if (block.getLeft() <= screen.x)
			{
				block.draw(canvas);
			}
		}

		for (Entity pickup : pickups)
		{
			if (pickup.getLeft() <= screen.x)
			{
				pickup.draw(canvas);
			}
		}

		for (Zombie2 enemy : enemies)
		{
			if (enemy.getLeft() <= screen.x)
			{
				enemy.draw(canvas);
			}
		}
		
		for (Zombie flyer : flyers)
		{
			flyer.draw(canvas);
		}

		// These HUD values are refreshed here, and draw() does not check running, so they stay
		// current while paused.
		shaker.setIconCount(player.getLives());
		hud.setScore(player.getDistance());
		hud.setWeapon(player.getGunLevel(), player.getAmmo());
		hud.setSpeedRaised(speedRaised);
		hud.draw(canvas);
		shaker.draw(canvas);
		// The player is drawn after the HUD and shaker, and the pause menu is drawn last over
		// everything.
		player.draw(canvas);

		// draw pause menu + score
		if (!running)
		{
			pauseMenu.draw(canvas);
		}

		if (rotate)
		{
			canvas.restore();
		}
	}


	/**
	 * Only pauses. Calling it while already paused does nothing, unlike togglePause.
	 */
	public final void pause()
	{
		if (running)
		{
			togglePause();
		}
	}

	public final boolean isGameOver()
	{
		// The game ends when the player reaches state 6.
		return player.getState() == 6;
	}

	/**
	 * Releases the jump, fire and pause slots that handlePress activated and clears the jumping
	 * flag.
	 */
	public final void resetButtons()
	{
		hud.deactivateSlot(3);
		hud.deactivateSlot(1);
		player.setJumping(false);
		hud.deactivateSlot(2);
	}
}
