/*
 * Adapts a SwipeRefreshLayout refresh to a call on Listener, passing the sourceId fixed at
 * construction so one Listener can tell which of several sources fired.
 */
package com.talvalix.tab2read.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;

    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        this.mListener._internalCallbackOnRefresh(this.mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
