/*
 * Scrolls a WebView vertically so that a page element, reported by script in page coordinates,
 * sits in view below a top margin. Coordinates are multiplied by scale, which BookWebViewClient
 * updates on zoom.
 */
package com.talvalix.tab2read.ui.player.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JSScrollWebViewInterface {

    WebView webView;
    float scale = (float) 1.0;

    public JSScrollWebViewInterface(WebView webView){
        this.webView = webView;
    }

    @JavascriptInterface
    public void scrollWebView(int left, final int top, final int height, int width){
        // JavascriptInterface calls arrive off the UI thread, so the view work is posted to it.
        webView.post(new Runnable() {

            @Override
            public void run() {
                int webViewHeight = webView.getHeight();
                int topOffset = Math.round(webViewHeight / 10);
                int newScrolledX = webView.getScrollX();
                int newScrolledY = webView.getScrollY();
                int webPageHeight = (int) Math.floor(webView.getContentHeight()*scale);
                int newTop = (int) Math.floor(top*scale);
                int newHeight = (int) Math.floor(height*scale);

                if ((newTop - newScrolledY <= webViewHeight - topOffset) // Element must start before the height of view minus client (title) view
                        && (newTop + newHeight <= newScrolledY + webViewHeight) // Element must end in the height of current view
                        && (newTop - newScrolledY >= topOffset)) // Element must not near the top
                    return;
                else {
                    // Example: view 1000 px, margin 100, scrollY 0, scale 2, top 600, height 25.
                    // newTop 1200 fails the first test, so the target becomes 1100, clamped to the
                    // range from 0 to page height minus view height.
                    int newValueY = newTop - topOffset;
                    if (newValueY > (webPageHeight - webViewHeight)) newValueY = webPageHeight - webViewHeight;
                    if (newValueY < 0) newValueY = 0;
                    if (newValueY != newScrolledY)
                        webView.scrollTo(newScrolledX, newValueY);
                }
            }
        });

    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
