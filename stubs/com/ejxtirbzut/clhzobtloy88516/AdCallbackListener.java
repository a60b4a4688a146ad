// Stand-in for the Airpush SDK's callback interfaces.
package com.ejxtirbzut.clhzobtloy88516;

public interface AdCallbackListener {
    interface MraidCallbackListener {
        void onErrorListener(String message);

        void onCloseListener();

        void onAdLoadingListener();

        void onAdLoadedListener();

        void onAdExpandedListner();

        void onAdClickListener();
    }
}
