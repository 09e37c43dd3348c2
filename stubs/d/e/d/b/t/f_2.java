package d.e.d.b.t;

/** Stand-in for the renderer's thread checks; it has no render thread. */
public class f_2
{
	public static void a() { }

	public static void b() { }
}
