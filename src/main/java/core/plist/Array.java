package core.plist;

import java.util.*;

/** Iterates its items as dictionaries. */
public class Array extends Value implements Iterable<Dictionary>
{
	public ArrayList<Value> items = new ArrayList<Value>();

	public int count() {
		return items.size();
	}

	public Value objectAt(int index) {
		return items.get(index);
	}

	@SuppressWarnings("unchecked")
	@Override public Iterator<Dictionary> iterator() {
		return (Iterator<Dictionary>)(Iterator<?>)items.iterator();
	}

	/** Sorts dictionaries by the first key, ties by the next; numbers as numbers, else as text. */
	public void sortBy(boolean ascending, String... keys) {
		items.sort((a, b) -> {
			for(String key : keys) {
				Value x = ((Dictionary)a).objectForKey(key), y = ((Dictionary)b).objectForKey(key);
				int order = (x instanceof Number && y instanceof Number)
						? Double.compare(((Number)x).doubleValue, ((Number)y).doubleValue)
						: String.valueOf(x).compareTo(String.valueOf(y));
				if(order != 0)
					return ascending ? order : -order;
			}
			return 0;
		});
	}
}
