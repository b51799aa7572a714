/*
 * Moves and animates a flying enemy that shifts by UIModel.baseOffset each tick plus a random step
 * of 0 to 2 left, sinks toward a random ground line, and plays a random alert sound the first time
 * it is below x 400 while in state 1. update moves it only in states 1 and 2, advances the
 * animation frame every frameDelay ticks, and ends a hit by switching to state 3 after two frames.
 * draw picks the walk or hit sheet by state, and setState resets the animation on entering state 1
 * or 2.
 */
package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombies.SLDemoApplication;

/**
 * Flying enemy with three states used here: 1 walking, 2 hit, 3 dead. The flag set by kill() is
 * kept apart from state, and setState never changes it.
 */
public final class Zombie extends Entity2 {
    private Bitmap walkSheet;
    private Bitmap hitSheet;

    private Player owner;

    private int tick;
    private int frame;
    private int dead;
    private int frameDelay;

    private int kind;
    private int startX;
    private int startY;
    private int spawnCenter;
    /**
     * Lowest y the zombie sinks to: player bottom minus 20 minus 0 to 99; for example, a bottom of
     * 300 gives a value from 181 to 280.
     */
    private int groundY;

    public int state;

    /**
     * Set once the alert sound has played, so it plays at most once per zombie.
     */
    private boolean alerted;

    public Zombie(Bitmap walkSheet, Bitmap hitSheet, Player player, int type, int x, int y) {
        this.walkSheet = walkSheet;
        this.hitSheet = hitSheet;

        this.owner = player;
        this.frameDelay = 5;
        this.kind = type;
        this.startX = x;
        this.startY = y;
        this.tick = 0;
        this.frame = 1;
        this.dead = 0;
        this.state = 1;

        // Type 0 spawns 5 right of x at a random height of 0 to 49, and type 1 spawns up to 149
        // left of x at y -5. Any other type leaves position and groundY unset here.
        if (type == 0) {
            this.x = x + 5;
            this.y = UIModel.random.nextInt(50);
            this.spawnCenter = (player.getLeft() + player.getRight()) / 2;
            this.groundY = player.getBottom() - 20 - UIModel.random.nextInt(100);
        } else if (type == 1) {
            this.x = x - UIModel.random.nextInt(150);
            this.y = -5;
            this.spawnCenter = (player.getLeft() + player.getRight()) / 2;
            this.groundY = player.getBottom() - 20 - UIModel.random.nextInt(100);
        }
        setWidth(65);
        setHeight(110);
        setHitBox(5, 5, 5, 5);

        this.alerted = false;
    }

    @Override
    public final void update() {
        if (this.state == 1 || this.state == 2) {
            // Checked in states 1 and 2, but only state 1 sets the flag, so a zombie hit before it
            // passes x 400 never plays the alert.
            if (!this.alerted && this.x < 400) {
                // Play alerted
                if (this.state == 1) {
                    this.alerted = true;
                    switch (UIModel.random.nextInt(4)) {
                        case 0:
                            SLDemoApplication.resourceManager.playSound(27);
                            break;
                        case 1:
                            SLDemoApplication.resourceManager.playSound(28);
                            break;
                        case 2:
                            SLDemoApplication.resourceManager.playSound(29);
                            break;
                        case 3:
                            SLDemoApplication.resourceManager.playSound(30);
                            break;
                    }
                }
            }
            // Update the zombies position
            this.x -= UIModel.random.nextInt(3);
            // Random step of 0 to 2 left plus the world offset; for example, a step of 1 with an
            // offset of -3 moves x by -4.
            this.x += UIModel.baseOffset;

            // y grows by 0 or 1 until that would pass groundY, then drops by 0 or 1 instead, so it
            // hovers at or just above the ground line.
            int newY = this.y + UIModel.random.nextInt(2);
            if (newY > this.groundY) {
                this.y -= UIModel.random.nextInt(2);
            } else {
                this.y = newY;
            }
        }

        this.tick++;

        // With frameDelay 5 each frame lasts 5 ticks. After entering state 2, frame becomes 2 at
        // tick 5 and 3 at tick 10, which ends the hit.
        if (this.tick >= this.frameDelay) {
            this.tick = 0;
            this.frame++;

            if (this.state == 2) {
                if (this.frame > 2) {
                    this.setState(3);
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Get the frame number to draw
        int frameNumber = this.frame - 1;

        // Draw only valid frames
        if (frameNumber >= 0) {
            // State 3 matches neither branch, so a dead zombie is not drawn.
            if (this.state == 1) {
                // Define what part of the bitmap we will show
                int sourceX = (frameNumber % 4) * 65;
                // The walk sheet holds four 65x110 frames side by side; frame 6 gives frameNumber
                // 5, column 1, source x 65 to 130.
                Rect source = new Rect(sourceX, // source.left
                        0, // source.top
                        sourceX + 65, // source.right
                        110); // source.bottom

                // Define where we will place this part of the bitmap
                Rect dest = new Rect(getLeft(), getTop(), getRight(), getBottom());

                canvas.drawBitmap(walkSheet, source, dest, null);

            } else if (this.state == 2) {
                // Define what part of the bitmap we will show
                int sourceX = (frameNumber % 2) * 74;
                // The hit sheet holds two 74x74 frames, drawn at 74x74 from the top-left of the
                // bounds rather than stretched to the 65x110 box.
                Rect source = new Rect(sourceX, 0, sourceX + 74, 74);

                // Define where we will place this part of the bitmap
                Rect dest = new Rect(getLeft(), getTop(), getLeft() + 74, getTop() + 74);

                canvas.drawBitmap(hitSheet, source, dest, null);
            }
        }
    }

    public final void setState(int newState) {
        // Setting the current state again does nothing, so repeated hits neither replay a sound
        // nor restart the hit animation.
        if (this.state != newState) {
            switch (newState) {
                case 1:
                    // Set state to walking
                    this.state = newState;
                    this.frame = 1;
                    this.tick = 0;
                    break;

                case 2:
                    // Set state to hit
                    // Choose random hit sound
                    switch (UIModel.random.nextInt(5)) {
                        case 0:
                            SLDemoApplication.resourceManager.playSound(11);
                            break;

                        case 1:
                            SLDemoApplication.resourceManager.playSound(23);
                            break;

                        case 2:
                            SLDemoApplication.resourceManager.playSound(24);
                            break;

                        case 3:
                            SLDemoApplication.resourceManager.playSound(25);
                            break;

                        case 4:
                            SLDemoApplication.resourceManager.playSound(26);
                            break;
                    }

                    this.state = newState;
                    this.frame = 1;
                    this.tick = 0;

                    break;

                // frame and tick keep counting from where they were; only the state changes.
                case 3:
                    // Set state to dead
                    this.state = newState;
                    break;
            }
        }
    }

    /**
     * Leaves state untouched, so update keeps moving the zombie and draw keeps drawing it.
     */
    public final void kill() {
        this.dead = 1;
    }

    public final int getDead() {
        return this.dead;
    }
}
