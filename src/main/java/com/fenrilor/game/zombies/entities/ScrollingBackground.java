package com.fenrilor.game.zombies.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Loops a strip horizontally. scrollX is the view's left edge in the strip and scrollEnd its right
 * edge, both wrapped at loopLength (2976). Source and destination rects are the same size, so the
 * strip is drawn unscaled.
 */
public final class ScrollingBackground extends Entity2 {
    private Bitmap strip;

    private float scrollX;
    private float scrollEnd;
    private float offsetY;
    private float endY;
    private float spareOne;
    private float drift;

    private float fillerOne = 0.0f;
    private float fillerTwo = 0.0f;
    private float fillerThree = 0.0f;
    private float fillerFour = 0.0f;
    private int loopLength = 2976;
    private int sceneHeight = 320;

    private int height;
    private int width;

    public ScrollingBackground(Bitmap background, int screenWidth, int screenHeight) {
        this.height = screenHeight;
        this.width = screenWidth;

        this.scrollX = 0;
        this.scrollEnd = this.scrollX + this.width;
        this.offsetY = 0;
        this.endY = this.offsetY + this.height;
        this.spareOne = 0;

        this.drift = 0;

        this.strip = background;
    }

    private float visibleWidth() {
        // Width of the first piece: the whole screen when the view does not wrap, otherwise what
        // remains up to the loop end.
        return this.scrollEnd > this.scrollX ? this.width : this.loopLength - this.scrollX;
    }

    @Override
    public final void update() {
        // Update scroll position based on base offset
        float newScrollX = this.scrollX - UIModel.baseOffset;

        // Subtract from drift
        this.drift -= UIModel.baseOffset;

        // Only one loopLength is subtracted, so a single step must stay below 2976. scrollX may
        // equal loopLength exactly. The first piece is then 0 wide and the second fills the
        // screen.
        if (newScrollX > this.loopLength) {
            // We have scrolled past the loop length. reset and carry over.
            this.scrollX = newScrollX - this.loopLength;
            this.scrollEnd = this.scrollX + this.width;
        } else if (newScrollX <= this.loopLength) {
            // Scroll anyway. Check if we need to wrap on next render.
            this.scrollX = newScrollX;

            // With width 480, scrollX 2800 gives tempEnd 3280, which wraps to scrollEnd 304.
            float tempEnd = this.scrollX + this.width;
            this.scrollEnd = tempEnd > this.loopLength ? tempEnd - this.loopLength : tempEnd;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        float scrollX = this.scrollX;
        float endScroll = this.scrollEnd;
        int screenHeight = this.height;

        if (endScroll >= scrollX) {
            // End position appears later in the bitmap.
            // The visible section is wholly within the bitmap and can be rendered now.
            float visibleWidth = this.visibleWidth();
            Rect source = new Rect((int) scrollX, 0, (int) scrollX + (int) visibleWidth,
                    screenHeight);
            Rect dest = new Rect(0, 0, (int) visibleWidth, screenHeight);
            canvas.drawBitmap(this.strip, source, dest, null);
        } else {
            // End position appears earlier in the bitmap.
            float secondWidth;
            float visibleWidth;
            Rect source;
            Rect dest;

            // Render initial bitmap section as the start sequence.
            visibleWidth = this.visibleWidth();
            source = new Rect((int) scrollX, 0, (int) scrollX + (int) visibleWidth, screenHeight);
            dest = new Rect(0, 0, (int) visibleWidth, screenHeight);
            // With scrollX 2800 and width 480, strip 2800–2976 fills screen 0–176.
            canvas.drawBitmap(this.strip, source, dest, null);

            // Render the second part of the loop at the render width
            secondWidth = this.scrollEnd > this.scrollX ? 0 : this.scrollEnd;

            // In this branch secondWidth is always scrollEnd, the second piece's width: strip
            // 0–304 fills screen 176–480.
            source = new Rect(0, 0, (int) secondWidth, screenHeight);
            dest = new Rect((int) visibleWidth, 0, (int) visibleWidth + (int) secondWidth, screenHeight);
            canvas.drawBitmap(this.strip, source, dest, null);
        }
    }
}
