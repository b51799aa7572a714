/*
 * Keeps the state of a game ad: which game is being shown, which games were clicked or loaded, and
 * the game list text fetched from the network. initGameAd must run first, because it builds the
 * storage folder path, restores saved state and seeds id 1001 as loaded. pickNextGame reads the
 * list that loadGameList fills, chooses a game and fetches its image. checkShowGameAd decides
 * whether a splash may show that game, and onGameAdClosed records a click. Id lists are strings of
 * comma-terminated ids such as "1001,1002,", and saveState writes them to the gad2 file.
 */
package com.fenrilor.game.zombies;

import android.os.Environment;
import android.util.Log;

import com.fenrilor.game.zombies.net.NetConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public abstract class GameAdManager{
	
	public static int getShowGameId() {
		return lastShowGameId;
	}
	
	public static String getMarketUrl() {
		return marketUrl;
	}
	
	public static String getShowGameUrl() {
		return showGameUrl;
	}
	
	/**
	 * Id of the game chosen for the ad. Here -1 means no game, and both checkShowGameAd and
	 * onGameAdClosed also treat 0 as no game.
	 */
	static int lastShowGameId;

	/**
	 * The first line holds comma-terminated ids. Each later line has the form id#url, and id 0
	 * gives the store link.
	 */
	static String gameList;
	static String showGameUrl;
	static String clickGameIds;
	private static String loadedGameIds;
	private static String gameAdPath;
	private static String marketUrl;
	/**
	 * Turns CRLF into LF, so the "\n" searches in getGameUrlById and pickNextGame also match lists
	 * saved with Windows line ends.
	 */
	private static String stripNewlines(String string) {
		return string.replace("\r\n", "\n");
	}
	
	/**
	 * Any unparsable text, including null or an empty string, gives -1, which is the same value
	 * used for "no game".
	 */
	static int parseIntOrDefault(String str) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * For example, id 1001 gives gameAdPath + "1001.p". Before initGameAd sets gameAdPath the name
	 * is just "1001.p", a relative path.
	 */
	public static String getGameFilePath(final int id) {
		String name = gameAdPath;
		name += Integer.toString(id);
		name += ".p";
		return name;
	}
	
	
	
	
	public static void onGameAdClosed() {
		if (lastShowGameId != -1) {
			int selId = lastShowGameId;
			// Ids 0 and -1 are skipped, and so is an id already in the list, so no id is added
			// twice.
			if (selId != -1 && selId != 0 && !isGameClicked(selId)) {
				String add = Integer.toString(selId);
				add += ",";
				clickGameIds += add;
			}
		}
		// State is saved even when nothing was added.
		saveState();
	}
	
	public static void initGameAd() {
		gameList = "";
		marketUrl = "";
		showGameUrl = "";
		loadedGameIds = "";
		clickGameIds = "";
		gameAdPath = "";

		{
			String extDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			// This gives the external storage root followed by /.droidtouchgame/, and it always
			// ends with a separator because getGameFilePath and the state file name are appended
			// directly.
			gameAdPath = extDir + File.separator + ".droidtouchgame" + File.separator;
			Log.v("GameAd", "createPath(): mGameAdPath=" + gameAdPath);
			
			File dir = new File(gameAdPath);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					Log.v("GameAd", "dir.mkdirs() ....error!");
				}
			}
		}
		// Must come after gameAdPath is set, because the state file lives in that folder.
		loadState();
		// This default applies until loadGameList replaces it with the id 0 entry from the list.
		marketUrl = "market://search?q=pub:\"Example Studio\"";
		// create the "latest" list of games
		if (!isGameLoaded(1001)) {
			String add = Integer.toString(1001);
			add += ",";
			loadedGameIds += add;
		}

		new DelayedStartThread().start();
		Log.v("GameAd", "init(): lastShowGameId=" + lastShowGameId + ",clickId=" + clickGameIds);
	}
	
	static String getGameUrlById(final int id) {
		// each link's line starts with its id, after the line of ids
		String search = "\n" + Integer.toString(id);
		search += "#";
		int start = gameList.indexOf(search);
		if (start < 0) {
			return "";
		}
		start += search.length();
		int end = gameList.indexOf("\n", start);
		if (end <= 0) {
			end = gameList.length();
		}
		String url = gameList.substring(start, end);
		Log.v("GameAd","getGameUrlById(),gameId="+id+",url="+url);
		return url;
	}
	
	static boolean isGameFileExists(final int id) {
		String fName = getGameFilePath(id);
		boolean isFile = false;
		try {
			File file = new File(fName);
			isFile = file.isFile();
		} catch (Exception e) {
		}
		return isFile;
	}
	
	/**
	 * Returns true only when a real id is chosen, its link is known, its image file exists on disk
	 * and it has not been clicked.
	 */
	public static boolean checkShowGameAd() {
		if (lastShowGameId == -1) {
			return false;
		}
		if (lastShowGameId == 0) {
			return false;
		}
		if (getShowGameUrl().equals("")) {
			Log.v("GameAd", "checkShowGameAd():getShowGameUrl() = false");
			return false;
		}
		if (!isGameFileExists(lastShowGameId)) {
			return false;
		}

		if (isGameClicked(lastShowGameId)) {
			Log.v("GameAd", "checkShowGameAd():mLastShowGameId =" + lastShowGameId);
			return false;
		}

		Log.v("GameAd", "checkShowGameAd() OK!!, mLastShowGameId =" + lastShowGameId + "clickId=" + clickGameIds);
		return true;
	}
	
	static boolean downloadGameImage(final int id) {
		if (id == -1) {
			return false;
		}

		String url = "http://ads.example/wbc_game_ad/examplestudio/";
		url += Integer.toString(id);
		url += ".jpg";
		InputStream in;
		NetConnection conn = new NetConnection();
		in = conn.openStream(url);
		if (in == null) {
			return false;
		}

		FileOutputStream os = null;
		// Downloads into this fixed temporary file and only replaces <id>.p after a full copy, so
		// a failed transfer leaves the old image in place.
		String tempName = gameAdPath;
		tempName += "_ad.p";
		boolean succ = false;

		try (in) {
			os = new FileOutputStream(tempName);
			byte[] arrays = new byte[8192];
			while (true) {
				int count = in.read(arrays);
				if (count == -1) {
					break;
				}
				os.write(arrays, 0, count);
			}
			os.flush();
			succ = true;
			Log.v("GameAd", "downloadImgFile()....ok");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			succ = false;
		} catch (Exception e) {
			e.printStackTrace();
			succ = false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The old image is deleted before the rename so the temporary file can take its name.
		if (succ) {
			String fName = getGameFilePath(id);
			File file = new File(fName);
			if (file.isFile()) {
				file.delete();
			}
			file = new File(tempName);
			if (file.isFile()) {
				file.renameTo(new File(fName));
			}
		}
		return succ;
	}
	
	static boolean isGameClicked(final int id) {
		if (id == -1) {
			return false;
		}
		String search = Integer.toString(id);
		search += ",";

		// The leading comma on both sides makes ids match whole: searching ",1," in ",11," fails,
		// but it is found in ",1,11,".
		return ("," + clickGameIds).indexOf("," + search) >= 0;
	}
	
	static boolean isGameLoaded(final int id) {
		// Unlike isGameClicked, this also treats 0 as never loaded.
		if (id == -1 || id == 0) {
			return false;
		}
		String search = Integer.toString(id);
		search += ",";
		return ("," + loadedGameIds).indexOf("," + search) >= 0;
	}
	
	// picks the first listed game that is neither loaded nor clicked and fetches its image
	static void pickNextGame() {
		int id;
		int lineEnd = gameList.indexOf("\n");
		if (lineEnd > 0) {
			String line = gameList.substring(0, lineEnd);
			Log.v("GameAd", "getNextGameId():line=" + line);
			int start = 0;
			while (true) {
				int end = line.indexOf(",", start);
				// No comma left, or a comma at index 0, ends the scan with no game.
				if (end <= 0) {
					id = -1;
					break;
				}
				String idStr = line.substring(start, end);
				Log.v("GameAd", "getNextGameId(): gameId=" + idStr);
				if (idStr.equals("")) {
					id = -1;
					break;
				}
				// A non-numeric entry parses to -1. That value passes both checks below, so the
				// loop exits with id -1, as if no game remained.
				id = parseIntOrDefault(idStr);
				if (!isGameLoaded(id) && !isGameClicked(id)) {
					break;
				}
				start = end + 1;
			}
		} else {
			id = -1;
		}
		Log.v("GameAd", "work():gameId=" + id);
		// When no game is left, the clicked list is cleared so those games can be picked again on
		// a later pass.
		if (id == -1) {
			lastShowGameId = -1;
			clickGameIds = "";
			saveState();
		} else {
			String url = getGameUrlById(id);
			// An id with no id#url line changes nothing.
			if (!url.equals("")) {
				lastShowGameId = id;
				showGameUrl = url;
				if (isGameFileExists(id)) {
					saveState();
				} else if (downloadGameImage(id)) {
					saveState();
				}
			}
		}
	}
	
	static boolean loadGameList() {

		String url = "http://ads.example/wbc_game_ad/examplestudio/game_list.txt";
		InputStream in;
		NetConnection conn = new NetConnection();
		in = conn.openStream(url);
		if (in == null) {
			Log.v("GameAd", "work(): in = null");
			return false;
		}
		try (in) {

			

			// Chunks are appended to gameList and it is not reset here, so the list starts empty
			// only if initGameAd ran first.
			byte[] buf = new byte[512];
			while (true) {
				int count = in.read(buf);
				if (count == -1) {
					break;
				}
				String s = new String(buf);
				s = s.substring(0, count);
				gameList += s;
			}

		} catch (Exception ex) {
			Log.v("GameAd", "work(): exception:" + ex.getMessage());
			return false;
		}

		gameList = stripNewlines(gameList);
		Log.v("GameAd","work():GameAdXml="+gameList);
		// Takes the store link from the id 0 line. This leaves an empty string if the list has no
		// such line.
		marketUrl = getGameUrlById(0);
		return true;
	}

	/**
	 * The gad2 file holds three lines: the shown id, the clicked ids and the loaded ids. A missing
	 * or unreadable file leaves -1 and an empty link.
	 */
	private static void loadState() {

		lastShowGameId = -1;
		showGameUrl = "";
		try {
			String fName = gameAdPath;
			fName += "gad2";
			int index = 0;
			BufferedReader reader = new BufferedReader(new FileReader(new File(fName)));
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				line = stripNewlines(line);
				if (index == 0) {
					lastShowGameId = parseIntOrDefault(line);
				} else if (index == 1) {
					line = line.replace("\n", "");
					clickGameIds = line;
				} else {
					line = line.replace("\n", "");
					loadedGameIds = line;
					// A third line containing "market" is not an id list, so the loaded ids are
					// dropped.
					if (loadedGameIds.indexOf("market") >= 0) {
						loadedGameIds = "";
					}
					break;
				}
				index++;
			}
			reader.close();
		} catch (Exception ex) {
		}
		Log.v("GameAd", "showId=" + lastShowGameId + ",clickId=" + clickGameIds);
	}

	/**
	 * Writes the same three lines that loadState reads. Newlines are removed from each list so
	 * that each list stays on one line, and write errors are ignored.
	 */
	static void saveState() {

		try {
			String fName = gameAdPath;
			fName += "gad2";
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(fName)));

			String line = Integer.toString(lastShowGameId);
			line += "\n";
			writer.write(line);

			line = clickGameIds;
			line = line.replace("\n", "");
			line += "\n";
			writer.write(line);

			line = loadedGameIds;
			line = line.replace("\n", "");
			line += "\n";
			writer.write(line);

			writer.close();
		} catch (Exception ex) {
		}

	}
	
}
