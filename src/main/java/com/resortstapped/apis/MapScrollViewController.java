/*
 * Shows the resort map image inside nested horizontal and vertical scroll views, draws a red
 * outline over it and scrolls so the outline is centred. newInstance passes the trail dictionary
 * through the arguments as bytes, and onCreateView decodes it, then takes the map's path text or
 * falls back to rect.
 */
package com.resortstapped.apis;

import android.graphics.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.resortstapped.CRYSTAL.R;

import core.plist.Dictionary;

import app.util.SectionKeys;
import app.util.TrackUtils;

/** Map (from 1) with the trail's path ("x,y x,y ..." in map pixels) or "rect" ("x,y,w,h") drawn and in view. */
public class MapScrollViewController extends Fragment
{
	public Path path;

	public static MapScrollViewController newInstance(Dictionary trail, int map) {
		MapScrollViewController frag = new MapScrollViewController();
		frag.setArguments(new Bundle());
		frag.getArguments().putByteArray("trail", TrackUtils.toBytes(trail));
		frag.getArguments().putInt("map", map);
		return frag;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
		Dictionary trail = (Dictionary)TrackUtils.fromBytes(getArguments().getByteArray("trail"));
		// map counts from 1, so map 1 reads pathKeys[0]; a value outside the array throws.
		String points = trail.getString(SectionKeys.pathKeys[getArguments().getInt("map") - 1]);
		String text = (points != null) ? points : trail.getString("rect");
		// Splits on any run of spaces and commas, so "200,150 320,420" gives four numbers.
		String[] n = text.trim().split("[\\s,]+");
		path = new Path();
		float[] v = new float[n.length];
		for(int i = 0; i < v.length; i++)
			v[i] = Float.parseFloat(n[i]);
		if(points != null) {
			path.moveTo(v[0], v[1]);
			// Each later pair adds a line; an odd trailing number is ignored.
			for(int i = 2; i + 1 < v.length; i += 2)
				path.lineTo(v[i], v[i + 1]);
		}
		else
			path.addRect(v[0], v[1], v[0] + v[2], v[1] + v[3], Path.Direction.CW);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.RED);
		ImageView map = new ImageView(getContext()) {
			@Override protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				canvas.drawPath(path, paint);
			}
		};
		map.setImageResource(R.drawable.resortmap);
		HorizontalScrollView across = new HorizontalScrollView(getContext());
		ScrollView down = new ScrollView(getContext());
		across.addView(map);
		down.addView(across);
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		// Deferred with post, since while onCreateView runs the views have no width or height yet;
		// centre x 260 in a 200-wide view scrolls to 160.
		down.post(() -> {
			across.scrollTo((int)bounds.centerX() - across.getWidth() / 2, 0);
			down.scrollTo(0, (int)bounds.centerY() - down.getHeight() / 2);
		});
		return down;
	}
}
