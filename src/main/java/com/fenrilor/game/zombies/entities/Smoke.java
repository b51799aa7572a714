package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Three-frame 70x80 animation placed at the owner's left -9, top -7. Frames advance every 4
 * updates. Drawing stops after frame 150 (600 updates), though update keeps counting.
 */
public final class Smoke extends Entity2 {
    private Bitmap sheet;

    public int frame;
    private int ticksPerFrame;

    private int tick;

    private Player owner;

    private Paint paint = new Paint();

    public Smoke(Bitmap sheet, Player owner) {
        this.sheet = sheet;
        this.x = owner.getLeft() - 9;
        this.y = owner.getTop() - 7;
        this.frame = 1;
        this.ticksPerFrame = 4;
        this.tick = 0;

        this.paint.setColor(Color.BLACK);
        this.owner = owner;

        setWidth(70);
        setHeight(80);
        setHitBox(0, 0, 0, 0);
    }

    @Override
    public final void update() {
        this.tick++;
        if (this.tick >= this.ticksPerFrame) {
            this.tick = 0;
            this.frame++;
        }
    }

    @Override
    public final void draw(Canvas canvas) {

        int frameNumber = this.frame - 1;
        // col cycles 0–2. The source rects use ++col, so their right edge is (col + 1) * 70.
        int col = frameNumber % 3;

        // Re-read on every draw so the smoke follows the owner.
        this.x = owner.getLeft() - 9;
        this.y = owner.getTop() - 7;

        // Draw only while the effect lasts
        if (this.frame <= 150) {
            // From frame 120 the image flickers. Alpha alternates between 150 on even frames and
            // 225 on odd frames.
            if (this.frame >= 120) {
                // setColor with opaque black also resets alpha, so it has to come before setAlpha.
                this.paint.setColor(Color.BLACK);
                this.paint.setAlpha(150 + (((150 - this.frame) % 2) * 75));
                // This frame is being drawn, but with opacity

                // Define what part of the bitmap we will show
                Rect source = new Rect(col * 70, // source.left
                        0, ++col * 70, // source.right
                        80); // source.bottom

                // Define where we will place this part of the bitmap
                Rect dest = new Rect(this.x, this.y, this.x + 70, this.y + 80);

                canvas.drawBitmap(this.sheet, source, dest, this.paint);
            } else {
                // Define what part of the bitmap we will show
                Rect source = new Rect(col * 70, // source.left
                        0, ++col * 70, // source.right
                        80); // source.bottom

                // Define where we will place this part of the bitmap
                Rect dest = new Rect(this.x, this.y, this.x + 70, this.y + 80);

                canvas.drawBitmap(this.sheet, source, dest, null);
            }
        }
    }
}
