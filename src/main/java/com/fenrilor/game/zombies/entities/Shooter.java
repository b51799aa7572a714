/*
 * Draws a weapon sprite pinned to the player and manages a single flame effect that, while alive,
 * knocks out enemies it touches. fire spends one unit of ammo only when no flame exists. update
 * advances the flame, sweeps the world's enemies and flyers lists for collisions, and discards the
 * flame once its frame passes 5. draw moves the sprite to the player's position each frame before
 * drawing it and the flame. At most one flame exists at a time, so hasBullets reports whether one
 * is active rather than whether ammo remains.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

import java.util.Iterator;

public final class Shooter extends Shooter2 {
    private Bitmap sheet;

    private int ammo;

    private FlameEffect flame;

    private int shotTimer;

    private Player owner;

    private UIModel world;

    public Shooter(Bitmap sheet, int initialAmmo, Player owner, UIModel world) {
        this.sheet = sheet;
        // Same offset that draw reapplies each frame, so the position is right even before the
        // first draw.
        this.x = owner.getLeft() + 24;
        this.y = owner.getTop() + 19;
        this.owner = owner;

        this.shotTimer = 0;
        this.world = world;

        this.ammo = initialAmmo;
        this.state = 3;
        this.flame = null;

        setWidth(40);
        setHeight(22);
        setHitBox(0, 0, 0, 0);
    }

    @Override
    public final void update() {
        if (this.flame != null) {
            // fire refuses while a flame exists, so a new shot has to wait until this check clears
            // the old flame.
            if (this.flame.frame > 5) {
                this.flame = null;
            } else {
                // Update flame
                this.flame.update();

                // Check collision with zombies
                if (this.flame.isAlive()) {
                    for (Iterator<Zombie2> iterator = this.world.enemies.iterator(); iterator.hasNext();) {
                        Zombie2 zombie = iterator.next();

                        // Ground enemies are hit only while in state 1; each hit is moved to state
                        // 3 and credited to the owner.
                        if (zombie.getState() == 1) {
                            if (zombie.collidesWith(this.flame)) {
                                zombie.setState(3);
                                this.owner.addKill();
                            }
                        }
                    }

                    for (Iterator<Zombie> iterator = this.world.flyers.iterator(); iterator.hasNext();) {
                        Zombie zombie = iterator.next();

                        // Only flyers in state 1 count. setState(2) moves them out of state 1, so
                        // the same flyer cannot be hit or counted again on later ticks.
                        if (zombie.state == 1) {
                            if (zombie.collidesWith(this.flame)) {
                                zombie.setState(2);
                                this.owner.addKill();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {

        // Define what part of the bitmap we will show
        if (owner.getState() != 9 && owner.getState() != 12
                && owner.getState() != 10) {
            // The sprite is skipped while the owner is in state 9, 10 or 12, but the flame below
            // is still drawn; the whole 40x22 sheet is the source.
            Rect source = new Rect(0, 0, 40, 22);

            // Update the weapons position
            this.x = owner.getLeft() + 24;
            this.y = owner.getTop() + 19;

            // Define where we will place this part of the bitmap
            Rect dest = new Rect(x, y, x + 40, y + 22);

            canvas.drawBitmap(this.sheet, source, dest, null);
        }

        // Draw flame
        if (this.flame != null) {
            this.flame.draw(canvas);
        }
    }

    @Override
    public final void addAmmo(int amount) {
        this.ammo += amount;
    }

    @Override
    public final boolean hasBullets() {
        // True only while a flame exists, whatever the ammo count; hasAmmo reports the count.
        if (this.flame != null)
            return true;
        else
            return false;
    }

    @Override
    public final void fire() {
        // With no ammo or an active flame this does nothing, so one unit of ammo buys exactly one
        // flame.
        if ((this.flame == null) && (this.ammo > 0)) {
            this.ammo--;

            // Play sound
            SLDemoApplication.resourceManager.playSound(21);

            // Add a flame to the world
            this.flame = new FlameEffect(SLDemoApplication.gun03LightBitmap, this.owner);
        }
    }

    @Override
    public final int getAmmo() {
        return this.ammo;
    }

    @Override
    public final boolean hasAmmo() {
        return this.ammo > 0;
    }
}
