// Stand-in for the Airpush ad view: no ad network; reports an error when attached.
package com.ejxtirbzut.clhzobtloy88516;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private AdCallbackListener.MraidCallbackListener listener;

    public AdView(Activity activity, String placementType, String adType, int refreshSeconds,
            boolean showMraidCloseButton, boolean showAnimation, String animationType) {
        super(activity);
    }

    public void setAdListener(AdCallbackListener.MraidCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onErrorListener("No ad available: no ad network");
        }
    }
}
