/*
 * Hosts a full-screen WebView that opens the URL passed in the "HttpUrl" extra. Link taps stay
 * inside the view, except mail, map and dial schemes, which go to outside apps. A loading dialog
 * stays up until page progress reaches 100. When a page asks for a file, the chrome client sends
 * the request either to the image/camera dialog or, through the WebCall interface this activity
 * implements, to a system content chooser. onActivityResult then hands the picked or captured Uri
 * back to whichever callback field was stored and clears that field.
 */
package com.app.socialserver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.net.api.WebCall;

import java.io.File;

public class IntegrateShopActivity extends ManagerCommonActivity implements
        WebCall {
    /**
     * Request codes that onActivityResult uses to tell apart the single-Uri picker (0), the camera
     * capture (1) and the Uri-array chooser (2).
     */
    public static final int FILECHOOSER_RESULTCODE = 0;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    private WebView mWebView = null;
    private Dialog mDialog;

    /**
     * Pending single-Uri callback from the page, set by the openFileChooser variants and by
     * openFileChooserImpl; onActivityResult or ReOnCancelListener answers it and then sets it to
     * null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it only for request code
     * 2.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Read by chosePic. The one-argument openFileChooser sets 1 (any file type); the
     * three-argument one sets 3, which falls to the image-only filter.
     */
    public int fileChooseMode;// 文件选择方式标识：1 选择任意类型文件，其他只选择图片
    /**
     * File Uri that the camera writes to; it is returned to mUploadMessage after a successful
     * capture.
     */
    Uri cameraUri;

    private boolean isFirstExe = false;// 第一次进来是需要设置初始的view，有个标识分辨
    /**
     * Stays empty when no HttpUrl extra is given, and WebUrlTz then loads nothing.
     */
    private String rootUrl = "";// 当前进入的内部URL，用来返回首页用
    /**
     * Set by openCamera and read back by afterOpenCamera once the capture returns.
     */
    String imagePaths;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout for the soft keyboard and keeps the keyboard hidden at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Must come before setContentView, because the framework only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.integrateshopactivity_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.webback);

        // 实例化WebView对象
        mWebView = findViewById(R.id.webView1);
        // 创建一个dialog
        mDialog = new AlertDialog.Builder(this).create();
        // show() comes first because the AlertDialog's window content can only be replaced after
        // show has created it; onProgressChanged dismisses the dialog.
        mDialog.show();
        mDialog.setContentView(R.layout.loading_process_dialog_anim);

        Intent intent = getIntent();
        String route = intent.getStringExtra("HttpUrl");

        // A null or empty extra leaves rootUrl as the empty string.
        if (route == null || route.equals("")) {
        } else {
            rootUrl = route;
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        InitBackBtn();

        // Only the exact string "true" shows the back button here. InitWebView then loads rootUrl
        // through WebUrlTz, which shows the button for rootUrl, so this choice only lasts when
        // rootUrl is empty.
        String isshow = intent.getStringExtra("IsShow");
        if (isshow != null && isshow.equals("true")) {
            ShowHideBtn(true);
        } else {
            ShowHideBtn(false);
        }
        InitWebView();
    }

    /**
     * Opens a system content picker; the result comes back with request code 0 and goes to
     * mUploadMessage.
     */
    protected void chosePic() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (fileChooseMode == 1) {
            i.setType("*/*");
        } else {
            i.setType("image/*");
        }

        startActivityForResult(Intent.createChooser(i, "请选择"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * Answers the pending single-Uri callback with null when the source dialog is dismissed
     * without a choice, so the page's request does not stay open.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage == null)
                return;
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 选择图片
     */
    protected final void selectImage() {
        // Without mounted external storage it shows a toast and returns before the dialog opens.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 下面的操作就是要访问外部存储
        AlertDialog.Builder imageOptions = new AlertDialog.Builder(this);
        imageOptions.setOnCancelListener(new ReOnCancelListener());

        imageOptions.setTitle(R.string.options1);
        // Item 0 of the options array opens the picker; any other item opens the camera.
        imageOptions.setItems(R.array.options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            chosePic();
                        } else {
                            openCamera();
                        }
                    }
                });

        imageOptions.show();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds a path in a temp folder on external storage, named after the current time in
        // milliseconds, e.g. <storage>/…/temp/<millis>.jpg.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";


        File file = new File(imagePaths);
        // Missing parent folders are created; a file already at that path is deleted so the camera
        // writes a fresh one.
        if (!file.exists()) {
            file.getParentFile().mkdirs();//创建父级文件路径
        } else if (file.exists()) {
            //存在则删除
            file.delete();
        }
        // The file Uri is handed to the camera as EXTRA_OUTPUT; request code 1 routes the result
        // back to onActivityResult.
        cameraUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Registers the captured file in the media store so it shows among gallery images; nothing is
     * inserted if no file exists at the path.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        addImageGallery(f);
    }

    private void addImageGallery(File file) {
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        // Request code 2 answers the array callback and returns before the single-Uri path. A
        // cancelled pick or missing data gives null; otherwise the callback gets a one-element
        // array.
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            if (intent != null && resultCode == RESULT_OK)
                result = intent.getData();
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
            return;
        }
        // For a capture, the sent Uri is cameraUri rather than the returned intent's data, because
        // the image was written to that file.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode != RESULT_OK)
                result = null;
            else {
                afterOpenCamera();
                result = cameraUri;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            if (intent == null || resultCode != RESULT_OK)
                result = null;
            else
                result = intent.getData();
        }
        // Camera results and unknown request codes also arrive here; with no pending callback the
        // result is dropped.
        if (null == mUploadMessage)
            return;
        // The callback is cleared after it is answered, so a later result cannot reach it again.
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }

    private void InitWebView() {
        mWebView.setWebViewClient(new WebViewClient() { // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Mail, map, dial and baidumap: schemes open in an outside app. Every other URL
                // loads here through WebUrlTz, which also updates the back button.
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:") || url.startsWith("baidumap:")) {
                    // 启动本机默认Mail客户端、地图客户端、拨号客户端;startActivity(intent)，启动Activity
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    WebUrlTz(url);
                }
                // Returning true tells the WebView this method has handled the navigation.
                return true;
            }

        });

        MyWebChromeClient webChromeClient = new MyWebChromeClient();
        // The activity itself is the WebCall, so the chrome client can reach fileChose and
        // fileChose5.
        webChromeClient.setWebCall(this);
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.getSettings().setJavaScriptEnabled(true);// 支持javascript

        WebUrlTz(rootUrl);

        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(
                ua + ";  TesilaBrowser/1.1.1 /");
    }

    private class MyWebChromeClient extends WebChromeClient {
        private WebCall webCall;

        public void setWebCall(WebCall wb) {
            webCall = wb;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // Dismisses the loading dialog from onCreate once a page reports full progress; later
            // pages reaching 100 call dismiss again.
            if (progress >= 100) {
                mDialog.dismiss();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (null != webCall) {
                webCall.fileChose5(filePathCallback);
            }
            return true;
        }

        /**
         * The one-argument and three-argument forms store the callback and open the picker/camera
         * dialog; the two-argument form goes through WebCall to the image-only chooser.
         */
        public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            fileChooseMode = 1;
            selectImage();
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            fileChooseMode = 3;
            selectImage();
        }

        public void openFileChooser(final ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            if (null != webCall) {
                webCall.fileChose(uploadMsg);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through WebView history only while the current page differs from rootUrl.
            // At the root, or with no history, the default handling runs instead.
            if (mWebView.canGoBack() && !rootUrl.equals(mWebView.getUrl())) {// 表示按返回键时的操作
                mWebView.goBack();
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void WebUrlTz(String rurl) {
        // Empty URLs are ignored, which covers the case where rootUrl is empty.
        if (rurl.equals(""))
            return;
        if (mWebView == null) {
            return;
        }

        // The back button is shown only while the root page is the one being loaded.
        if (rurl.equals(rootUrl)) {
            ShowHideBtn(true);
        } else {
            ShowHideBtn(false);
        }

        mWebView.loadUrl(rurl);

        // 这下面是程序刚进来不就进行的处理
        if (!isFirstExe) {
            isFirstExe = true;
        }
    }

    /**
     * The null check lets layouts without button1 work.
     */
    private void InitBackBtn() {
        Button backbtn = findViewById(R.id.button1);

        if (backbtn != null) {
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    IntegrateShopActivity.this.finish();
                }
            });
        }
    }

    public void ShowHideBtn(boolean flag) {
        Button backbtn = findViewById(R.id.button1);
        if (backbtn != null) {
            if (flag) {
                backbtn.setVisibility(View.VISIBLE);
            } else {
                backbtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * WebCall entry reached from the two-argument openFileChooser.
     */
    @Override
    public void fileChose(ValueCallback<Uri> uploadMsg) {
        openFileChooserImpl(uploadMsg);
    }

    @Override
    public void fileChose5(ValueCallback<Uri[]> uploadMsg) {
        openFileChooserImplForAndroid5(uploadMsg);
    }

    /**
     * Image-only chooser; its result comes back with request code 0 and goes to mUploadMessage.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * Wraps an image-only picker in a chooser; its result comes back with request code 2 and goes
     * to mUploadMessageForAndroid5.
     */
    private void openFileChooserImplForAndroid5(
            ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
}
