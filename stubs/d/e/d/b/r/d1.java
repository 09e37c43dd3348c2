package d.e.d.b.r;

import d.e.d.b.i_2;

/** Stand-in for the renderer's model instance. */
public class d1
{
	public final b1 b;
	public Object c;

	public d1(i_2 node, b1 model) {
		b = model;
	}

	public void a(Object renderer) {
		c = renderer;
	}

	public void b() {
		c = null;
	}
}
