/*
 * Keeps a truncated long beside the double; toString prints 3.0 as "3" and 2.5 as "2.5", and true
 * as "1".
 */
package core.plist;

/** An integer, real or boolean. */
public class Number extends Value
{
	public long longValue;
	public double doubleValue;

	public Number(double value) {
		longValue = (long)value;
		doubleValue = value;
	}

	public Number(boolean value) {
		this(value ? 1 : 0);
	}

	public boolean boolValue() {
		return longValue != 0;
	}

	@Override public String toString() {
		return (doubleValue == longValue) ? "" + longValue : "" + doubleValue;
	}
}
