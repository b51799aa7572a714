package com.scoreloop.android.coreui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.d.a;
import com.scoreloop.client.android.core.d.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Scoreloop score service: keeps the scores submitted in this run, by mode, and
 * answers on the main thread. Submitting before the service is started fails.
 */
public final class b {

	static final List<a> scores = new ArrayList<a>();
	private static Context context;

	/**
	 * Starts the service for a game.
	 */
	public static void a(Context context, String gameId, String gameSecret) {
		b.context = context;
	}

	public static void a() {
	}

	public static void a(final int score, final int mode, final e listener) {
		Handler main = new Handler(Looper.getMainLooper());
		if (context == null) {
			main.post(new Runnable() {
				public void run() {
					listener.a(new IllegalStateException("The score service is not started"));
				}
			});
			return;
		}
		final a request = new a(score, mode);
		synchronized (scores) {
			scores.add(request);
		}
		main.post(new Runnable() {
			public void run() {
				listener.a(request);
			}
		});
	}
}
