package d.e.d.b.q;

/** Stand-in for the renderer's vector. */
public class c_2
{
	public final float a, b, c;

	public c_2(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	public static c_2 g() { // down
		return new c_2(0, -1, 0);
	}
}
