/*
 * Reads a point's bytes as four big-endian doubles into fields that each load overwrites, so one
 * instance can be reused for every point.
 */
package app.gps;

import core.plist.Point;

import java.nio.ByteBuffer;

/** Decodes a recorded point for writing. */
public class GpxWriter
{
	public static class Coordinate
	{
		public double x, y;
	}

	public Coordinate coordinate = new Coordinate();
	public double elevation, time;

	public void load(Point point) {
		ByteBuffer buffer = ByteBuffer.wrap(point.data);
		coordinate.x = buffer.getDouble();
		coordinate.y = buffer.getDouble();
		elevation = buffer.getDouble();
		time = buffer.getDouble();
	}
}
