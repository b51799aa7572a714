package com.fenrilor.game.zombies.net;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a URL over HTTP.
 */
public class NetConnection {

	/**
	 * The response's stream, or null when the URL can't be read.
	 */
	public InputStream openStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return connection.getInputStream();
		} catch (Exception e) {
			Log.v("NetConnection", "openStream(): " + url + ": " + e);
			return null;
		}
	}
}
