/*
 * Keeps the last node hit.
 */
package d.e.d.b.u;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import d.e.d.b.*;

/** Stand-in for the renderer's transformation system. */
public class o
{
	public i_2 c;

	public o(DisplayMetrics metrics, g_2 visualizer) { }

	public void a(h_2 hitResult, MotionEvent motionEvent) {
		if(hitResult.a != null)
			c = hitResult.a;
	}
}
