/*
 * Runs the player's burst-firing weapon and owns its live bullets. fire() starts a burst by
 * spending one round, setting flashTimer to 3 * fireInterval and adding a straight bullet. Each
 * update moves bullets, drops those near the right edge, removes at most one bullet that hits a
 * walking zombie and one that hits a flyer, then adds further burst bullets while flashTimer and
 * ammo last. draw shows bullets and the muzzle flash only in player states 1 and 2.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombies.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;

public final class Gun extends Shooter2 {

	private Bitmap gunSprite;
	private Bitmap muzzleSprite;
	private Player player;
	private int ammo;
	private int flashTimer;
	private int tickCounter;
	private UIModel world;
	private int fireInterval;
	private LinkedList<Bullet> bullets;
	private LinkedList<Bullet> expiredBullets;
	private int animFrame;

	public Gun(Bitmap gunFrame, Bitmap flashFrame, int initialAmmo,	Player owner, UIModel world)
	{
		this.state = 2;
		this.gunSprite = gunFrame;
		this.muzzleSprite = flashFrame;
		this.x = owner.getLeft() + 24;
		this.y = owner.getTop() + 19;
		this.player = owner;
		this.tickCounter = 0;
		this.world = world;
		this.ammo = initialAmmo;
		this.flashTimer = 0;
		this.fireInterval = 3;
		this.bullets = new LinkedList<Bullet>();
		this.expiredBullets = new LinkedList<Bullet>();
		this.animFrame = 0;
		setWidth(40);
		setHeight(22);
		setHitBox(0, 0, 0, 0);
	}

	@Override
	public final void update()
	{
		// animFrame steps once every fireInterval (3) updates, and draw uses its parity to
		// alternate the two muzzle-flash frames.
		tickCounter++;
		if (tickCounter >= fireInterval)
		{
			tickCounter = 0;
			animFrame++;
		}
		
		if (!expiredBullets.isEmpty())
			expiredBullets.clear();
		
		// Off-screen bullets are gathered into expiredBullets and removed after the loop, because
		// removing from the list while this iterator is live would make the next next() throw
		// ConcurrentModificationException.
		Iterator<Bullet> it = bullets.iterator();
		while (it.hasNext())
		{
			Bullet b = it.next();
			//past the right edge of the screen
			if (b.getRight() > world.screen.x - 15)
			{
				expiredBullets.add(b);
				continue;
			}

			//still close to the gun: move it and stop here
			if ((b.getLeft() - this.x) <= 50)
			{
				b.update();
				break;
			}

			//update position
			b.update();
		}
		
		Iterator<Bullet> expiredIt = expiredBullets.iterator();
		while (expiredIt.hasNext())
		{
			Bullet b = expiredIt.next();
			bullets.remove(b);
		}
		
		if (!expiredBullets.isEmpty())
			expiredBullets.clear();
		
		//check collissions with enemies (bullet vs zombie using the zombie's collission method) 
		boolean bulletHit = false;
		Iterator<Bullet> bulletIt = bullets.iterator();
		b_bullet_collission : 
		while (bulletIt.hasNext())
		{
			Bullet t_bullet = bulletIt.next();
			Iterator<Zombie2> zIt = world.enemies.iterator();
			while(zIt.hasNext())
			{
				Zombie2 z = zIt.next();
				if (z.getState() == 1)
				{
					bulletHit = z.collidesWith(t_bullet);
					if (bulletHit)
					{
						z.setState(3);
						player.addKill();
						// Removing inside the loop works only because the labelled break then
						// leaves both loops at once, so at most one bullet is spent on a zombie
						// hit per update.
						bullets.remove(t_bullet);
						break b_bullet_collission;
					}
				}
			}
		}
		
		bulletHit = false;
		bulletIt = bullets.iterator();
		b_flyer_collission : 
		while (bulletIt.hasNext())
		{
			Bullet t_bullet = bulletIt.next();
			Iterator<Zombie> flyerIt = world.flyers.iterator();
			while (flyerIt.hasNext())
			{
				Zombie z2 = flyerIt.next();
				// Flyers in state 1 go to state 2 on a hit, and the labelled break again limits
				// this to one bullet per update.
				if (z2.state == 1)
				{
					bulletHit = z2.collidesWith(t_bullet);
					if (bulletHit)
					{
						z2.setState(2);
						player.addKill();
						bullets.remove(t_bullet);
						break b_flyer_collission;
					}
				}
			}
		}
		
		//fire the rest of the burst, while rounds are left, once the last bullet has moved ahead
		if (flashTimer > 0 && ammo > 0)
		{
			// Each extra bullet waits until the newest bullet is more than 50 px ahead of the gun,
			// or fires at once if none remain. With flashTimer starting at 9 and enough ammo,
			// directions run 9%3=0, 8%3=2, 7%3=1 and so on down to 1%3=1, so one fire() yields up
			// to 10 bullets and 10 rounds.
			if (!bullets.isEmpty())
			{	
				Bullet nextBullet = bullets.getLast();
				if (nextBullet != null)
				{
					if ((nextBullet.getLeft() - this.x) > 50)
					{
						bullets.add(new Bullet(SLDemoApplication.bulletBitmap, player, (flashTimer % 3)));
						flashTimer--;
						ammo--;
					}
				}
			}
			else //bullets are empty
			{
				bullets.add(new Bullet(SLDemoApplication.bulletBitmap, player, (flashTimer % 3)));
				flashTimer--;
				ammo--;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		//draw gun image frame
		if ((player.getState() != 9) && (player.getState() != 12) && (player.getState() != 10)) 
	    {
			Rect rect1 = new Rect(0, 0, 40, 22);
			// draw reassigns x and y here and again for the flash, and update measures bullet
			// spacing from this.x, so that distance depends on which assignment ran last.
			x = player.getLeft() + 24;
			y = player.getTop() + 19;
			Rect rect2 = new Rect(x, y, (x + 40), (y + 22));
			canvas.drawBitmap(gunSprite, rect1, rect2, null);
	    }
				
		//draw bullets
		try
		{
			if (!bullets.isEmpty())
			{
				if (player.getState() == 1 || player.getState() == 2)
				{
					Iterator<Bullet> it = bullets.iterator();
					while(it.hasNext())
					{
						Bullet b = it.next();
						if (b.getBottom() <= world.screen.y)
							b.draw(canvas);		
					}
				}
			}
		}
		catch(Exception ex)
		{
			Log.v("JiGun", ex.getMessage());
		}

		//draw bullet flash(s)
		if (flashTimer > 0)
		{
			if (player.getState() == 1 || player.getState() == 2)
			{
				if (animFrame % 2 == 0)
				{
					Rect rect1 = new Rect(0, 0, 27, 15);
					x = player.getLeft() + 24 + 40;
					y = player.getTop() + 19 + 1;
					Rect rect2 = new Rect(x, y, (x + 27), (y + 15));
					canvas.drawBitmap(muzzleSprite, rect1, rect2, null);
				}
				else
				{
					Rect rect1 = new Rect(27, 0, 54, 15);
					x = player.getLeft() + 24 + 40;
					y = player.getTop() + 19 + 1;
					Rect rect2 = new Rect(x, y, (x + 27), (y + 15));
					canvas.drawBitmap(muzzleSprite, rect1, rect2, null);
				}
			}
		}
	}

	@Override
	public final void addAmmo(int numAdded)
	{
		ammo += numAdded;
	}

	@Override
	public final boolean hasBullets()
	{
		return !bullets.isEmpty();
	}

	@Override
	public final void fire()
	{
		// A new burst cannot start while flashTimer is still counting down from the previous one.
		boolean canFire = flashTimer <= 0 && ammo > 0;
		if (canFire)
		{
			ammo--;
			flashTimer = 3 * fireInterval;
			SLDemoApplication.resourceManager.playSound(20);
			bullets.add(new Bullet(SLDemoApplication.bulletBitmap, player, 0));
		}
	}

	@Override
	public final int getAmmo()
	{
		return ammo;
	}

	@Override
	public final boolean hasAmmo()
	{
		return ammo > 0;
	}

}
