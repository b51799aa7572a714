package com.scoreloop.client.android.core.d;

/**
 * Stand-in for the Scoreloop score service: the listener of a score submission.
 */
public interface e {

	void a(a request);

	void a(Exception exception);
}
