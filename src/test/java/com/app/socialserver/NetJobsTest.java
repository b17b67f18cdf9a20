/*
 * Exercises the app's network paths against a local BackendServer that serves two tasks, T1 and
 * T2. The paths are the new-task dialog's fee badges, the room in/out state call, and HttpAccess
 * answers routed to a registered binder. setUp starts the server and registers one IActivityBinder
 * under bind ID "B1" and activity key "K1". That binder's NotifyUI appends group/notify=obj
 * strings to notified, which the tests read after Net.waitFor. stop shuts the server after each
 * test.
 */
package com.app.socialserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.app.socialserver.activity.IActivityBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

/** Online state, new task prompt, request pipeline. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
    /**
     * Base that HttpAccess URLs are built on; tests append XLFWyzy/MobileTest for a real answer
     * and No/Such for a 404.
     */
    private static final String API = "http://api.example/XFGF/WebApi1/api/";
    private BackendServer server;
    /** What reached the binder registered as ("B1", "K1"): group/notify=message. */
    private final List<String> notified = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // T1 has a service fee and a fixed score but no traffic fee, while T2 has only a traffic
        // fee and an Extra text, so the two dialogs are expected to show opposite badge patterns.
        server = Net.server("{tasks:[{TaskId:'T1',ServiceFee:200,TrafficFee:0,FixedScore:10,Extra:'否'},"
                + "{TaskId:'T2',ServiceFee:0,TrafficFee:5,FixedScore:0,Extra:'交通补贴'}]}");
        App.getApp().getActivityBinderColl().Add(new IActivityBinder() {
            public String GetBindID() { return "B1"; }
            public String GetActivityKey() { return "K1"; }
            public void CloseProgressByUUID(String uuid) { }
            public void NotifyUI(String group, String notify, Message msg) {
                // Entries whose notify name ends in attuchObject are dropped, so the waits on
                // notified.size() count only answer and error entries.
                if (!notify.endsWith("attuchObject")) notified.add(group + "/" + notify + "=" + msg.obj);
            }
            public void refresh() { }
            public void Release() { }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads iv1 to iv4 in order as a four-letter string, V for VISIBLE and G for anything else,
     * INVISIBLE included; for example VGVG means iv1 and iv3 are shown.
     */
    private static String badges(DialogNewTask d) {
        String s = "";
        for (View v : new View[] {d.iv1, d.iv2, d.iv3, d.iv4}) s += v.getVisibility() == View.VISIBLE ? "V" : "G";
        return s;
    }

    @Test
    public void newTaskShowsTaskFeesAndReachesCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder events = new StringBuilder();
        DialogNewTask[] dialogs = new DialogNewTask[2];
        // Both dialogs append to one events builder, so the later assertion also checks the order
        // of the two callbacks.
        for (int i = 0; i < 2; i++) {
            dialogs[i] = new DialogNewTask(host);
            dialogs[i].setEvent(new DialogNewTask.ITopEvent() {
                public void detail() { events.append("detail;"); }
                public void qiangdan() { events.append("grab;"); }
            });
            dialogs[i].show();
            dialogs[i].setContent("心理疏导", "09:00-10:00", "社区服务站", "T" + (i + 1), "10001");
        }
        assertEquals("心理疏导", dialogs[0].titlev.getText().toString());
        assertEquals("09:00-10:00", dialogs[0].time.getText().toString());
        assertEquals("社区服务站", dialogs[0].addressstr.getText().toString());
        // Badges appear only once the task data for T1 and T2 arrives after setContent, so the
        // test waits for iv1 on the first dialog and iv2 on the second before checking the full
        // patterns.
        Net.waitFor(() -> dialogs[0].iv1.getVisibility() == View.VISIBLE && dialogs[1].iv2.getVisibility() == View.VISIBLE);
        assertEquals("VGVG", badges(dialogs[0]));
        assertEquals("GVGV", badges(dialogs[1]));
        // Cancel on the first dialog is expected to call detail, and the update button on the
        // second to call qiangdan, each also closing its dialog.
        dialogs[0].cancelBtn.performClick();
        dialogs[1].updateButton.performClick();
        assertEquals("detail;grab;", events.toString());
        assertFalse(dialogs[0].isShowing() || dialogs[1].isShowing());
    }

    @Test
    public void inOutStateReachesServerOneAtATime() throws Exception {
        // In then out at once: only the first call is expected to reach the server (state 1, one
        // request), so a call made while one is pending is dropped, not queued.
        App.getApp().SetInOutState("R1", "1");
        App.getApp().SetInOutState("R1", "0");
        Net.waitFor(() -> !App.getApp().IsExitVideo);
        assertEquals("1", server.roomState("R1"));
        assertEquals(1, Net.count(server, "SetInOutState"));
        // With the first request finished, a new out call goes through and the room reads 0.
        App.getApp().SetInOutState("R1", "0");
        Net.waitFor(() -> "0".equals(server.roomState("R1")));
    }

    @Test
    public void okAnswerReachesNotifyUiByIdOrKeyOncePerKey() throws Exception {
        String url = API + "XLFWyzy/MobileTest?Mobile=13900000009";
        // HttpAccess(progress id, key, IsPost, url, body, bind ID, class key, by key?, group, notify, attached, headers, ack)
        App.getApp().HttpAccess("", "k1", false, url, "", "B1", "none", false, "ById", "N", null, null, null);
        // Repeats key k1; MobileTest is counted twice, for ById and ByKey, and no Again entry
        // shows up, so this call never reaches the server.
        App.getApp().HttpAccess("", "k1", false, url, "", "B1", "none", false, "Again", "N", null, null, null);
        // Bind ID "none" matches no binder, so this answer has to be routed by the class key K1
        // with the by-key flag set.
        App.getApp().HttpAccess("", "k2", false, url, "", "none", "K1", true, "ByKey", "N", null, null, null);
        Net.waitFor(() -> notified.size() == 2);
        String answer = "{\"Msg\":\"手机号未注册\",\"ResultStatus\":\"200\",\"ResultData\":[],\"TotalCount\":0}";
        assertEquals(List.of("ById/N=" + answer, "ByKey/N=" + answer), notified);
        assertEquals(2, Net.count(server, "MobileTest"));
    }

    @Test
    public void otherCodeReachesNotifyErrorAndToast() throws Exception {
        // A non-200 answer: the 404 for a missing path is expected both as the notify name with an
        // error suffix and as a toast.
        App.getApp().HttpAccess("", "k1", false, API + "No/Such", "", "B1", "K1", false, "G", "N", null, null, null);
        Net.waitFor(() -> !notified.isEmpty());
        assertTrue(notified.get(0), notified.get(0).startsWith("G/Nerror=Http State：404"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Http State：404"));

        int closed;
        // Opens and at once closes a socket on a free port, so the request below finds nothing
        // listening and fails before any HTTP status exists.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        App.getApp().HttpAccess("", "k2", false, "http://localhost:" + closed + "/x", "", "B1", "K1", false, "G", "I", null, null, null);
        Net.waitFor(() -> notified.size() == 2);
        // A failed connection also reaches the notify name with the error suffix, but with no
        // status to check.
        assertTrue(notified.get(1), notified.get(1).startsWith("G/Ierror="));
    }

    @Test
    public void postSendsBodyAndHeaders() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Token", "t-1");
        // POST with a JSON body holding non-ASCII text plus a Token header; the recorded request
        // must carry both as sent, the body as UTF-8.
        App.getApp().HttpAccess("", "p", true, API + "XLFWyzy/MobileTest", "{\"a\":\"正文\"}", "B1", "K1", false, "G", "N", null, headers, null);
        Net.waitFor(() -> notified.size() == 1);
        BackendServer.Recorded r = server.requests().get(0);
        assertEquals("POST", r.method);
        assertEquals("{\"a\":\"正文\"}", new String(r.body, UTF_8));
        assertEquals(Collections.singletonList("t-1"), r.headers.get("Token"));
    }
}
