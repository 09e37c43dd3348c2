/*
 * Holds process-wide state in static fields set in onCreate: the application context, display name
 * and the resort dictionary from the assets, plus a distance unit chosen from the default locale.
 * Other code reads these statics directly, so most are only ready after onCreate.
 */
package com.resortstapped.app;

import android.app.*;
import android.content.*;
import android.util.Log;

import com.resortstapped.CRYSTAL.R;

import core.plist.Dictionary;

import app.util.DistanceUnit;
import app.util.TrackUtils;

import java.util.Locale;

/** The app's settings, the resort (assets/resort.plist), broadcasts and alerts. */
public class TappedApp extends Application
{
	public static final String packageName = R.class.getPackage().getName();
	public static final boolean hasLeaderboard = true;
	public static Context context;
	public static String appName;
	public static Resort resort;
	/**
	 * A US default locale starts imperial and any other metric; JH is never chosen here.
	 */
	public static DistanceUnit unit = Locale.getDefault().getCountry().equals("US") ? DistanceUnit.IMPERIAL
			: DistanceUnit.METRIC;
	public static TappedApp broadcasts;
	public static Activity activity;

	@Override public void onCreate()
	{
		super.onCreate();
		context = broadcasts = this;
		appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		resort = new Resort();
		// A missing or malformed resort file throws here, during app start.
		resort.entries = ((Dictionary)TrackUtils.loadPropertyList(null, "resort")).entries;
		resort.isCrossCountry = resort.getBool("crossCountry");
		// getFloat parses text, so a missing mapCount throws, while a missing crossCountry just
		// reads as false.
		resort.mapCount = (int)resort.getFloat("mapCount");
	}

	public void register(BroadcastReceiver receiver, IntentFilter filter) {
		// Registered as not exported, so only broadcasts from this app reach the receiver.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public void unregister(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	public static void trackEvent(String category, String action, String label) {
		Log.i("TappedApp", category + " " + action + " " + label);
	}

	public static void showAlert(int icon, String title, String message) {
		// Builds on whichever activity was stored last; MainActivity sets it in onCreate.
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/** 0 when no drawable has that name. */
	public static int drawableId(String name) {
		// getIdentifier also yields 0 for an unknown name.
		return (name == null) ? 0 : context.getResources().getIdentifier(name, "drawable", packageName);
	}

	public static class Resort extends Dictionary
	{
		public boolean isCrossCountry;
		public int mapCount;

		public String displayName() {
			return getString("name");
		}
	}
}
