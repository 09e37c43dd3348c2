/*
 * Shows one trail's properties as a single-section list, with one row per present, non-empty key
 * from DETAIL_KEYS in their listed order. onCreate builds keys from the dictionary, restoring it
 * from saved bytes when the fragment is recreated. Each row's key picks both its holder class and
 * how its value is formatted. newInstance sets dictionary and useMetric, and tappedAt pushes a map
 * view of the trail whatever row was tapped.
 */
package app.tracks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.resortstapped.apis.MapScrollViewController;
import com.resortstapped.app.TappedApp;

import core.plist.Dictionary;
import core.plist.Text;
import core.plist.Value;

import app.util.TrackUtils;

import java.util.ArrayList;

public class TrailDetailFragment extends SectionedListFragment
{
	// define keys in order to appear on the screen
	public static final String[] DETAIL_KEYS = {
		"hasPath", "hf_slope", "he_difficulty", "ha_elevation", "hb_verticalRise",
		"hc_miles", "hd_minutes", "hz_description", null
	};
	
	public Dictionary dictionary;
	public ArrayList<String> keys = new ArrayList<String>(6);
	public boolean useMetric;
	
	public static TrailDetailFragment newInstance(Dictionary dictionary,
			boolean useMetric)
	{
		TrailDetailFragment frag = new TrailDetailFragment();
		// The page title comes from the trail's name.
		frag.args.putString("pageTitle", dictionary.getString("name"));
		frag.dictionary = dictionary;
		frag.useMetric = useMetric;
		return frag;
	}
		
    @Override public void onCreate(Bundle inState)
    {
		super.onCreate(inState);
		
		// After recreation the dictionary is read back from the bytes saved in
		// onSaveInstanceState, since the field set in newInstance is not kept.
		if(inState != null)
			dictionary = (Dictionary) TrackUtils.fromBytes(inState.getByteArray("dictionary"));
				
		// The loop has no bound test; it stops at the null that ends DETAIL_KEYS.
		for(int i = 0; ; i++) {
			String key = DETAIL_KEYS[i];
			if(key == null) break;
			// A missing key is dropped, a Text is kept only when non-empty, and any other value
			// type is kept as is.
			Value value = dictionary.objectForKey(key);
			
			// Skip empty text values
			if(value != null && (!(value instanceof Text) || value.toString().length() > 0))
				keys.add(DETAIL_KEYS[i]);
		}
    }
    
    @Override public void onSaveInstanceState(Bundle out)
    {
    	// Stored as bytes under the key that onCreate reads back.
    	out.putByteArray("dictionary", TrackUtils.toBytes(dictionary));
    	super.onSaveInstanceState(out);
    }
    
    @Override public void onStart()
    {
    	super.onStart();
    	
    	TappedApp.trackEvent("Tracks", "View detail", null);
    }
    
    /**
     * The view type is the row index, so each row's key picks its holder: description gets a note
     * block, slope and difficulty a value row, and everything else a stat row.
     */
    @Override public RowHolder holderForType(int type) {
    	String key = keys.get(type);
		if(key.equals("hz_description")) {
				return new NoteRowHolder();
    	}
    	else if(key.equals("hf_slope") || key.equals("he_difficulty")) {
    		return new ValueRowHolder();
    	}
    	else {
    		return new StatRowHolder();
    	}
    }
    
    @Override public int numberOfSections()
    {
    	return 1;
    }
    
    @Override public int viewTypeAt(IndexPath ip)
    {
    	// Each row is its own view type so holderForType can look up the row's key by index.
    	return ip.row;
    }
    
    @Override public int numberOfRowsInSection(int section)
    {
    	return keys.size();
    }
    
    @Override public void tappedAt(IndexPath ip)
    {
			// The tapped row is ignored; the map controller always gets the whole trail with 1 as
			// its second argument.
			Fragment frag = MapScrollViewController.newInstance(dictionary, 1);
			frag.getArguments().putString("pageTitle", dictionary.getString("name"));
			activity.pushFragment(frag);
    }

    /*
     * Row display for detail
     */
    public class ValueRowHolder extends ThumbRowHolder
    {
			@Override public void bind(IndexPath ip) {
				String key = keys.get(ip.row);
				// Only slope and difficulty reach this holder, so any key other than hf_slope is
				// labelled Difficulty.
				if(key.equals("hf_slope"))
					titleView.setText("Gradient");
				else
					titleView.setText("Difficulty");
				detailView.setText(dictionary.getString(key));
			}
    }
    
    public class NoteRowHolder extends TextBlockHolder
    {
			@Override public void bind(IndexPath ip) {
					String key = keys.get(ip.row);
					setNoteText(dictionary.getString(key));
			}
    }
    
    public class StatRowHolder extends ActionRowHolder
    {
			@Override public void bind(IndexPath ip) {
					String key = keys.get(ip.row);
					if(key.equals("hasPath")) {
							titleView.setText("Map");
							detailView.setText(null);
					}
					else if(key.equals("ha_elevation")) {
							titleView.setText("Elevation");
							detailView.setText(TrackUtils.formatLength(dictionary.getFloat(key), useMetric));
					}
					else if(key.equals("hb_verticalRise")) {
							titleView.setText("Rise/Fall");
							detailView.setText(TrackUtils.formatLength(dictionary.getFloat(key), useMetric));
					}
					else if(key.equals("hc_miles")) {
							titleView.setText("Distance");
							detailView.setText(TrackUtils.formatDistance(dictionary.getString(key), useMetric));
					}
					else if(key.equals("hd_minutes")) {
							titleView.setText("Duration");
							// value is a minute count or range, shown in the largest fitting unit
							String minutes = dictionary.getString(key);
							float[] range;
							float low;
							String durationText;
							// Null text, an empty parse result or a first value that is not
							// positive shows blank; for example, if parseRange gives [90, 120],
							// the row shows 1.5-2.0 hours.
							if(minutes != null && (range = TrackUtils.parseRange(minutes)).length > 0 && (low = range[0]) > 0.0F) {
									// A single value leaves high at 0, which selects the
									// one-number format.
									float high = (range.length > 1) ? range[1] : 0.0F;
									String unit;
									// The unit is chosen from low alone; exactly 1440 minutes is
									// not above 1440, so it shows as 24 hours.
									if(low > 1440.0F) {
											low /= 1440.0F;
											high /= 1440.0F;
											unit = "days";
									}
									else if(low >= 60.0F) {
											low /= 60.0F;
											high /= 60.0F;
											unit = "hours";
									}
									else {
											unit = "minutes";
									}
									// %.2g keeps two significant digits: 45 shows as 45 minutes,
									// and 125 minutes becomes 2.0833 hours and shows 2.1.
									durationText = (high > 0.0F) ? String.format("%.2g-%.2g %s", low, high, unit)
											: String.format("%.2g %s", low, unit);
							}
							else {
									durationText = "";
							}
							detailView.setText(durationText);
					}
					
					// Only the map row is enabled.
					itemView.setEnabled(key.equals("hasPath"));
			}
    }
}
