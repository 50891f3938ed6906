/*
 * Static one-line helpers that set colour fields on BitmapFactory.Options, build a LocaleList from
 * a Locale array, or pass a ViewPager2's styleable attribute data on; none keeps state, so calls
 * may come in any order.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.LocaleList;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class ViewUtilsApi19$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    /**
     * Arguments pass in the same order, with i and i2 as the default style attribute and default
     * style resource.
     */
    public static /* synthetic */ void m(ViewPager2 viewPager2, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, i, i2);
    }

    public static /* synthetic */ void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Writes outColorSpace, while the overload m above writes inPreferredColorSpace with an
     * identical signature, so callers must choose by name.
     */
    public static /* synthetic */ void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static /* synthetic */ LocaleList m(Locale[] locales) {
        return new LocaleList(locales);
    }
}
