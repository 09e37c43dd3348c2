package d.e.d.b;

import android.content.Context;
import android.view.*;

import java.util.ArrayList;

/** Stand-in for the 3D renderer's scene and its plain view: touches go to m, a tap to the node with a model. */
public class k_2 extends View
{
	public interface b_2 { }

	public final i_2 f = new i_2(), g = new i_2();
	public final n m = new n();
	public final ArrayList<i_2> d = new ArrayList<>();
	public final ArrayList<b_2> e = new ArrayList<>();
	public boolean k; // destroyed

	public k_2(Context context) {
		super(context);
		setBackgroundColor(0xFF9CC3E6);
	}

	public k_2 getScene() {
		return this;
	}

	public void a(b_2 listener) {
		e.add(listener);
	}

	public void c(i_2 node) {
		d.add(node);
		node.f = this;
		node.u = true;
		if(node.w != null)
			node.w.a(this);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		i_2 hit = null;
		for(i_2 node : d)
			if(node.w != null)
				hit = node;
		h_2 result = new h_2(hit);
		for(n.a_2 listener : m.d_4)
			listener.a(result, event);
		if(hit != null && hit.z != null && event.getAction() == MotionEvent.ACTION_UP)
			hit.z.b(result, event);
		return true;
	}
}
