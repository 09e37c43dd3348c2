package app.util;

/** JH shows imperial units; it differs only where the code checks it. */
public enum DistanceUnit
{
	METRIC, IMPERIAL, JH
}
