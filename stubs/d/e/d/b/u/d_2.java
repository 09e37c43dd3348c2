package d.e.d.b.u;

/** Stand-in for the renderer's rotation controller. */
public class d_2
{
	public boolean d_4 = true, e;

	public void i() {
		e = d_4;
	}
}
