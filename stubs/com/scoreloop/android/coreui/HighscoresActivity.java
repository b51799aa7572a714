package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.d.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Scoreloop high score screen: lists the scores kept by the stand-in service,
 * by mode, best first.
 */
public class HighscoresActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		synchronized (b.scores) {
			for (int mode = 0; mode <= 1; mode++) {
				text.append("Mode ").append(mode).append(':');
				List<Integer> best = new ArrayList<Integer>();
				for (a score : b.scores) {
					if (score.mode == mode) {
						best.add(score.score);
					}
				}
				Collections.sort(best, Collections.reverseOrder());
				for (int score : best) {
					text.append(' ').append(score);
				}
				text.append('\n');
			}
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
