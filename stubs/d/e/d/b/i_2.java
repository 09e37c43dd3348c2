/*
 * Setters just store position, direction and light; G() stores this node in F.
 */
package d.e.d.b;

import android.view.*;

import d.e.d.b.q.c_2;
import d.e.d.b.r.*;
import d.e.d.b.u.*;

/** Stand-in for the renderer's node, transformable when made with a transformation system. */
public class i_2
{
	public interface b_2
	{
		void b(h_2 hitResult, MotionEvent motionEvent);
	}

	public k_2 f;
	public boolean u;
	public d1 w;
	public int v;
	public b_2 z;
	public Object D;
	public c_2 A, B;
	public p0 C;
	public final m H = new m();
	public final d_2 I = new d_2();
	public View E;
	public o F;

	public i_2() { }

	public i_2(View view, o transformationSystem) {
		E = view;
		F = transformationSystem;
	}

	public View l() {
		return E;
	}

	public void t() { // the model changed
		E.invalidate();
	}

	public void G() { // select
		F.c = this;
	}

	public void G(c_2 position) {
		A = position;
	}

	public void w(c_2 direction) {
		B = direction;
	}

	public void u(p0 light) {
		C = light;
	}
}
