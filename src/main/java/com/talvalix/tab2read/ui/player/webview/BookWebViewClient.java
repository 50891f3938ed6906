/*
 * Styles and positions book pages shown in a WebView by injecting JavaScript once each page
 * finishes loading. The constructor and updateStyle copy a TextStyle into fields. onPageFinished
 * first runs the styling scripts unless they are disabled, then one second later scrolls to and
 * colors the element whose id is highlightPhrase and hides the progress bar. Scrolling goes
 * through the JSScrollWebViewInterface given to setScrollView, whose scale this class keeps in
 * step with zoom. URLs starting with http are sent out as an ACTION_VIEW intent.
 */
package com.talvalix.tab2read.ui.player.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class BookWebViewClient extends WebViewClient {
    String highlightPhrase;
    String background;
    String color;
    String size;
    String highlightColor;
    boolean weight;
    Boolean hideImage;
    float lineSpacing;
    Context context;
    JSScrollWebViewInterface scrollView;
    /**
     * The scroll runs this long after page load so that element offsets are measured after the
     * styling scripts queued just before it.
     */
    final int DELAY_POST_LOADING = 1000; // Millisecond
    boolean disableJSStyle = false; // Set true to disable JS styling
    ProgressBar progressBar;

    /**
     * Stores each style value separately, so later changes to the TextStyle object are not seen
     * until updateStyle is called; highlightPhrase starts null, so no scrolling happens until it
     * is set.
     */
    public BookWebViewClient(Context context, TextStyle style, boolean disableJSStyle, ProgressBar progressBar){
        this.context = context;
        this.highlightPhrase = null;
        this.background = style.getBackground();
        this.color = style.getColor();
        this.size = style.getSize();
        this.weight = style.isWeight();
        this.highlightColor = style.getHighlightColor();
        this.hideImage = style.isHideImage();
        this.lineSpacing = style.getLinespacing();
        this.disableJSStyle = disableJSStyle;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        if (!disableJSStyle)
            runJSStyle(view);

        // A Handler made here binds to the calling thread's looper; onPageFinished runs on the UI
        // thread, so the delayed runnable may touch progressBar.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This reruns on every finished page, so the highlightPhrase set before a load
                // decides where that page is scrolled.
                runJSScrolling(view);
                progressBar.setVisibility(View.GONE);
            }
        }, DELAY_POST_LOADING);

    }

    public String getHighlightPhrase() {
        return highlightPhrase;
    }

    public void setHighlightPhrase(String highlightPhrase) {
        this.highlightPhrase = highlightPhrase;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Injects each setting as its own javascript: URL, in this order: margins, background, text
     * color, size, optional bold, image display and optional line height. Values are pasted
     * between single quotes, so they must be CSS values without quotes, such as #FFFFFF or 28pt.
     * Elements named book get the same margin, background, color and line height as the body.
     */
    private void runJSStyle(WebView view){
// Fix Margins
        String js = "javascript:(function() {var books = document.getElementsByTagName('book');for (i = 0; i < books.length;i++ ) {books[i].style.margin = '0px 0px 0px 0px';}document.body.style.margin = '5px 5px 5px 5px';})();";
        view.loadUrl(js);

// Background
        js = "javascript:(function(color) {document.body.style.backgroundColor = color;var books = document.getElementsByTagName('book');for (i = 0; i < books.length;i++ ) {books[i].style.backgroundColor = color;}})('" + background + "');";
        view.loadUrl(js);

// Text Color
        js = "javascript:(function(color) {document.body.style.color = color;var books = document.getElementsByTagName('book');for (i = 0; i < books.length;i++ ) {books[i].style.color = color;}})('" + color + "');";
        view.loadUrl(js);

// Text Size
        js = "javascript:(function(size) {document.body.style.fontSize = size;})('" + size + "');";
        view.loadUrl(js);

// Font Weight
        if (weight){
            // Bold is only ever added; with weight false no script runs, so the page keeps its own
            // font weight.
            js = "javascript:(function() {document.body.style.fontWeight = 'bold';})();";
            view.loadUrl(js);
        }

// Hide Images
        if (hideImage){
            js = "javascript:(function() {var images = document.getElementsByTagName('img');for (i = 0; i < images.length;i++ ) {images[i].style.display = 'none';}})();";
            view.loadUrl(js);
        } else {
            // Showing images also turns each one into a centered block.
            js = "javascript:(function() {var images = document.getElementsByTagName('img');for (i = 0; i < images.length;i++ ) {images[i].style.display = 'block';images[i].style.margin = '0 auto';}})();";
            view.loadUrl(js);
        }

// Line spacing
        if (lineSpacing != 0) {
            // The float concatenates as text, e.g. 1.5, giving a unitless line-height of 1.5 times
            // the font size; a value of 0 skips this step and keeps the page's own spacing.
            js = "javascript:(function(value) {document.body.style.lineHeight = value;var books = document.getElementsByTagName('book');for (i = 0; i < books.length;i++ ) {books[i].style.lineHeight = value;}})('" + lineSpacing + "');";
            view.loadUrl(js);
        }
    }

    /**
     * Does nothing while highlightPhrase is null. The first script finds the element by that id
     * and sums offsetLeft and offsetTop up the offsetParent chain to get its page position. It
     * then passes that position to jsScrollWebView.scrollWebView, so an object must be exposed to
     * the page under that name. The second script sets the element's background to highlightColor.
     */
    private void runJSScrolling(WebView view){
        if (highlightPhrase != null) {
            String js = "javascript:(function(id) {var element = document.getElementById(id);var left = 0;var top = 0;var height = element.offsetHeight;var width = element.offsetWidth;while (element != null) {left += element.offsetLeft;top += element.offsetTop;element = element.offsetParent;}jsScrollWebView.scrollWebView(left, top, height, width);})('" + highlightPhrase + "');";
            view.loadUrl(js);
            js = "javascript:(function(id, color) {var element = document.getElementById(id);element.style.backgroundColor = color;})('" + highlightPhrase + "', '" + highlightColor + "');";
            view.loadUrl(js);
        }
    }

    /**
     * Replaces the style fields but injects nothing, so the new values reach the page only on the
     * next onPageFinished; highlightPhrase and disableJSStyle keep their values.
     */
    public void updateStyle(TextStyle style) {
        this.background = style.getBackground();
        this.color = style.getColor();
        this.size = style.getSize();
        this.weight = style.isWeight();
        this.highlightColor = style.getHighlightColor();
        this.hideImage = style.isHideImage();
        this.lineSpacing = style.getLinespacing();
    }

    public boolean isWeight() {
        return weight;
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    public Boolean getHideImage() {
        return hideImage;
    }

    public void setHideImage(Boolean hideImage) {
        this.hideImage = hideImage;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Keeps the scroll helper's scale equal to the WebView zoom so its page-to-pixel
        // conversion matches; setScrollView must have been called first, because scrollView is
        // used without a null check.
        scrollView.setScale(newScale);
        super.onScaleChanged(view, oldScale, newScale);
    }

    public JSScrollWebViewInterface getScrollView() {
        return scrollView;
    }

    public void setScrollView(JSScrollWebViewInterface scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL starting with http, https included, opens through an ACTION_VIEW intent, and
        // returning true keeps the WebView from loading it; other URLs return false and load
        // inside the WebView.
        if (url != null && url.startsWith("http")) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else {
            return false;
        }
    }

}
