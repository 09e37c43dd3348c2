package d.e.d.b;

import android.view.MotionEvent;

import java.util.ArrayList;

/** Stand-in for the renderer's touch system. */
public class n
{
	public interface a_2
	{
		void a(h_2 hitResult, MotionEvent motionEvent);
	}

	public final ArrayList<a_2> d_4 = new ArrayList<>();
}
