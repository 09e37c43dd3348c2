/*
 * Forwards every tap on the scene to the owning activity's map controller and ignores the hit
 * result and motion event.
 */
package app.tracks;

import android.view.MotionEvent;

public final class SceneTouchAdapter
implements d.e.d.b.i_2.b_2 {
    public final TrackMapActivity owner;

    public SceneTouchAdapter(TrackMapActivity context) {
        owner = context;
    }

    @Override
    public final void b(d.e.d.b.h_2 hitResult, MotionEvent motionEvent) {
        this.owner.mapController.onSceneTapped();
    }
}
