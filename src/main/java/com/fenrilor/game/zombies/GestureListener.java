/*
 * Turns touch gestures into game view calls. A press goes to handlePress and also shows or hides
 * the activity's ad. Scroll, single tap-up and fling release the view's buttons. Double tap, long
 * press and show-press do nothing, and every gesture returns true.
 */
package com.fenrilor.game.zombies;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 手势事件
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	 
    private MainActivity activity;

    GestureListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returns true without acting, so a double tap reaches no other game logic.
        return true;
    }

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
        // Dragging releases any held buttons, so a press that turns into a scroll does not stay
        // down.
        activity.gameView.releaseButtons();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		activity.gameView.releaseButtons();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
        // The ad shows only when handlePress returns 3 at the touch point, and any other press hides
        // it.
        if (activity.gameView.handlePress((int) e.getX(), (int) e.getY()) == 3) {
            activity.setAdVisible(true);
        } else {
            activity.setAdVisible(false);
        }
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        // A fling likewise ends any held buttons.
        activity.gameView.releaseButtons();
		return true;
	}
}
