/*
 * Static one-line wrappers that forward to single Android media and media3 calls: reading from and
 * sizing a MediaParser.InputReader, stopping a session service's foreground state, setting
 * gesture-exclusion rects on a time bar, and constructing a performance point or metrics event
 * builders. The wrappers share no state and need no call order, and the overloads of m are told
 * apart only by their parameter types.
 */
package androidx.tracing;

import android.media.MediaCodecInfo;
import android.media.MediaParser;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.TrackChangeEvent;

import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Passes the reader's byte count through unchanged: buffer, offset i and maximum length i2 go
     * in that order, and any IOException reaches the caller.
     */
    public static /* synthetic */ int m(MediaParser.InputReader inputReader, byte[] buffer, int i, int i2) throws java.io.IOException {
        return inputReader.read(buffer, i, i2);
    }

    public static /* synthetic */ long m(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    public static /* synthetic */ void m_2() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m(MediaSessionService mediaSessionService, int i) {
        mediaSessionService.stopForeground(i);
    }

    public static /* synthetic */ void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }

    /**
     * Arguments map in order to width, height and frame rate.
     */
    public static /* synthetic */ MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * Only a cast, so a wrong type throws ClassCastException, while null passes through as null.
     */
    public static /* synthetic */ MediaParser.InputReader m(Object obj) {
        return (MediaParser.InputReader) obj;
    }

    public static /* synthetic */ PlaybackErrorEvent.Builder m() {
        return new PlaybackErrorEvent.Builder();
    }

    public static /* synthetic */ TrackChangeEvent.Builder m(int i) {
        return new TrackChangeEvent.Builder(i);
    }
}
