/*
 * Drives the app under Robolectric from MainActivity's launch and checks screens by what they
 * show. The helpers flush the main looper, read the container's visible list rows as text, find
 * views by text and click them. Log tests write a property-list file into the files folder and
 * open it through the Tracks screen. Tests that switch TappedApp.unit set IMPERIAL again
 * afterwards, which the later feet and mile expectations use.
 */
package app.tracks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.RectF;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.resortstapped.CRYSTAL.R;
import com.resortstapped.apis.MapScrollViewController;
import com.resortstapped.app.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import app.util.*;
import core.plist.Array;
import core.plist.Dictionary;
import core.plist.Text;
import leaderboard.LeaderboardServer;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;

/** The jobs, from the app's start; the helpers read and tap the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before public void start() {
		// Cleared so FileProvider builds its path mapping afresh from this run's cache folder.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // a past test's folders
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	void idle() {
		// Runs queued main-thread work, such as posted scrolls, pending fragment commits and
		// broadcasts, so assertions see the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Fragment top() {
		idle();
		// Idles first because pushFragment commits later.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	// headers, and rows as "title | detail"
	List<String> rows() {
		ViewGroup list = (ViewGroup)top().getView();
		List<String> rows = new ArrayList<>();
		for(int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A bare TextView is a section header; other rows read children 1 and 2, title and
			// detail, as RowHolder lays them out.
			if(row instanceof TextView)
				rows.add(((TextView)row).getText().toString());
			else {
				CharSequence title = ((TextView)((ViewGroup)row).getChildAt(1)).getText();
				CharSequence detail = ((TextView)((ViewGroup)row).getChildAt(2)).getText();
				// An empty detail leaves just the title, as with "Guide", while Meadow gives
				// "Meadow | Cruiser".
				rows.add(title + (detail.length() > 0 ? " | " + detail : ""));
			}
		}
		return rows;
	}

	View find(String text) {
		ArrayList<View> found = new ArrayList<>();
		idle();
		activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches case-insensitive substrings, and the first match is taken, so
		// a partial title such as "1 (8:00 AM)" finds its row.
		return found.get(0);
	}

	ViewGroup row(String title) {
		// The parent is the row layout that holds the title.
		return (ViewGroup)find(title).getParent();
	}

	/**
	 * Buttons, such as the two root switches, are clicked directly; other text is clicked through
	 * its row, where RowHolder sets the click listener.
	 */
	void tap(String text) {
		(find(text) instanceof Button ? find(text) : row(text)).performClick();
		idle();
	}

	// trails

	@Test public void trailListIsGroupedAndSortedByLevelThenName() {
		assertEquals(List.of("Lower Mountain", "Guide", "Meadow | Cruiser", "Bear Glade", "Summit", "Ridge"), rows());
		assertNotNull(((ImageView)row("Ridge").getChildAt(0)).getDrawable());
	}

	@Test public void infoItemShowsTheNoteAndUrlTrailOpensItsPage() {
		// The menu item is clicked through the shadow rather than the action bar.
		shadowOf(activity).clickMenuItem(R.id.menu_info);
		assertEquals("Groomed daily.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap("Guide");
		assertEquals("Guide", activity.getTitle());
		assertEquals("https://example.com/", shadowOf((WebView)top().getView()).getLastLoadedUrl());
	}

	@Test public void detailShowsFormattedRowsAfterRecreationOpensTheMapAndConverts() {
		tap("Meadow");
		// Recreation checks that the detail screen rebuilds from its saved arguments.
		controller.recreate();
		activity = controller.get();
		assertEquals(List.of("Map", "Gradient | 12%", "Difficulty | Easiest", "Elevation | 5200 ft", "Rise/Fall | 800 ft",
				"Distance | 1.2 mi", "Duration | 30-90 minutes", "A gentle run."), rows());
		tap("Map");
		assertEquals("Meadow", activity.getTitle());
		RectF bounds = new RectF();
		((MapScrollViewController)top()).path.computeBounds(bounds, true);
		// The outline's bounds, as parsed from Meadow's path text.
		assertEquals(new RectF(200, 150, 320, 420), bounds);
		// Two backs: from the map to Meadow's detail, then to the list.
		activity.onBackPressed();
		activity.onBackPressed();
		tap("Bear Glade");
		assertEquals(List.of("Map", "Duration | 1.5 hours"), rows());
		activity.onBackPressed();
		tap("Ridge");
		assertEquals(List.of("Duration | 1.4 days"), rows());
		TappedApp.unit = DistanceUnit.METRIC;
		// With METRIC shown, 800 stored feet become 800 / 3.28084 = 243.8, printed "244 m".
		assertEquals("244 m", TrackUtils.formatLength(800, false));
		// 3909 s rounds to 65 minutes.
		assertEquals("1 hr 5 min", TrackUtils.formatDuration(3909));
		TappedApp.unit = DistanceUnit.IMPERIAL;
		// No number in the text gives an empty range.
		assertEquals(0, TrackUtils.parseRange("all day").length);
	}

	// track logs

	static final String RUN = "<dict><key>trackStartPoint</key><real>%d</real><key>trackEndPoint</key><real>%d</real>"
			+ "<key>trackStartTime</key><real>791539200</real><key>trackDistance</key><real>1000</real><key>trackDrop</key>"
			+ "<real>300</real><key>trackDuration</key><real>100</real><key>trackMaxSpeed</key><real>20</real>"
			+ "<key>trackEnabled</key><%b/>%s</dict>";

	// points a minute apart from 2026-01-31T08:00Z; runs 0-2 from Summit Chair, 2-3 switched off, 3-5
	void writeLog(String name) throws IOException {
		String log = "<plist><dict><key>logDate</key><date>2026-01-31T08:00:00Z</date><key>logPoints</key><array>";
		// Each point is 32 bytes in GpxWriter's read order: point i has longitude -121.5 + i,
		// latitude 46.5, elevation 2000 - 100 i and a time 60 i seconds after the first.
		for(int i = 0; i < 5; i++)
			log += "<data>" + Base64.getEncoder().encodeToString(ByteBuffer.allocate(32).putDouble(-121.5 + i)
					.putDouble(46.5).putDouble(2000 - 100 * i).putDouble(791539200 + 60 * i).array()) + "</data>";
		// Written straight into the files folder, so LogStore lists it under the name without
		// ".plist".
		Files.writeString(new File(TappedApp.context.getFilesDir(), name + ".plist").toPath(), log
				+ "</array><key>logRuns</key><array>" + String.format(RUN, 0, 2, true, "<key>tracklift</key><dict><key>name</key>"
				+ "<string>Summit Chair</string></dict>") + String.format(RUN, 2, 3, false, "") + String.format(RUN, 3, 5, true, "")
				+ "</array></dict></plist>");
	}

	void openTracks() throws IOException {
		// A UTC default zone keeps shown times such as 8:00 AM the same on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		writeLog("Jan 31");
		tap("Tracks");
	}

	String sent(String row) throws IOException {
		tap(row);
		// The started intent carries the email intent in EXTRA_INTENT, as a chooser does.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Crystal Tracks Log", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("The attached file contains tracks from Crystal Ridge.", email.getStringExtra(Intent.EXTRA_TEXT));
		// Reads the attachment back through the content Uri that writeShareFile returned.
		return new String(activity.getContentResolver().openInputStream(email.getParcelableExtra(Intent.EXTRA_STREAM))
				.readAllBytes());
	}

	@Test public void logDetailShowsRunsInEachFormAndTheirCheckBoxes() throws Exception {
		openTracks();
		assertEquals(List.of("3D Track Map", "Jan 31"), rows());
		tap("Jan 31");
		// Skips the first three rows; 984 ft is the 300 m drop times 3.28084, and 22.4 and 44.7
		// mph match 1000 m over 100 s and a top speed of 20 m/s.
		assertEquals(List.of("Post Log to Leaderboard", "Vertical Distance",
				"1 (8:00 AM)  984 ft | From Summit Chair\n0:01:40, 22.4 mph (max 44.7 mph)"), rows().subList(3, 6));
		activity.onBackPressed();
		TappedApp.unit = DistanceUnit.JH;
		tap("Jan 31");
		// Under JH the run detail keeps only the elapsed time, without speeds.
		assertEquals("1 (8:00 AM)  984 ft | From Summit Chair\n0:01:40", rows().get(5));
		activity.onBackPressed();
		TappedApp.unit = DistanceUnit.IMPERIAL;
		TappedApp.resort.isCrossCountry = true;
		tap("Jan 31");
		// Cross-country changes the header to Distance and shows the 1000 m run as 3281 ft, with
		// 100 s rounded to 2 min.
		assertEquals(List.of("Distance", "1 (8:00 AM)  3281 ft | 2 min"), rows().subList(3, 5));
		// Child 3 is the check box CheckRowHolder adds; clicking it switches the first run off.
		row("1 (8:00 AM)").getChildAt(3).performClick();
		String states = "";
		for(Dictionary run : (Array)((TrackListFragment)top()).log.objectForKey("logRuns"))
			states += run.getBool("trackEnabled") + " ";
		// First run now off, second already off, third still on.
		assertEquals("false false true ", states);
		writeLog("Feb 1");
		activity.onBackPressed();
		// Plain string order puts Feb 1 before Jan 31, and the new log shows because the list
		// reloads names when its view is rebuilt.
		assertEquals(List.of("3D Track Map", "Feb 1", "Jan 31"), rows());
	}

	@Test public void kmlAndGpxHoldTheEnabledRunsAndGoogleEarthGetsTheKml() throws Exception {
		openTracks();
		tap("Jan 31");
		String kml = sent("Email as KML Document");
		// Splitting gives one piece before the first placemark plus one per placemark, so 3 means
		// two enabled runs.
		assertEquals(3, kml.split("<Placemark>").length);
		// The run from 0 to 2 writes points 0 and 1: longitudes -121.5 and -120.5, elevations 2000
		// and 1900.
		assertTrue(kml.contains("<name>Summit Chair</name><LineString><coordinates>\n-121.5,46.5,2000.0\n-120.5,46.5,1900.0\n</"));
		String gpx = sent("Email as GPX Document");
		assertTrue(gpx.contains("<name>Summit Chair</name><number>0</number><trkseg>\n<trkpt lat=\"46.500000\" "
				+ "lon=\"-121.500000\"><ele>2000.0</ele><time>2026-01-31T08:00:00Z</time></trkpt>\n"));
		assertTrue(gpx.contains("<name>Unknown Lift</name><number>1</number>"));
		// 5 pieces means 4 track points, two from each enabled run.
		assertEquals(5, gpx.split("<trkpt").length);
		tap("View in Google Earth");
		// With no viewer package installed, the tap shows an alert instead of starting an
		// activity.
		assertEquals("Unable to Display Tracks", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		PackageInfo earth = new PackageInfo();
		earth.packageName = "com.google.earth";
		shadowOf(activity.getPackageManager()).installPackage(earth);
		tap("View in Google Earth");
		// Once the package is installed, the same tap starts an activity with the KML MIME type.
		assertEquals("application/vnd.google-earth.kml+xml", shadowOf(activity).getNextStartedActivity().getType());
		((TrackListFragment)top()).log = new Dictionary();
		tap("Email as GPX Document");
		// With an empty log no GPX can be built, so the attachment toast shows instead.
		assertEquals("Unable to Create Attachment", getTextOfLatestToast());
	}

	@Test public void postedLogShowsTheToastOnlyWhenTheServerTakesIt() throws Exception {
		openTracks();
		com.sun.net.httpserver.HttpServer server = LeaderboardServer.start(0);
		// The server's actual port is read back from its address to build the URL.
		TappedApp.resort.put("leaderboardURL", new Text("http://127.0.0.1:" + server.getAddress().getPort()));
		tap("Jan 31");
		// The first pass expects the success toast; the server is then stopped, so the second post
		// fails and shows none.
		for(String toast : new String[] { "Statistics Posted to Leaderboard", null }) {
			ShadowToast.reset();
			tap("Post Log to Leaderboard");
			// Polls up to 20 times, 100 ms apart, since posting runs on its own thread and the
			// toast follows its broadcast.
			for(int i = 0; i < 20 && getTextOfLatestToast() == null; i++) {
				Thread.sleep(100);
				idle();
			}
			assertEquals(toast, getTextOfLatestToast());
			server.stop(0);
		}
		// Only the first post reached the server: two enabled runs, 300 + 300 vertical and a top
		// speed of 20.
		assertEquals("[date=2026-01-31T08:00:00Z&runs=2&vertical=600.0&topSpeed=20.0]", LeaderboardServer.logs.toString());
		activity.onBackPressed();
		TappedApp.resort.entries.remove("leaderboardURL");
		tap("Jan 31");
		// Without leaderboardURL the post row is gone, so Vertical Distance moves up to index 3.
		assertEquals("Vertical Distance", rows().get(3));
	}

	@Test public void trackMapWiresTheModelAndATapTogglesTheActionBar() throws Exception {
		openTracks();
		tap("3D Track Map");
		TrackMapActivity map = Robolectric.buildActivity(TrackMapActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		// Checks values on the first renderer and on scene fields as they stand after setup.
		TrackMapActivity.MapRenderer renderer = (TrackMapActivity.MapRenderer)map.sceneView.getScene().d.get(0);
		assertEquals(4, renderer.v);
		assertEquals(0.05F, renderer.H.f, 0);
		assertFalse(renderer.I.e);
		assertEquals("DIRECTIONAL", map.sceneView.getScene().g.C.a.name());
		assertEquals(1, map.sceneView.getScene().m.d_4.size());
		for(boolean showing : new boolean[] { false, true }) {
			// Each ACTION_UP should reach onSceneTapped: the bar is expected hidden after the
			// first and shown after the second.
			map.sceneView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			idle();
			assertEquals(showing, map.getActionBar().isShowing());
		}
	}
}
