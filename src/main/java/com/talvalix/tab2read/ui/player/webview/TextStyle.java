/*
 * Holds the reader's display settings as a serializable value: background, text and highlight
 * colors, font size, bold, image hiding, line spacing and a scope. Fields start at the DEFAULT_
 * constants and line spacing level 1, so the no-argument constructor gives a complete default
 * style. BookWebViewClient copies these values and injects them into pages as CSS.
 */
package com.talvalix.tab2read.ui.player.webview;

import java.io.Serializable;

public class TextStyle implements Serializable {

    /**
     * Distinct int codes naming the kinds of setting; TextStyle itself does not read them.
     */
    public static final int TYPE_TEXT_SIZE = 0;
    public static final int TYPE_TEXT_COLOR = 1;
    public static final int TYPE_BACKGROUND = 2;
    public static final int TYPE_HIGHLIGHT_COLOR = 3;
    public static final int TYPE_APPLY_FOR = 4;

    /**
     * Colors and size are kept as CSS strings and injected verbatim, so the size carries its own
     * unit, as in 28pt.
     */
    public static final String DEFAULT_BACKGROUND = "#FFFFFF";
    public static final String DEFAULT_COLOR = "#000000";
    public static final String DEFAULT_SIZE = "28pt";
    public static final String DEFAULT_HIGHLIGHT_COLOR = "#FFFF00";
    /**
     * Values for scope, which is stored as a plain int with no range check.
     */
    public static final int SCOPE_ALL_BOOKS = 0;
    public static final int SCOPE_CURRENT_BOOK = 1;
    public static final int FONT_SIZE_HIGH_LIMIT = 40;
    public static final int FONT_SIZE_LOW_LIMIT = 26;
    public static final boolean DEFAULT_FONT_WEIGHT = false;
    public static final boolean DEFAULT_HIDE_IMAGE = false;
    /**
     * Line-height multipliers. The default is level 1, which is 1.5, and BookWebViewClient skips
     * line spacing when the value is 0.
     */
    public static final float LINE_SPACING_LEVEL_1 = (float) 1.5;
    public static final float LINE_SPACING_LEVEL_2 = (float) 1.8;
    public static final float LINE_SPACING_LEVEL_3 = (float) 2.1;
    public static final float LINE_SPACING_LEVEL_4 = (float) 2.5;

    /**
     * Fixed so that serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    String background = DEFAULT_BACKGROUND;
    String color = DEFAULT_COLOR;
    String size = DEFAULT_SIZE;
    boolean weight = DEFAULT_FONT_WEIGHT;
    String highlightColor = DEFAULT_HIGHLIGHT_COLOR;
    boolean hideImage = DEFAULT_HIDE_IMAGE;
    float lineSpacing = LINE_SPACING_LEVEL_1;

    int scope = SCOPE_ALL_BOOKS;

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

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * The argument order differs from the field order: scope comes between highlightColor and
     * weight.
     */
    public TextStyle(String background, String color, String size,
                     String highlightColor, int scope, boolean weight, boolean hideImage, float lineSpacing) {
        this.background = background;
        this.color = color;
        this.size = size;
        this.weight = weight;
        this.highlightColor = highlightColor;
        this.hideImage = hideImage;
        this.lineSpacing = lineSpacing;
        this.scope = scope;
    }

    /**
     * Builds one name: value line per field, eight lines in all, joined with newlines.
     */
    public String traceInfo() {
        return "background: " + background + "\ncolor: " + color
                + "\nsize: " + size + "\nhighlight color: "
                + highlightColor + "\nweight: " + Boolean.toString(weight) + "\nHide image: " + Boolean.toString(hideImage)
                + "\nline spacing: " + lineSpacing + "\nscope: " + Integer.toString(scope);
    }

    public boolean isWeight() {
        return weight;
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    /**
     * Copies all eight fields through the getters. The strings are immutable and the rest are
     * primitives, so later setter calls on either object do not affect the other.
     */
    public TextStyle(TextStyle style) {
        this.background = style.getBackground();
        this.color = style.getColor();
        this.size = style.getSize();
        this.highlightColor = style.getHighlightColor();
        this.scope = style.getScope();
        this.weight = style.isWeight();
        this.hideImage = style.isHideImage();
        this.lineSpacing = style.getLinespacing();
    }

    public boolean isHideImage() {
        return hideImage;
    }

    public void setHideImage(boolean hideImage) {
        this.hideImage = hideImage;
    }

    public float getLinespacing() {
        return lineSpacing;
    }

    public void setLinespacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Leaves every field at the defaults declared above.
     */
    public TextStyle() {}
}
