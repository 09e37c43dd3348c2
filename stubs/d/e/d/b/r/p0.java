/*
 * Constructors ignore their second argument.
 */
package d.e.d.b.r;

/** Stand-in for the renderer's light. */
public class p0
{
	public enum d_2 { DIRECTIONAL }

	public static class b_2
	{
		public final d_2 a;
		public boolean b = true;

		public b_2(d_2 type, Object unused) {
			a = type;
		}
	}

	public final d_2 a;
	public final boolean b;

	public p0(b_2 builder, Object unused) {
		a = builder.a;
		b = builder.b;
	}
}
