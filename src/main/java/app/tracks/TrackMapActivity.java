/*
 * Fills the screen with one k_2 view, registers a SceneListenerAdapter on its scene, and passes
 * trackmap.obj with a SceneSetupConsumer to d.e.d.b.r.x0.a. onSceneTapped flips the action bar
 * between hidden and shown on each call.
 */
package app.tracks;

import android.app.*;
import android.os.Bundle;
import android.view.View;

import d.e.d.b.k_2;

/** The 3D track map; a tap on the model hides the action bar, the next shows it. */
public class TrackMapActivity extends Activity
{
	public View renderParent;
	public k_2 sceneView;
	public TrackMapActivity mapController = this;

	public static class MapRenderer extends d.e.d.b.i_2
	{
		public MapRenderer(View renderParent, d.e.d.b.u.o transformationSystem) {
			super(renderParent, transformationSystem);
		}
	}

	public void onSceneTapped() {
		ActionBar bar = getActionBar();
		if(bar.isShowing())
			bar.hide();
		else
			bar.show();
	}

	@Override protected void onCreate(Bundle inState)
	{
		super.onCreate(inState);
		// renderParent and sceneView refer to the same view object.
		renderParent = sceneView = new k_2(this);
		setContentView(sceneView);
		sceneView.getScene().a(new SceneListenerAdapter(this));
		d.e.d.b.r.x0.a(this, "trackmap.obj", new SceneSetupConsumer(this));
	}
}
