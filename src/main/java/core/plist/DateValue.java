package core.plist;

import java.util.Date;

public class DateValue extends Value
{
	public Date date;

	public DateValue(Date date) {
		this.date = date;
	}

	/** From seconds since 2001-01-01Z, the property-list reference date. */
	public static Date toDate(double seconds) {
		return new Date(Math.round((seconds + 978307200) * 1000));
	}
}
