/*
 * Formats dates as UTC timestamps ending in Z, using one shared formatter, which is immutable and
 * so can serve every caller.
 */
package app.util;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class PointFormatter
{
	static final DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
			.withZone(ZoneOffset.UTC);

	/** GPX time, in UTC. */
	public static String formatTime(Date date) {
		return format.format(date.toInstant());
	}
}
