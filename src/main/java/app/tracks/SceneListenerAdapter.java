/*
 * Stores the owning TrackMapActivity so it can act as a k_2.b_2 listener; it declares no callback
 * methods itself.
 */
package app.tracks;

import d.e.d.b.k_2;

public final class SceneListenerAdapter
implements k_2.b_2 {
    public final TrackMapActivity owner;

    public SceneListenerAdapter(TrackMapActivity context) {
        owner = context;
    }

}
