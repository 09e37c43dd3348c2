/*
 * Passes each hit-and-touch callback unchanged to the stored system object. Within this class the
 * owner is used only for equality and hashing. Two listeners are equal when both hold the same
 * owner and system instances, and hashing on the owner alone stays consistent with that.
 */
package app.tracks;

import android.view.MotionEvent;

/** Hands each touch on the scene to the transformation system it was made with. */
public final class ModelTouchListener
implements d.e.d.b.n.a_2 {
    public final TrackMapActivity owner;
    public final d.e.d.b.u.o system;

    public ModelTouchListener(TrackMapActivity context, d.e.d.b.u.o transformationSystem) {
        owner = context;
        system = transformationSystem;
    }

    @Override
    public final void a(d.e.d.b.h_2 hitResult, MotionEvent motionEvent) {
        system.a(hitResult, motionEvent);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelTouchListener && ((ModelTouchListener)other).owner == owner
                && ((ModelTouchListener)other).system == system;
    }

    @Override
    public int hashCode() {
        return owner.hashCode();
    }
}
