package app.util;

import java.text.SimpleDateFormat;
import java.util.*;

public class PointFormatter
{
	/** GPX time, in UTC. */
	public static String formatTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}
}
