package d.e.d.b.r;

/** Stand-in for the renderer's renderable. */
public class b1
{
	public static class a_2
	{
		public int a;
	}

	public final a_2 h = new a_2();
}
