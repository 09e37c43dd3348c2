package d.e.d.b;

/** Stand-in for the renderer's hit result. */
public class h_2
{
	public final i_2 a;

	public h_2(i_2 node) {
		a = node;
	}
}
