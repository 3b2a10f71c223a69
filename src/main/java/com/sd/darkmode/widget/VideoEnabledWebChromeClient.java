/*
 * Swaps the page for a fullscreen video view and back. onShowCustomView keeps the view and the
 * WebView's callback, hides the non-video layout and fills videoLayout; onHideCustomView undoes
 * these steps in reverse. videoView is the shared state: it is set while a video shows and cleared
 * on hide. The guard on it means onHideCustomView, onCompletion and onBackPressed can each come
 * after the others without a second removal. When set, the fullscreen callback hears true after
 * showing and false after hiding.
 */
package com.sd.darkmode.widget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A chrome client that shows a page's fullscreen video in videoLayout, in place of the
 * non-video layout, and tells its ToggledFullscreenCallback of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    /**
     * Non-null while fullscreen; onHideCustomView and onBackPressed test it to learn whether there
     * is anything to undo.
     */
    private View videoView;
    /**
     * The WebView's callback for the shown view; it is told once on hide, then cleared.
     */
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(Activity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page laid out in its place while the video covers
        // it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        // A native video player leaves fullscreen when its video ends.
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            ((VideoView) ((FrameLayout) view).getFocusedChild()).setOnCompletionListener(this);
        }
        // Called only after the video is in place, so a listener that reacts to true sees the
        // fullscreen layout.
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Guards against a second hide, such as back being pressed after the video already
        // completed and hid itself.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoView = null;
        if (videoViewCallback != null) {
            // Lets the WebView know that the host has dismissed its custom view.
            videoViewCallback.onCustomViewHidden();
            videoViewCallback = null;
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /** Shown while a video loads. */
    @Override
    public View getVideoLoadingProgressView() {
        // Without a loading view of its own, the platform's default is used.
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onHideCustomView();
    }

    /** Leaves fullscreen video; false when none is showing. */
    public boolean onBackPressed() {
        // False tells the caller that back was not consumed, so its usual back handling can go
        // ahead.
        if (videoView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}
