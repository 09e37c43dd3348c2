/*
 * Shows a fixed first section with a single 3D map row, then one row per saved log name. Each
 * reload fetches the names again before the base class rebuilds paths, so logs written meanwhile
 * appear when the view is rebuilt.
 */
package com.resortstapped.apis;

import android.content.Intent;

import app.tracks.*;
import app.util.LogStore;

import java.util.ArrayList;

/** The Tracks screen: the 3D track map, then the saved logs. */
public class TrackViewController extends SectionedListFragment
{
	public ArrayList<String> logNames;

	@Override public int numberOfSections() {
		return 2;
	}

	@Override public int numberOfRowsInSection(int section) {
		return (section == 0) ? 1 : logNames.size();
	}

	@Override public void reloadSection(int section) {
		// Has to come before super.reloadSection, which reads logNames through
		// numberOfRowsInSection.
		logNames = LogStore.shared.logNames();
		super.reloadSection(section);
	}

	@Override public void tappedAt(IndexPath ip) {
		if(ip.section == 0) {
			startActivity(new Intent(activity, TrackMapActivity.class));
			return;
		}
		TrackListFragment frag = new TrackListFragment();
		frag.args.putString("logName", logNames.get(ip.row));
		frag.args.putString("pageTitle", logNames.get(ip.row));
		// The pushed log screen gets this fragment as its target.
		frag.setTargetFragment(this, 0);
		activity.pushFragment(frag);
	}

	@Override public RowHolder holderForType(int type) {
		return new ActionRowHolder() {
			@Override public void bind(IndexPath ip) {
				titleView.setText((ip.section == 0) ? "3D Track Map" : logNames.get(ip.row));
			}
		};
	}
}
