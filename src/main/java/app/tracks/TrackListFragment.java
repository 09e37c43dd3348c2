/*
 * Shows one stored log as a grouped list with two sections. Section 0 holds the export actions
 * and, when allowed, a leaderboard post. Section 1 has one row per run, each with a checkbox bound
 * to that run's trackEnabled flag. onCreate looks up the log by the logName argument, and the
 * exports write KML or GPX text to a share file and launch an intent. GPX output includes only
 * enabled runs. A receiver registered between onStart and onStop shows a toast on a posted
 * broadcast, and onStop asks the target fragment to reload its section 1.
 */
package app.tracks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.resortstapped.CRYSTAL.R;
import com.resortstapped.apis.TrackViewController;
import com.resortstapped.app.TappedApp;

import core.plist.Array;
import core.plist.DateValue;
import core.plist.Dictionary;
import core.plist.Number;
import core.plist.Point;
import core.plist.Value;

import app.util.LogStore;
import app.util.PointFormatter;
import app.util.TrackUtils;
import app.util.DistanceUnit;
import app.util.Leaderboard;
import app.gps.GpxWriter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TrackListFragment extends SectionedListFragment
{
    public Dictionary log;
    public DateFormat dateFormat;
    public IntentFilter filter;
    /**
     * Chosen once at class load: the leaderboard's posted action when the app has a leaderboard,
     * otherwise a package-scoped action name.
     */
    public static final String LOG_POSTED_ACTION =
			TappedApp.hasLeaderboard ? Leaderboard.postedAction :
				TappedApp.packageName + ".noLogPosted";
    
    public BroadcastReceiver postedReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter already limits deliveries to this
			// action.
			if(LOG_POSTED_ACTION.equals(intent.getAction()))
				Toast.makeText(activity, "Statistics Posted to Leaderboard",
						Toast.LENGTH_SHORT).show();
		}
	};
    
    @Override public int numberOfSections() {
		return 2;
    }

    @Override public int numberOfRowsInSection(int section) {
		if(section == 0) {
			// The fourth row, row 3, appears only for a resort that is not cross-country and whose
			// leaderboard exists and reports itself available; tappedAt maps row 3 to posting.
			return (!TappedApp.resort.isCrossCountry && TappedApp.hasLeaderboard && Leaderboard.shared.isAvailable()) ?
					4 : 3;
		}
		else
			return ((Array)log.entries.get("logRuns")).count();
    }

    @Override public void onCreate(Bundle inState)
    {
			super.onCreate(inState);
			
			isGrouped = true;
			String logName = args.getString("logName");
			// Every later method reads log, so a log with this name must exist.
			log = LogStore.shared.logNamed(logName);
			// Short time style in the device locale, used for each run's start time.
			dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			filter = new IntentFilter(LOG_POSTED_ACTION);
			setHasOptionsMenu(true);
    }
    
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Only clears the menu; this screen inflates no items of its own.
        if(activity.shouldBuildMenu()) {
            menu.clear();
        }
    }
	
	@Override public void onStart()
	{
		super.onStart();
		TappedApp.broadcasts.register(postedReceiver, filter);
    	TappedApp.trackEvent("Tracks: Detail View", null, null);
	}
	
	@Override public void onStop()
	{
		super.onStop();
		((TrackViewController)getTargetFragment()).reloadSection(1);
		TappedApp.broadcasts.unregister(postedReceiver);
	}

    @Override public String titleForHeaderInSection(int section) {
		// Only the runs section has a header, and its wording depends on whether the resort is
		// cross-country.
		return (section == 1) ?
				TappedApp.resort.isCrossCountry ? "Distance" : "Vertical Distance" : null;
    }
    
    /**
     * The section number doubles as the view type, so holderForType gives action rows for section
     * 0 and run rows for section 1.
     */
    @Override public int viewTypeAt(IndexPath ip)
    { return ip.section; }
    
    @Override public void tappedAt(IndexPath ip) {
		if(ip.section == 0) {
			switch(ip.row)
			{
			case 0: // view on Google earth
				try{
					// Throws NameNotFoundException when Google Earth is absent, which the catch
					// turns into the install alert; any other exception in this block shows the
					// same alert.
					activity.getPackageManager().getApplicationInfo("com.google.earth", 0);
					String fileName = "ge_file.kml";
					String fileData = LogStore.shared.kmlForLog(log);
					Uri uri = TrackUtils.writeShareFile(fileName, fileData);
					// A null uri skips the launch without any message.
					if (uri != null) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(uri, "application/vnd.google-earth.kml+xml");
						intent.putExtra("com.google.earth.EXTRA.tour_feature_id", "my_tracks");
						startActivity(intent);
						TappedApp.trackEvent("Tracks: Google Earth", null, null);
					}
				}
				catch (Exception e) {
					TappedApp.showAlert(0, "Unable to Display Tracks",
							"To use this feature you must have Google Earth installed.");
				}
				break;
				
			case 3: // post to leaderboard
				Leaderboard.shared.postLog(log, true);
				break;
				
			case 1:
			case 2:
				// The file name is the month, day and year plus the literal Tracks, followed by
				// the extension.
				SimpleDateFormat outFormat = new SimpleDateFormat("MMM-d-yyy-'Tracks'");
				// Only logStuff starts as null, and it stays null when the GPX branch meets an
				// empty log.
				String extension, mime, logMessage, logStuff = null;
				if(ip.row == 1) {
					extension = ".kml";
					mime = "application/vnd.google-earth.kml+xml";
					logStuff = LogStore.shared.kmlForLog(log);
				}
				else {
					extension = ".gpx";
					mime = "application/gpx+xml";
					Array logRuns = (Array)log.entries.get("logRuns");
					GpxWriter writer = new GpxWriter();

					if(log.count() > 0) {
						ArrayList<Value> points = ((Array) log.entries.get("logPoints")).items;
						// The prefix asset opens the document, and the trackpoint asset is a
						// format string filled with coordinate y, coordinate x, elevation and
						// formatted time, in that order.
						StringBuilder trailString =
							new StringBuilder(TrackUtils.readAsset("gpx_prefix.txt"));
						String formatString = TrackUtils.readAsset("gpx_trackpoint.txt");
						// runIdx advances only for enabled runs, so track numbers run from 0 with
						// no gaps even when runs are disabled.
						int runIdx = 0;
						for(Dictionary trackDict : logRuns) {
							if(trackDict.getBool("trackEnabled")) {
								int startPoint = (int)((Number)trackDict.entries.get("trackStartPoint")).longValue;
								int endPoint = (int)((Number)trackDict.entries.get("trackEndPoint")).longValue;
								// Sized at 100 characters per point; endPoint is exclusive, so
								// start 10 and end 15 writes points 10 through 14.
								StringBuilder trackString = new StringBuilder((endPoint-startPoint)*100);
								Dictionary lift = (Dictionary)trackDict.entries.get("tracklift");
								String liftName = (lift != null) ? lift.getString("name") : "Unknown Lift";
								trackString.append(String.format("<trk><name>%s</name><number>%d</number><trkseg>\n", liftName, runIdx++));
								while(startPoint < endPoint) {
									// One writer is reused, and load overwrites its coordinate,
									// elevation and time for each point.
									writer.load((Point)points.get(startPoint));
									trackString.append(String.format(formatString,
										writer.coordinate.y, writer.coordinate.x,
										writer.elevation, PointFormatter.formatTime(DateValue.toDate(writer.time))));
									startPoint++;
								}
								trailString.append(trackString);
								trailString.append("</trkseg></trk>\n");
							}
						}
						// With no enabled runs the document holds only the prefix and this closing
						// tag.
						trailString.append("</gpx>");
						logStuff = trailString.toString();
					}
				}
				// An empty log has no "logDate"; its null logStuff gives no file and the toast below.
				String fileName = (logStuff == null) ? null : outFormat.format(((DateValue)log.entries.get("logDate")).date) + extension;
				Uri uri = TrackUtils.writeShareFile(fileName, logStuff);
				if(uri != null) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, TappedApp.appName + " Log");
					logMessage = "The attached file contains tracks from "+TappedApp.resort.displayName() + ".";
					emailIntent.putExtra(Intent.EXTRA_TEXT, logMessage);
					emailIntent.setType(mime);
					emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			        // The chooser offers every app that accepts this MIME type, not only email
			        // apps.
			        startActivity(Intent.createChooser(emailIntent, "Tracks from "+TappedApp.appName));
			    	TappedApp.trackEvent("Tracks: Email", null, null);
				}
				else
					Toast.makeText(activity, "Unable to Create Attachment",
							Toast.LENGTH_SHORT).show();
				break;
			}
		}
    }    
    
    /*
     * Row display for log actions
     */
    public class TrackActionHolder extends ActionRowHolder
    {
			/**
			 * Row order must match the cases in tappedAt: 0 for Earth, 1 for KML, 2 for GPX, and
			 * any other row for the leaderboard.
			 */
			@Override public void bind(IndexPath ip) {
					switch(ip.row) {
						case 0:
							titleView.setText("View in Google Earth");
							iconView.setImageResource(R.drawable.kmldoc);
							break;
					
						case 1:
							titleView.setText("Email as KML Document");
							iconView.setImageResource(R.drawable.kmldoc);
							break;
					
						case 2:
							titleView.setText("Email as GPX Document");
							iconView.setImageResource(R.drawable.map);
							break;
						default:
							titleView.setText("Post Log to Leaderboard");
							iconView.setImageResource(R.drawable.leaderboard_small);
							break;
					}
			}
    }
    
    /**
     * Binds one run of logRuns by row index and writes checkbox changes back into that run.
     */
    public class TrackItemHolder extends CheckRowHolder
	{
		@Override public void bind(IndexPath ip) {
			Dictionary run = (Dictionary) ((Array)log.entries.get("logRuns")).objectAt(ip.row);
			double startTime = ((Number)run.entries.get("trackStartTime")).doubleValue;
			String date = dateFormat.format(DateValue.toDate(startTime));
			double distance = ((Number)run.entries.get("trackDistance")).doubleValue;
			double dropToLift = ((Number)run.entries.get("trackDrop")).doubleValue;
			double duration = ((Number)run.entries.get("trackDuration")).doubleValue;
				
			if(TappedApp.resort.isCrossCountry) {
				// Rows are numbered from 1 for display.
				int position = ip.row+1;
				titleView.setText(String.format("%d (%s)  %s", position, date,
						TrackUtils.formatLength((float)distance, true)));
				detailView.setText(String.format("%s",
						TrackUtils.formatDuration(duration)));
			}
			else {
				float maxSpeed = (float)((Number)run.entries.get("trackMaxSpeed")).doubleValue;
				String fromLift = "";
				// The "From" line is added only when the run has a tracklift.
				if(run.entries.get("tracklift") != null)
					fromLift = "From " + ((Dictionary)run.entries.get("tracklift")).entries.get("name") + "\n";
					
				int position = ip.row+1;
				titleView.setText(String.format("%d (%s)  %s", position, date,
						TrackUtils.formatLength((float)dropToLift, true)));
				// The JH unit shows only elapsed time, with no speeds.
				if(TappedApp.unit == DistanceUnit.JH)
					detailView.setText(String.format("%s%s", fromLift,
							TrackUtils.formatElapsed((long)duration)));
				else
					detailView.setText(
						String.format("%s%s, %s (max %s)", fromLift,
								TrackUtils.formatElapsed((long)duration),
								TrackUtils.formatSpeed((float)(distance/duration*3600.0/1000.0), true),
								TrackUtils.formatSpeed(maxSpeed * 3600.0F / 1000.0F, true)));
			}
				
			checkBox.setChecked(((Number)run.entries.get("trackEnabled")).boolValue());
		}
		
		/**
		 * Writes the new state straight into the shared log dictionary, so a later GPX export
		 * includes or skips this run accordingly.
		 */
		@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{	((Dictionary)((Array)log.entries.get("logRuns")).objectAt(indexPath().row)).put("trackEnabled", new Number(isChecked)); }
	}
	
    @Override public RowHolder holderForType(int type) {
    	// Type 0 is the action section; any other type is a run row.
    	return type == 0 ? new TrackActionHolder() : new TrackItemHolder();
    }
}
