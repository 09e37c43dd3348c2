package d.e.d.b.r;

import android.content.Context;

import java.io.*;
import java.util.function.Consumer;

/** Stand-in for the renderer's model; a() loads one from an asset and counts its vertices. */
public class x0 extends b1
{
	public static void a(Context context, String asset, Consumer done) {
		x0 model = new x0();
		try(InputStream in = context.getAssets().open(asset)) {
			model.h.a = new String(in.readAllBytes()).split("\nv ").length - 1;
		}
		catch(IOException e) {
			throw new IllegalStateException(e);
		}
		done.accept(model);
	}
}
