package core.plist;

/** A GPS fix: big-endian doubles longitude, latitude, elevation (m), seconds since 2001-01-01Z. */
public class Point extends Value
{
	public byte[] data;

	public Point(byte[] data) {
		this.data = data;
	}
}
