/*
 * Keeps entries in insertion order. getString uses each value's toString, getBool needs a nonzero
 * Number, and getFloat parses the string form, so a missing key throws.
 */
package core.plist;

import java.util.LinkedHashMap;

public class Dictionary extends Value
{
	public LinkedHashMap<String, Value> entries = new LinkedHashMap<String, Value>();

	public Value objectForKey(String key) {
		return entries.get(key);
	}

	public String getString(String key) {
		Value value = entries.get(key);
		return (value == null) ? null : value.toString();
	}

	public boolean getBool(String key) {
		return entries.get(key) instanceof Number && ((Number)entries.get(key)).boolValue();
	}

	public float getFloat(String key) {
		return Float.parseFloat(getString(key));
	}

	public void put(String key, Value value) {
		entries.put(key, value);
	}

	public int count() {
		return entries.size();
	}
}
