/*
 * Reads a property list by recursive descent over pull-parser events, turning dict, array, integer
 * and real, date, data and any other text element into the matching value classes.
 */
package core.plist;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.*;
import java.time.Instant;
import java.util.*;

/** A property-list value; read() reads Apple's XML property-list format. */
public abstract class Value implements Serializable
{
	public static Value read(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		parser.nextTag(); // <plist>
		// Moves from plist onto its single root element.
		parser.nextTag();
		return read(parser);
	}

	// reads the element the parser is on, up to its end tag
	static Value read(XmlPullParser parser) throws Exception {
		String tag = parser.getName();
		if(tag.equals("dict")) {
			Dictionary dict = new Dictionary();
			while(parser.nextTag() == XmlPullParser.START_TAG) {
				// Each entry is a key element then a value element: nextText consumes the key
				// through its end tag and nextTag steps onto the value.
				String key = parser.nextText();
				parser.nextTag();
				dict.put(key, read(parser));
			}
			return dict;
		}
		if(tag.equals("array")) {
			Array array = new Array();
			while(parser.nextTag() == XmlPullParser.START_TAG)
				array.items.add(read(parser));
			return array;
		}
		if(!tag.equals("true") && !tag.equals("false")) {
			String text = parser.nextText().trim();
			switch(tag) {
				case "integer":
				// Integers and reals both become a Number through a double, so very large integers
				// lose precision.
				case "real": return new Number(Double.parseDouble(text));
				case "date": return new DateValue(Date.from(Instant.parse(text)));
				// Every data element becomes a Point; the MIME decoder skips line breaks inside
				// the text.
				case "data": return new Point(Base64.getMimeDecoder().decode(text));
				default: return new Text(text);
			}
		}
		// true and false are empty elements, so this only steps to their end tag.
		parser.nextTag();
		return new Number(tag.equals("true"));
	}
}
