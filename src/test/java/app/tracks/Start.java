/*
 * Builds each listed activity with Robolectric, draws its content view into a bitmap and saves
 * that as target/<simple class name>.png, for example target/MainActivity.png.
 */
package app.tracks;

import android.app.Activity;
import android.graphics.*;
import android.view.View;

import com.resortstapped.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** Not a test: starts the app and writes a PNG of each screen into target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test public void run() throws Exception {
		for(Class<? extends Activity> screen : List.of(MainActivity.class, TrackMapActivity.class)) {
			View view = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
			// setup() lays the view out; a zero width or height would make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			// NATIVE graphics mode makes this draw real pixels.
			view.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/" + screen.getSimpleName() + ".png"));
		}
	}
}
