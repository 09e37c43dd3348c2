package app.tracks;

import d.e.d.b.r.b1;
import d.e.d.b.r.d1;
import d.e.d.b.r.p0;
import d.e.d.b.r.x0;

import java.util.function.Consumer;

public final class SceneSetupConsumer implements Consumer {
    public final TrackMapActivity owner;

    public SceneSetupConsumer(TrackMapActivity ctx) {
        owner = ctx;
    }

    @Override
    public final void accept(Object object) {
        // The argument must be an x0, or this cast throws ClassCastException; null passes through
        // and takes the no-model branch below.
        b1 model = (x0) object;
        d.e.d.b.u.o transformationSystem = new d.e.d.b.u.o(owner.getResources().getDisplayMetrics(),
                new d.e.d.b.u.g_2());
        TrackMapActivity.MapRenderer renderer = new TrackMapActivity.MapRenderer(owner.renderParent, transformationSystem);
        owner.sceneView.getScene().f.G(new d.e.d.b.q.c_2(0.0F, 0.0F, 500.0F));
        d.e.d.b.t.f_2.b();

        // attach the loaded model to the renderer node
        d1 instance = renderer.w;
        // The node is rebuilt only when it has no instance or holds a different model; passing the
        // same model again leaves it alone.
        if (instance == null || instance.b != model) {
            if (instance != null) {
                // The old instance's b() runs only when renderer.u is set, but the slot is cleared
                // either way.
                if (renderer.u) {
                    instance.b();
                }
                renderer.w = null;
            }
            if (model != null) {
                d1 newInstance = new d1(renderer, model);
                // A new instance is attached through a(l()) only when u is set, f exists and f.k
                // is false; otherwise it is only stored.
                if (renderer.u) {
                    d.e.d.b.k_2 rendererScene = renderer.f;
                    if (rendererScene != null && !rendererScene.k) {
                        newInstance.a(renderer.l());
                    }
                }
                renderer.w = newInstance;
                renderer.v = model.h.a;
            } else {
                // With no model, v falls back to 0 instead of the model's h.a.
                renderer.v = 0;
            }
            renderer.t();
        }

        SceneTouchAdapter tapListener = new SceneTouchAdapter(owner);
        // A fresh adapter is built on every call, so it never equals the current z and D is always
        // reset.
        if (tapListener != renderer.z) {
            renderer.D = null;
        }
        renderer.z = tapListener;
        owner.sceneView.getScene().c(renderer);
        renderer.G();

        ModelTouchListener touchListener = new ModelTouchListener(owner, transformationSystem);
        d.e.d.b.n touchSystem = owner.sceneView.getScene().m;
        // Adds the listener to d_4 only when the list does not already contain an equal one.
        if (!touchSystem.d_4.contains(touchListener)) {
            touchSystem.d_4.add(touchListener);
        }

        d.e.d.b.u.m scaleController = renderer.H;
        scaleController.f = 0.05F;
        scaleController.g = 0.5F;
        scaleController.h = 0.2F;
        d.e.d.b.u.d_2 rotationController = renderer.I;
        rotationController.d_4 = false;
        rotationController.i();

        // replace the sunlight with a directional light
        owner.sceneView.getScene().g.w(d.e.d.b.q.c_2.g());
        d.e.d.b.t.f_2.a();
        // The builder's b flag is cleared before the light is built from it.
        p0.b_2 builder = new p0.b_2(p0.d_2.DIRECTIONAL, null);
        builder.b = false;
        p0 light = new p0(builder, null);
        owner.sceneView.getScene().g.u(light);
    }
}
