package app.util;

public class SectionKeys
{
	// a trail's path on each of the resort's maps
	public static final String[] pathKeys = { "path1", "path2" };
}
