// Stand-in for the AdvancedWebView library (not served here): a WebView that tells its listener
// of page starts, finishes and errors, downloads and links to other hosts, also once the app has
// set its own WebViewClient.
package im.delight.android.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        /** A link leads to another host. */
        void onExternalPageRequest(String url);
    }

    private Listener listener;
    private WebViewClient appClient = new WebViewClient();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(new ReportingClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                // The suggested name is just the URL's last path segment, with the content
                // disposition and MIME type unused, where the library guesses it with
                // URLUtil.guessFileName from all three.
                listener.onDownloadRequested(url, Uri.parse(url).getLastPathSegment(), mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * The activity argument is ignored in this stub, unlike the library, which keeps it to deliver
     * file-chooser results.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        appClient = client;
    }

    /** Releases the view. */
    public void onDestroy() {
        stopLoading();
        destroy();
    }

    /** Goes back in the page history; true when there is none, so the caller may leave. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Hands the file to the system's DownloadManager; false when it cannot take it. */
    public static boolean handleDownload(Context context, String fromUrl, String toFilename) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fromUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFilename);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private class ReportingClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            appClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            appClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onPageError(errorCode, description, failingUrl);
            }
            appClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            String current = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
            if (listener != null && host != null && current != null && !host.equals(current)) {
                listener.onExternalPageRequest(url);
            }
            return appClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            appClient.onFormResubmission(view, dontResend, resend);
        }
    }
}
