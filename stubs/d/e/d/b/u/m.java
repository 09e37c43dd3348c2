package d.e.d.b.u;

/** Stand-in for the renderer's scale controller. */
public class m
{
	public float f, g, h;
}
