package com.fenrilor.game.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Button;

import com.fenrilor.game.zombies.entities.Point;
import com.fenrilor.game.zombies.entities.UIModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void start() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		assertEquals("Start", ((Button) menu.findViewById(R.id.start_game)).getText().toString());
		UIModel world = new UIModel(new Point(800, 480), RuntimeEnvironment.getApplication());
		for (int i = 0; i < 100; i++) world.update();
		Canvas c = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		world.draw(c);
		System.out.println("DESC " + shadowOf(c).getDescription());
	}
}
