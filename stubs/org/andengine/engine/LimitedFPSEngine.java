// Stand-in for AndEngine's engine that caps its updates at a number of frames a second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(EngineOptions options, int framesPerSecond) {
        super(options);
        this.framesPerSecond = framesPerSecond;
    }
}
