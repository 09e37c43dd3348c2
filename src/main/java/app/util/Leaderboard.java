/*
 * Sums a log's enabled runs into form-encoded text and sends it on a new thread to the URL from
 * the resort data; setDoOutput makes the request a POST.
 */
package app.util;

import android.content.Intent;
import android.util.Log;

import com.resortstapped.app.TappedApp;

import core.plist.*;

import java.io.OutputStream;
import java.net.*;
import java.util.Locale;

/** Posts logs to the leaderboard server at the resort data's "leaderboardURL". */
public class Leaderboard
{
	public static final String postedAction = TappedApp.packageName + ".logPosted";
	public static Leaderboard shared = new Leaderboard();

	public boolean isAvailable() {
		return TappedApp.resort.getString("leaderboardURL") != null;
	}

	/** Posts the log's figures off the main thread; once taken, broadcasts postedAction if notify. */
	public void postLog(Dictionary log, boolean notify) {
		// Only enabled runs count: vertical adds each trackDrop and topSpeed keeps the largest
		// trackMaxSpeed, so two enabled drops of 300 give 600.0.
		int runs = 0;
		double vertical = 0, topSpeed = 0;
		for(Dictionary run : (Array)log.entries.get("logRuns")) {
			if(run.getBool("trackEnabled")) {
				runs++;
				vertical += run.getFloat("trackDrop");
				topSpeed = Math.max(topSpeed, run.getFloat("trackMaxSpeed"));
			}
		}
		String body = String.format(Locale.US, "date=%s&runs=%d&vertical=%.1f&topSpeed=%.1f",
				PointFormatter.formatTime(((DateValue)log.entries.get("logDate")).date), runs, vertical, topSpeed);
		// Read on the calling thread; a missing URL makes new URL throw inside the thread, where
		// it is only logged.
		String address = TappedApp.resort.getString("leaderboardURL");
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection)new URL(address).openConnection();
				connection.setDoOutput(true);
				try(OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes());
				}
				// Only a 200 reply sends the broadcast, limited to this app's package; other codes
				// do nothing.
				if(connection.getResponseCode() == 200 && notify)
					TappedApp.context.sendBroadcast(new Intent(postedAction).setPackage(TappedApp.packageName));
			}
			catch(Exception e) {
				Log.w("Leaderboard", "not posted", e);
			}
		}).start();
	}
}
