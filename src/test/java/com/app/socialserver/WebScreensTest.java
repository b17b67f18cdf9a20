/*
 * Drives the login, web, privacy, shop and video room screens through Robolectric. Each test
 * checks the URLs a screen loads, the activities it starts, its dialogs and toasts, and the
 * JavaScript bridge registered as android. consent runs Net.fresh and stores xieyi as true before
 * each test. page starts WebViewActivity the way other screens do, through startAction on a plain
 * host, then builds it from the intent that host recorded. The shop tests call straight into the
 * WebViewClient and WebChromeClient the activity installs, and the interview test uses a local
 * BackendServer to read room states.
 */
package com.app.socialserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.socialserver.net.api.JavaScriptinterface;
import com.app.socialserver.net.api.NetUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import videoroom.VideoRoomActivity;


@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Start page handed to the shop screen as HttpUrl; links back to it bring the back button
     * back.
     */
    private static final String ROOT = "http://shop.example/index.html";

    @Before
    public void consent() {
        Net.fresh();
        SPUtils.getInstance().put("xieyi", true);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Every screen tested here keeps its WebView under R.id.webView1; its shadow records the last
     * loaded URL, clear calls and bridges.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView1));
    }

    /**
     * Builds the activity from the intent startAction asked the host to start, so the extra names
     * and target class come from startAction itself.
     */
    private static WebViewActivity page(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startAction(host, page);
        return start(WebViewActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void registerLinkOpensRegisteredPage() {
        LoginActivity a = login();
        a.findViewById(R.id.textView4).performClick();
        WebViewActivity w = start(WebViewActivity.class, shadowOf(a).getNextStartedActivity());
        // The register link is expected to load registered.html under NetUtil.BaseUrl2.
        assertEquals(NetUtil.BaseUrl2 + "registered.html", web(w).getLastLoadedUrl());
    }

    @Test
    public void feedbackDialogThanksOnOkAndClosesOnCancel() {
        LoginActivity a = login();
        // button4 opens an InputDialog whose ok button shows a thank-you toast and closes it.
        a.findViewById(R.id.button4).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof InputDialog && d.isShowing());
        d.findViewById(R.id.bt_ok).performClick();
        assertEquals("感谢您的意见反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks on the next loop
        a.findViewById(R.id.button4).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        // Cancel on the second, newly built dialog closes it without a toast, so the toast count
        // stays at the one from ok.
        d2.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d2.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void privacyButtonShowsAssetPolicyWithBridge() {
        LoginActivity a = login();
        a.findViewById(R.id.button5).performClick();
        xieyiActivity x = start(xieyiActivity.class, shadowOf(a).getNextStartedActivity());
        // The privacy page comes from the app's assets rather than BaseUrl2, yet it gets the same
        // bridge.
        assertEquals("file:///android_asset/secret.html", web(x).getLastLoadedUrl());
        assertTrue(web(x).getJavascriptInterface("android") instanceof JavaScriptinterface);
    }

    @Test
    public void backOnLoginFinishesAndExits() {
        LoginActivity a = login();
        // Back on the login screen is checked to exit, and the activity must also be finishing.
        Net.assertExits(a::onBackPressed);
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPagesLoadByStartActionAndByAction() {
        WebViewActivity w = page("myMission.html");
        assertEquals(NetUtil.BaseUrl2 + "myMission.html", web(w).getLastLoadedUrl());
        assertTrue(web(w).getJavascriptInterface("android") instanceof JavaScriptinterface);

        // The custom action with the default category must resolve to WebViewActivity through the
        // manifest; the urlv extra is then appended to BaseUrl2 with its query string kept.
        Intent i = new Intent("com.app.socialserver.action.liteavapp").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("urlv", "ModifyRegistered.html?userId=12");
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        assertEquals(WebViewActivity.class.getName(), r.activityInfo.name);
        i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        WebViewActivity w2 = start(WebViewActivity.class, i);
        assertEquals(NetUtil.BaseUrl2 + "ModifyRegistered.html?userId=12", web(w2).getLastLoadedUrl());
        assertTrue(web(w2).getJavascriptInterface("android") instanceof JavaScriptinterface);
    }

    @Test
    public void bridgeAnswersVersionAndToasts() throws Exception {
        ShadowWebView wv = web(page("a.html"));
        JavaScriptinterface js = (JavaScriptinterface) wv.getJavascriptInterface("android");
        // The bridge reports the version code and name as strings.
        assertEquals("211", js.getversioncode());
        assertEquals("2.1.1", js.getversionname());
        js.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        Thread bridge = new Thread(() -> { // page script calls in on the bridge thread, which has a looper
            Looper.prepare();
            js.handleClear();
        });
        bridge.start();
        bridge.join();
        // The toast is expected straight from the bridge thread, while clearing the WebView has to
        // wait for the main looper.
        assertEquals("清楚成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(wv.wasClearCacheCalled()); // the WebView is only touched on the UI thread
        // Running the main looper lets the posted work clear the cache, history and form data.
        ShadowLooper.idleMainLooper();
        assertTrue(wv.wasClearCacheCalled() && wv.wasClearHistoryCalled() && wv.wasClearFormDataCalled());
    }

    @Test
    public void interviewOpensRoomWithWindowTimesAndServerKnowsInAndOut() throws Exception {
        // Empty data is enough, since this test needs only the room states the server records.
        BackendServer server = Net.server("{}");
        try {
            WebViewActivity w = page("a.html");
            shadowOf(w).clearNextStartedActivities(); // the location permission request
            JavaScriptinterface js = (JavaScriptinterface) web(w).getJavascriptInterface("android");
            // Window 00:00-23:59 covers the whole day, so its start has already passed (countdown
            // 0) and the duration is the seconds left until 23:59 today.
            js.startInterview("R7", "10001", "00:00-23:59", "张三", "家庭关系", "社区服务站", "13800000009");
            long end = LocalDate.now().atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            // Expected duration from now to 23:59 local time; at 23:00 this would be 3540 seconds,
            // and it is compared with the shown value within 2 seconds.
            long lasts = (end - System.currentTimeMillis()) / 1000;
            VideoRoomActivity room = start(VideoRoomActivity.class, shadowOf(w).getNextStartedActivity());
            // The room's content is one ViewGroup of TextViews: room, user, duration, countdown,
            // then the window and the five strings passed in; child 9 is the leave control.
            ViewGroup screen = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < screen.getChildCount(); i++) shown.add(((TextView) screen.getChildAt(i)).getText().toString());
            assertEquals(List.of("房间：R7", "用户：10001"), shown.subList(0, 2));
            assertEquals(List.of("距开始：0 秒", "00:00-23:59", "张三", "家庭关系", "社区服务站", "13800000009"),
                    shown.subList(3, 9));
            // The pattern allows a minus sign, so a negative duration would still be parsed and
            // then fail only on the value.
            Matcher m = Pattern.compile("时长：(-?\\d+) 秒").matcher(shown.get(2));
            assertTrue(shown.get(2), m.matches());
            assertEquals(lasts, Long.parseLong(m.group(1)), 2);

            // Entering the room should set R7 to 1 on the server, and leaving through child 9
            // should finish the room and set it back to 0.
            Net.waitFor(() -> "1".equals(server.roomState("R7")) && !App.getApp().IsExitVideo);
            screen.getChildAt(9).performClick();
            assertTrue(room.isFinishing());
            Net.waitFor(() -> "0".equals(server.roomState("R7")));

            js.startInterview("R8", "10001", "9点-10点", "", "", "", ""); // a window it can't read: no times
            room = start(VideoRoomActivity.class, shadowOf(w).getNextStartedActivity());
            screen = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
            // An unreadable window gives zero for both duration and countdown, but the room still
            // reports itself as in.
            assertEquals("时长：0 秒", ((TextView) screen.getChildAt(2)).getText().toString());
            assertEquals("距开始：0 秒", ((TextView) screen.getChildAt(3)).getText().toString());
            Net.waitFor(() -> "1".equals(server.roomState("R8")));
        } finally {
            server.stop();
        }
    }

    /**
     * Marks a signed-in user in both preferences and App.IsLogin, so a logout can be seen clearing
     * all three.
     */
    private static void loggedIn() {
        SPUtils.getInstance().put("loginpswd", "md5");
        SPUtils.getInstance().put("islogin", true);
        App.getApp().IsLogin = true;
    }

    /**
     * Defaults x and true make a missing key fail, so loginpswd must be stored as empty and
     * islogin as false.
     */
    private static void assertLoggedOut() {
        assertEquals("", SPUtils.getInstance().getString("loginpswd", "x"));
        assertFalse(SPUtils.getInstance().getBoolean("islogin", true));
        assertFalse(App.getApp().IsLogin);
    }

    @Test
    public void bridgeLogsOutAndNavigates() {
        WebViewActivity w = page("a.html");
        ShadowActivity sw = shadowOf(w);
        sw.clearNextStartedActivities(); // the location permission request
        JavaScriptinterface js = (JavaScriptinterface) web(w).getJavascriptInterface("android");

        // toforget opens ForgetActivity; unlogin clears the login and opens LoginActivity while
        // the page stays; openLogin clears the login and finishes the page without starting
        // anything.
        js.toforget();
        assertEquals(ForgetActivity.class.getName(), sw.getNextStartedActivity().getComponent().getClassName());

        loggedIn();
        js.unlogin();
        assertLoggedOut();
        assertEquals(LoginActivity.class.getName(), sw.getNextStartedActivity().getComponent().getClassName());
        assertFalse(w.isFinishing());

        loggedIn();
        js.openLogin();
        assertLoggedOut();
        assertTrue(w.isFinishing());
        assertNull(sw.getNextStartedActivity());
    }

    /**
     * IsShow true makes the back button visible on the start page.
     */
    private static IntegrateShopActivity shop() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IntegrateShopActivity.class)
                .putExtra("HttpUrl", ROOT).putExtra("IsShow", "true");
        return start(IntegrateShopActivity.class, i);
    }

    @Test
    public void shopPageLinksGoOutOrLoadInside() {
        IntegrateShopActivity a = shop();
        WebView wv = a.findViewById(R.id.webView1);
        View back = a.findViewById(R.id.button1);
        assertEquals(ROOT, shadowOf(wv).getLastLoadedUrl());
        assertEquals(View.VISIBLE, back.getVisibility());

        WebViewClient c = shadowOf(wv).getWebViewClient();
        // tel, mailto and geo links are handed out as ACTION_VIEW intents for the same Uri, and
        // the page stays at ROOT.
        for (String url : new String[]{"tel:10086", "mailto:a@b.example", "geo:30,120"}) {
            assertTrue(c.shouldOverrideUrlLoading(wv, url));
            Intent out = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(Uri.parse(url), out.getData());
            assertEquals(ROOT, shadowOf(wv).getLastLoadedUrl());
        }

        // An http link inside the shop loads in the same WebView, hides the back button and starts
        // nothing.
        assertTrue(c.shouldOverrideUrlLoading(wv, "http://shop.example/item/7"));
        assertEquals("http://shop.example/item/7", shadowOf(wv).getLastLoadedUrl());
        assertEquals(View.GONE, back.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Returning to ROOT shows the back button again, and clicking it finishes the screen.
        c.shouldOverrideUrlLoading(wv, ROOT);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopFileInputGetsPickedImageOrNull() {
        IntegrateShopActivity a = shop();
        WebView wv = a.findViewById(R.id.webView1);
        WebChromeClient cc = shadowOf(wv).getWebChromeClient();
        Object[] got = new Object[1];
        ValueCallback<Uri[]> cb = v -> got[0] = v == null ? "null" : v;

        assertTrue(cc.onShowFileChooser(wv, cb, null));
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(IntegrateShopActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID_5, req.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, req.intent.getAction());
        Intent pick = req.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Uri img = Uri.parse("content://media/external/images/media/5");
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(img));
        assertArrayEquals(new Uri[]{img}, (Uri[]) got[0]);

        got[0] = null;
        // A cancelled pick must still answer the callback, with null, even though the result
        // intent carries data.
        cc.onShowFileChooser(wv, cb, null);
        req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_CANCELED, new Intent().setData(img));
        assertEquals("null", got[0]);

        // the camera writes the prepared file and hands back no data
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The older openFileChooser path asks through a list dialog; item 1 should start
        // ACTION_IMAGE_CAPTURE with a file Uri as EXTRA_OUTPUT.
        cc.openFileChooser(v -> got[0] = v, "image/*", "camera");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri photo = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", photo.getScheme());
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        // With no result data the callback receives the prepared file Uri itself, a single Uri
        // rather than an array.
        assertEquals(photo, got[0]);
    }
}
