// Stand-in for TopOn's internal AnythinkH5EndCardView (com.anythink.expressad.video.module): the end card
// page of a video ad, shown in its web view. While attached to a window it is registered for the feedback
// alert through the project's AnythinkH5EndCardView$6, which tells the page of the alert's state.
package com.anythink.expressad.video.module;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.core.common.manager.AlertStateManager;

public class AnythinkH5EndCardView extends FrameLayout {
    final WebView webView;
    private final AnythinkH5EndCardView$6 mAlertListener = new AnythinkH5EndCardView$6(this);

    public AnythinkH5EndCardView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlertStateManager.getInstance().addListener(mAlertListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        AlertStateManager.getInstance().removeListener(mAlertListener);
        super.onDetachedFromWindow();
    }

    /** The end card's page (read by tests). */
    public WebView getWebView() {
        return webView;
    }
}
