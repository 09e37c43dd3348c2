/*
 * Static helpers that read property lists and assets, write share files exposed through
 * FileProvider, pass Values through a Parcel as bytes, and format figures for the unit in
 * TappedApp.unit.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;

import androidx.core.content.FileProvider;

import com.resortstapped.app.TappedApp;

import core.plist.Value;

import java.io.*;

public class TrackUtils
{
	/** Reads name.plist from the folder dir, or from the assets when dir is null. */
	public static Value loadPropertyList(File dir, String name) {
		try(InputStream in = (dir == null) ? TappedApp.context.getAssets().open(name + ".plist")
				: new FileInputStream(new File(dir, name + ".plist"))) {
			return Value.read(in);
		}
		catch(Exception e) {
			// Any open or parse failure, including a missing file, becomes an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static String readAsset(String name) {
		try(InputStream in = TappedApp.context.getAssets().open(name)) {
			// Bytes are decoded with the platform default charset.
			return new String(in.readAllBytes());
		}
		catch(IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The content Uri of the text written to the cache, null when it can't be. */
	public static Uri writeShareFile(String name, String data) {
		File file = new File(TappedApp.context.getCacheDir(), "share/" + name);
		// Creates the share folder when needed; if that fails, the FileWriter throws and null is
		// returned.
		file.getParentFile().mkdirs();
		try(FileWriter out = new FileWriter(file)) {
			out.write(data);
		}
		catch(Exception e) { // null data too
			return null;
		}
		// The authority, package name plus ".files", has to match a FileProvider configured to
		// cover this cache folder.
		return FileProvider.getUriForFile(TappedApp.context, TappedApp.packageName + ".files", file);
	}

	public static byte[] toBytes(Value value) {
		Parcel parcel = Parcel.obtain();
		// Stores the whole Value tree with Java serialization; fromBytes reverses it.
		parcel.writeSerializable(value);
		return parcel.marshall();
	}

	public static Value fromBytes(byte[] data) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(data, 0, data.length);
		// unmarshall leaves the position at the end, so it is reset to 0 before reading.
		parcel.setDataPosition(0);
		return (Value)parcel.readSerializable();
	}

	/** "30-90" gives {30, 90}, "90" {90}, no number {}. */
	public static float[] parseRange(String text) {
		// Splitting on "-" also cuts a leading minus: "-5" gives an empty first part, which fails
		// to parse and so yields {}.
		String[] parts = text.split("-");
		float[] range = new float[parts.length];
		try {
			for(int i = 0; i < parts.length; i++)
				range[i] = Float.parseFloat(parts[i]);
			return range;
		}
		catch(NumberFormatException e) {
			return new float[0];
		}
	}

	// a value in metric or imperial units, shown in the user's unit
	static String format(String pattern, double value, boolean metric, double imperialPerMetric, String metricName,
			String imperialName) {
		// Only METRIC shows metric units; IMPERIAL and JH both show imperial.
		boolean showMetric = TappedApp.unit == DistanceUnit.METRIC;
		if(metric != showMetric)
			value = metric ? value * imperialPerMetric : value / imperialPerMetric;
		return String.format(pattern, value, showMetric ? metricName : imperialName);
	}

	public static String formatLength(float value, boolean metric) {
		return format("%.0f %s", value, metric, 3.28084, "m", "ft");
	}

	public static String formatDistance(String value, boolean metric) {
		// The value arrives as text and is parsed here, so non-numeric text throws
		// NumberFormatException.
		return format("%.1f %s", Float.parseFloat(value), metric, 0.621371, "km", "mi");
	}

	public static String formatSpeed(float value, boolean metric) {
		return format("%.1f %s", value, metric, 0.621371, "km/h", "mph");
	}

	/** "1 hr 5 min" ("25 min" under an hour); formatElapsed: "1:05:09". */
	public static String formatDuration(double seconds) {
		// Rounds to whole minutes first: 3909 s is 65.15 min, giving "1 hr 5 min", while 3570 s
		// rounds to 60 and shows "1 hr 0 min".
		long minutes = Math.round(seconds / 60);
		return (minutes < 60) ? minutes + " min" : String.format("%d hr %d min", minutes / 60, minutes % 60);
	}

	public static String formatElapsed(long seconds) {
		// Hours are not wrapped at 24.
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
