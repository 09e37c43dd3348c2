/*
 * Loads the property list named by the propertyList argument and shows its trailGroups as
 * sections, with one row per trail. While loading, it marks a trail with hasPath when it has a
 * rect or a path key for any of the resort's maps; the detail screen lists that flag as its Map
 * row. Tapping a trail opens its url in a web view when it has one, otherwise the trail detail
 * screen with the list's SIUnits flag. An info menu item appears only when the list has an iNote.
 */
package app.tracks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.resortstapped.CRYSTAL.R;
import com.resortstapped.apis.WebViewController;
import com.resortstapped.app.TappedApp;

import core.plist.Array;
import core.plist.Dictionary;
import core.plist.Number;

import app.util.SectionKeys;
import app.util.TrackUtils;

public class TrailListFragment extends SectionedListFragment
{
    public Dictionary trailDictionary;
    public Array sections;
    public String plist;
    
    @Override public int numberOfSections() {
			return sections.count();
    }

    @Override public int numberOfRowsInSection(int section) {
			Dictionary groupDict = (Dictionary)sections.items.get(section);
			return ((Array)groupDict.entries.get("trails")).count();
    }

    @Override public void onCreate(Bundle inState)
    {
			super.onCreate(inState);
			
			plist = args.getString("propertyList");
			trailDictionary = (Dictionary) TrackUtils.loadPropertyList(null, plist);
			sections = (Array) trailDictionary.entries.get("trailGroups");
			// Each group's trails are sorted in place once, so the row indexes used later follow
			// this order.
			for(Dictionary group : sections)
			{
					Array trails = (Array) group.entries.get("trails");
					trails.sortBy(true, "level", "name");
					for(Dictionary trailDict: trails)
					{
						// a trail has a path if any map key or a rect is present
						int mapCount = TappedApp.resort.mapCount;
						for(int i = 0; i < mapCount; i++)
						{
							if(trailDict.getString(SectionKeys.pathKeys[i]) != null || 
								trailDict.entries.get("rect") != null)
							{
								// Stored as a Number rather than Text, so the detail screen's row
								// filter keeps it.
								trailDict.put("hasPath", new Number(true));
								break;
							}
						}
					}
			}
    }
    
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      if(activity.shouldBuildMenu()) {
          menu.clear();
      
          if(trailDictionary.entries.get("iNote") != null) {
            inflater.inflate(R.menu.trailview_main, menu);
            activity.styleMenu(menu);
          }
      }
    }
        
    @Override public boolean onOptionsItemSelected(MenuItem mi)
    {
			// Returns true for every item, including ones not handled here.
			switch(mi.getItemId())
			{
				case R.id.menu_info:
					TappedApp.showAlert(android.R.drawable.ic_dialog_info,
						trailDictionary.getString("iNoteTitle"), trailDictionary.getString("iNote"));
			}
			return true;
    }

    @Override public String titleForHeaderInSection(int section) {
			Dictionary d = (Dictionary) sections.items.get(section);
			return d.getString("name");
    }
    
    /**
     * Used by both bind and tappedAt, so a row and its tap resolve to the same trail.
     */
    public Dictionary dictionaryForSectionRow(IndexPath ip) {
			Dictionary groupDict = (Dictionary) sections.objectAt(ip.section);
			Array trails = (Array) groupDict.entries.get("trails");
			return (Dictionary) trails.objectAt(ip.row);
    }
    
    @Override public RowHolder holderForType(int viewType) {
			return new TrailRowHolder();
    }

    @Override public void tappedAt(IndexPath ip) {
			Fragment frag;
			Dictionary trail = dictionaryForSectionRow(ip);
			if(trail.getString("url") != null) {
					frag = WebViewController.newInstance(trail.getString("url"), trail.getString("name"));
			}
			else
				frag = TrailDetailFragment.newInstance(trail, trailDictionary.getBool("SIUnits"));
			activity.pushFragment(frag);
    }
    
    public class TrailRowHolder extends ThumbRowHolder {
			@Override public void bind(IndexPath ip) {
					Dictionary trail = dictionaryForSectionRow(ip);
					titleView.setText(trail.getString("name"));
					detailView.setText(trail.getString("subtitle"));
					// An unknown image name gives id 0 and clears the icon, so a reused row keeps
					// no stale image.
					int imageID = TappedApp.drawableId(trail.getString("image"));
					if(imageID != 0)
						iconView.setImageDrawable(TappedApp.context.getDrawable(imageID));
					else
						iconView.setImageDrawable(null);
			}
    }
}
