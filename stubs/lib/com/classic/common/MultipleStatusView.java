// Stand-in for MultipleStatusView (com.classic.common, qyxxjd), which no registry serves here.
// Written from the app's calls: a layout that shows either its content (the children given in XML)
// or one of the loading / empty / error / no-network views, made on first use.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.ids.ViewIds;

/**
 * Shows either the children it was inflated with or one status view (loading, empty, error or no
 * network) and tracks which one in viewStatus. Each status view is made on first use and added as
 * a full-size child. Where no layout is given, the built-in status view is a plain centred box
 * with a spinner or an English label, not the layouts the library ships.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /** Layouts given in XML (app:emptyView, app:errorView, app:loadingView, app:noNetworkView); 0 = built-in view. */
    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;

    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private final List<View> contentViews = new ArrayList<>();

    private OnClickListener onRetryClickListener;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Matches the layout attributes by bare name in any namespace, where the library reads
        // them through its own declared styleable attributes.
        if (attrs != null) {
            // Read by name, so the view works whether or not the app declares these attributes.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("emptyView".equals(name)) {
                    emptyLayoutId = attrs.getAttributeResourceValue(i, 0);
                } else if ("errorView".equals(name)) {
                    errorLayoutId = attrs.getAttributeResourceValue(i, 0);
                } else if ("loadingView".equals(name)) {
                    loadingLayoutId = attrs.getAttributeResourceValue(i, 0);
                } else if ("noNetworkView".equals(name)) {
                    noNetworkLayoutId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Whatever the layout put inside this view is its content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        showContent();
    }

    public final int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
        attachRetry(emptyView, ViewIds.empty_retry_view);
        attachRetry(errorView, ViewIds.error_retry_view);
        attachRetry(noNetworkView, ViewIds.no_network_retry_view);
    }

    public final void showContent() {
        viewStatus = STATUS_CONTENT;
        switchTo(null);
    }

    public final void showLoading() {
        if (loadingView == null) {
            loadingView = makeStatusView(loadingLayoutId, ViewIds.loading_view, 0, null);
        }
        viewStatus = STATUS_LOADING;
        switchTo(loadingView);
    }

    public final void showEmpty() {
        if (emptyView == null) {
            emptyView = makeStatusView(emptyLayoutId, ViewIds.empty_view, ViewIds.empty_view_tv, "No data");
            attachRetry(emptyView, ViewIds.empty_retry_view);
        }
        viewStatus = STATUS_EMPTY;
        switchTo(emptyView);
    }

    public final void showError() {
        if (errorView == null) {
            errorView = makeStatusView(errorLayoutId, ViewIds.error_view, ViewIds.error_view_tv, "Loading failed, tap to retry");
            attachRetry(errorView, ViewIds.error_retry_view);
        }
        viewStatus = STATUS_ERROR;
        switchTo(errorView);
    }

    public final void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = makeStatusView(noNetworkLayoutId, ViewIds.no_network_view, ViewIds.no_network_view_tv, "No network, tap to retry");
            attachRetry(noNetworkView, ViewIds.no_network_retry_view);
        }
        viewStatus = STATUS_NO_NETWORK;
        switchTo(noNetworkView);
    }

    /** Shows {@code shown} (null = the content) and hides every other view this layout holds. */
    private void switchTo(View shown) {
        for (View v : contentViews) {
            v.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        }
        View[] statusViews = {loadingView, emptyView, errorView, noNetworkView};
        for (View v : statusViews) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    private View makeStatusView(int layoutId, int viewId, int textId, String text) {
        View view;
        if (layoutId != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            if (view.getId() == View.NO_ID) {
                view.setId(viewId);
            }
        } else {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setId(viewId);
            if (text == null) {
                ProgressBar progress = new ProgressBar(getContext());
                progress.setId(ViewIds.loading_progress);
                box.addView(progress);
            } else {
                TextView label = new TextView(getContext());
                label.setId(textId);
                label.setGravity(Gravity.CENTER);
                label.setText(text);
                box.addView(label);
            }
            view = box;
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A retry view inside the status view takes the click if there is one, else the whole status view. */
    private void attachRetry(View statusView, int retryId) {
        if (statusView == null || onRetryClickListener == null) {
            return;
        }
        View target = statusView.findViewById(retryId);
        (target != null ? target : statusView).setOnClickListener(onRetryClickListener);
    }
}
