package com.scoreloop.client.android.core.d;

/**
 * Stand-in for the Scoreloop score service: a score submission, handed to its listener.
 */
public class a {

	public final int score;
	public final int mode;

	public a(int score, int mode) {
		this.score = score;
		this.mode = mode;
	}
}
