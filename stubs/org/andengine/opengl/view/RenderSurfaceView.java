// Stand-in for AndEngine's render surface: draws nothing, and passes the screen's touches to the
// engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    /** What the engine's renderer tells of the surface; without OpenGL there is nothing to tell. */
    public interface IRendererListener {
    }

    private Engine engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(Engine engine, IRendererListener rendererListener) {
        // Ignores the listener, which AndEngine's renderer would notify.
        this.engine = engine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine.onTouch(this, event);
    }
}
