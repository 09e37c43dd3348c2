/*
 * Wraps a string; toString returns it unchanged.
 */
package core.plist;

public class Text extends Value
{
	public String text;

	public Text(String text) {
		this.text = text;
	}

	@Override public String toString() {
		return text;
	}
}
