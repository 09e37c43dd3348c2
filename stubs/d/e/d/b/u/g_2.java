package d.e.d.b.u;

/** Stand-in for the renderer's selection visualizer. */
public class g_2 { }
