/*
 * Lists and loads log files from the app's private files folder and renders one log as KML.
 * logNames keeps only .plist files and sorts the bare names in plain string order, so "Feb 1"
 * comes before "Jan 31".
 */
package app.util;

import com.resortstapped.app.TappedApp;

import core.plist.*;

import app.gps.GpxWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** The saved track logs, a property-list file each in the app's files folder. */
public class LogStore
{
	public static LogStore shared = new LogStore();

	public File folder() {
		return TappedApp.context.getFilesDir();
	}

	public ArrayList<String> logNames() {
		ArrayList<String> names = new ArrayList<String>();
		for(String file : folder().list())
			if(file.endsWith(".plist"))
				names.add(file.substring(0, file.length() - 6));
		Collections.sort(names);
		return names;
	}

	public Dictionary logNamed(String name) {
		return (Dictionary)TrackUtils.loadPropertyList(folder(), name);
	}

	/** A KML document with a placemark for each enabled run. */
	public String kmlForLog(Dictionary log) {
		ArrayList<Value> points = ((Array)log.entries.get("logPoints")).items;
		StringBuilder kml = new StringBuilder("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
		// One decoder serves every point; each load overwrites its fields.
		GpxWriter writer = new GpxWriter();
		for(Dictionary run : (Array)log.entries.get("logRuns")) {
			if(run.getBool("trackEnabled")) {
				Dictionary lift = (Dictionary)run.entries.get("tracklift");
				kml.append("<Placemark><name>" + (lift != null ? lift.getString("name") : "Unknown Lift")
						+ "</name><LineString><coordinates>\n");
				// trackStartPoint is inclusive and trackEndPoint exclusive, so a run from 0 to 2
				// writes points 0 and 1.
				for(int i = (int)run.getFloat("trackStartPoint"), end = (int)run.getFloat("trackEndPoint"); i < end; i++) {
					writer.load((Point)points.get(i));
					// KML order is longitude, latitude, altitude, taken from x, y and elevation;
					// doubles print in Java's default form, such as 2000.0.
					kml.append(writer.coordinate.x + "," + writer.coordinate.y + "," + writer.elevation + "\n");
				}
				kml.append("</coordinates></LineString></Placemark>\n");
			}
		}
		return kml.append("</Document></kml>\n").toString();
	}
}
