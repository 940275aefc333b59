/*
 * Configures a WebView for in-app pages and runs the file-upload flow that page forms start.
 * onFinishInflate sets the web settings and installs BrowserWebViewClient and BrowserChromeClient;
 * those clients and the dialog listeners reach back into this view through the static methods. An
 * upload request shows a chooser dialog, then either launches the camera with a file in the
 * external cache or opens a content picker, each with its own activity request code. In both cases
 * captureState is handed to RequestManager and cleared here, so the stored state outlives this
 * view's reference.
 */
package com.evtanix.android.component.xiamen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.evtanix.android.component.WebViewEx;
import com.evtanix.optimize.CameraCaptureState;
import com.evtanix.optimize.UploadNegativeListener;
import com.evtanix.optimize.UploadCancelListener;
import com.evtanix.optimize.UploadTypeClickListener;
import com.evtanix.optimize.BrowserWebViewClient;
import com.evtanix.optimize.BrowserChromeClient;
import com.evtanix.optimize.LoadFailListener;
import com.evtanix.optimize.LoadFinishedListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StorageStateChecker;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;

public class NetWorkHallBrowser extends WebViewEx {

    private LoadFinishedListener loadFinishedListener;
    private LoadFailListener loadFailListener;
    /**
     * Only a name; other classes obtain it through getCompressFileName.
     */
    private String compressFileName = "compress.jpg";
    /**
     * Appended to the external cache path; the leading and trailing slashes let getFilePath join
     * it directly and openCamera append a file name.
     */
    private String cacheSubDir = "/hexin/browser/";
    /**
     * Must be set by other code before openCamera or clearUploadCallbacks runs, because both
     * dereference it; each leaves it null afterwards.
     */
    public CameraCaptureState captureState;
    private BrowserWebViewClient webClient;

    // 供 WebViewClient、WebChromeClient 及对话框监听器访问内部状态
    public static LoadFinishedListener getLoadFinishedListener(NetWorkHallBrowser browser) {
        return browser.loadFinishedListener;
    }

    public static void cancelUpload(NetWorkHallBrowser browser, ValueCallback uploadFile, ValueCallback filePathCallback) {
        browser.clearUploadCallbacks(uploadFile, filePathCallback);
    }

    public static void showUploadChooser(NetWorkHallBrowser browser, ValueCallback uploadFile, ValueCallback filePathCallback, String captureStr) {
        browser.showUploadDialog(uploadFile, filePathCallback, captureStr);
    }

    public static void startGallery(NetWorkHallBrowser browser, String captureStr, String acceptTypes) {
        browser.openGallery(captureStr, acceptTypes);
    }

    public static LoadFailListener getLoadFailListener(NetWorkHallBrowser browser) {
        return browser.loadFailListener;
    }

    public static String getCaptureFilePath(NetWorkHallBrowser browser) {
        return browser.getFilePath();
    }

    public static String getCompressFileName(NetWorkHallBrowser browser) {
        return browser.compressFileName;
    }

    public static void startCamera(NetWorkHallBrowser browser) {
        browser.openCamera();
    }

    public NetWorkHallBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NetWorkHallBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkHallBrowser(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultFontSize(16);
        // 区分header
        String userAgent;
        // The default agent is kept and the suffix appended after a space, so servers still see
        // the normal WebView string.
        userAgent = settings.getUserAgentString();
        userAgent = userAgent + " " + StringUtils2.getUserAgentSuffix(getContext());
        settings.setUserAgentString(userAgent);
        webClient = new BrowserWebViewClient(this);
        setWebViewClient(webClient);
        setWebChromeClient(new BrowserChromeClient(this));
        if (Build.VERSION.SDK_INT >= 16) {
            // 防止可能的安全漏洞
            settings.setAllowUniversalAccessFromFileURLs(false);
            // Both setters exist only from API 16, hence the guard; on older versions they stay at
            // the platform default.
            settings.setAllowFileAccessFromFileURLs(false);
        }
    }

    public void loadCustomerUrl(String url) {
        // Anything URLUtil rejects, null included, loads the error page from resources instead.
        if (URLUtil.isValidUrl(url)) {
            loadUrl(url);
        } else {
            loadUrl(getResources().getString(R.string.webview_requesterror_url));
        }
    }

    private void showUploadDialog(final ValueCallback<Uri> uploadFile, final ValueCallback<Uri[]> filePathCallback, final String captureStr) {
        // Without available storage the dialog is never shown and neither callback is answered
        // here.
        if (!StorageStateChecker.isStorageAvailable()) {
            return;
        }
        String[] items = getContext().getResources().getStringArray(R.array.upload_type);
        String dialogTitle = getContext().getResources().getString(R.string.dailog_title);
        String negative = getContext().getResources().getString(R.string.dailog_btn_cancel);
        // Choosing an item goes to UploadTypeClickListener with captureStr; dismissing or pressing
        // cancel hands both callbacks to the cancel and negative listeners.
        new AlertDialog.Builder(getContext()).setTitle(dialogTitle)
                .setItems(items, new UploadTypeClickListener(this, captureStr))
                .setOnCancelListener(new UploadCancelListener(this, uploadFile, filePathCallback))
                .setNegativeButton(negative,
                        new UploadNegativeListener(this, uploadFile, filePathCallback))
                .show();
    }

    private void openCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new name from the current time in milliseconds, such as
        // <cache>/hexin/browser/<millis>.jpg.
        String file = getFilePath() + System.currentTimeMillis() + ".jpg";
        File tempFile = new File(file);
        // A new file gets its parent directories created; an existing file of the same name is
        // deleted first.
        if (!tempFile.exists()) {
            tempFile.getParentFile().mkdirs();
        } else {
            tempFile.delete();
        }
        Uri cameraUri = Uri.fromFile(tempFile);
        // Path and URI are stored before releaseCameraState hands the state over, since this view
        // keeps no reference after that call.
        captureState.setFilePath(file);
        captureState.setUri(cameraUri);
        releaseCameraState();

        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Camera results come back with request code 3 and gallery results with 4, so the activity
        // can tell them apart.
        RequestManager.getUiManager().getActivity()
                .startActivityForResult(camera, 3);
    }

    private void openGallery(String captureStr, String acceptTypes) {
        StringUtils2.isEmpty(captureStr);
        // Create the intent to action get content
        Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Specify that we are requesting an image
        imageIntent.setType("image/*");
        // A chooser with no title lets the user pick which installed app supplies the image.
        Intent gallery = Intent.createChooser(imageIntent, null);
        RequestManager.getUiManager().getActivity()
                .startActivityForResult(gallery, 4);
        releaseCameraState();
    }

    private void clearUploadCallbacks(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> filePathCallback) {
        // Answering with null tells the WebView the chooser ended without a file; a null callback
        // is simply skipped.
        if (uploadFile != null) uploadFile.onReceiveValue(null);
        if (filePathCallback != null) filePathCallback.onReceiveValue(null);
        captureState.setUploadMessage((ValueCallback<Uri>) null);
        captureState.setFilePathCallback(null);
        captureState = null;
    }

    private void releaseCameraState() {
        // Ownership of the state moves to RequestManager, and the local field is cleared.
        RequestManager.setCaptureState(captureState);
        captureState = null;
    }

    private String getFilePath() {
        // The result ends with a slash, so a file name can be appended directly.
        return getContext().getExternalCacheDir().getAbsolutePath() + cacheSubDir;
    }

    public void setOnBrowserLoadFinished(LoadFinishedListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    public void setOnFailedToLoadUrlListener(LoadFailListener loadFailListener) {
        this.loadFailListener = loadFailListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back walks the page history first; only when there is none does the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
        } else {
            try {
                // If the default handling throws, the exception is printed and the key is still
                // reported as handled.
                handled = super.onKeyDown(keyCode, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }
}
