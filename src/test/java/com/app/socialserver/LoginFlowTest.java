/*
 * Drives LoginActivity against a local BackendServer seeded per test with accounts or a version
 * record. The tests cover the first-run consent dialog, login success and refusals, the
 * review-failed path, and the update prompt with its download. Each test starts the server through
 * Net, which also clears saved preferences, and stops it afterwards. Outcomes are read from
 * preferences, started intents, tip dialogs, toasts and the requests the server counted.
 */
package com.app.socialserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** Consent, log in, update prompt and download. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Saving "xieyi" beforehand skips the first-run consent dialog; without it the dialog appears.
     */
    private static LoginActivity start(boolean consented) {
        if (consented) SPUtils.getInstance().put("xieyi", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void logIn(LoginActivity a, String user, String pw) {
        a.user.setText(user);
        a.password.setText(pw);
        a.findViewById(R.id.button1).performClick();
        // Running the main looper lets click handlers and posted UI work finish before the test
        // checks anything.
        ShadowLooper.idleMainLooper();
    }

    private DialogUpdate updatePrompt(String force) throws Exception {
        // Seeds version 212 with force "0" or "1" and a 300000-byte package. Starting with consent
        // given triggers the update check, and the prompt appears after the server responds.
        server = Net.server("{version:{vernum:212,content:'修复已知问题',force:'" + force + "',apk:'a.apk',apkSize:300000}}");
        start(true);
        Net.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogUpdate);
        return (DialogUpdate) ShadowDialog.getLatestDialog();
    }

    @Test
    public void successStoresLoginAndOpensMyMission() throws Exception {
        server = Net.server("{accounts:[" + Net.account("10001", "13800000001", "审核通过", "") + "]}");
        LoginActivity a = start(true);
        // Logs in as "10001" with Net.PW, whose MD5 is what the seeded account holds.
        logIn(a, "10001", Net.PW);
        Net.waitFor(() -> Net.started() != null);
        assertEquals(WebViewActivity.class.getName(), Net.started().getComponent().getClassName());
        assertEquals("myMission.html?userId=10001", Net.started().getStringExtra("urlv"));
        SPUtils sp = SPUtils.getInstance();
        assertEquals("10001", sp.getString("DoctorNum"));
        assertEquals("张敏", sp.getString("doctorName"));
        assertTrue(sp.getBoolean("islogin"));
        assertEquals("10001", sp.getString("jobnumber"));
        // The stored login password is the hashed form, not the typed text.
        assertEquals("d6b0ab7f1c8ab8f514db9a6d85de160a", sp.getString("loginpswd"));
        // A successful login finishes the login screen after opening the mission page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyFieldsTipWithoutRequestAndRefusalShowsServersMsg() throws Exception {
        server = Net.server("{accounts:[" + Net.account("10001", "13800000001", "审核通过", "") + "]}");
        LoginActivity a = start(true);
        // An empty password gives a tip without sending any request.
        logIn(a, "10001", "");
        assertEquals("密码或用户名不能为空", Net.tip());
        ShadowLooper.idleMainLooper();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tip window must be at least 280 dp wide. In pixels that is 280 × density, for
        // example 840 px at density 3.
        assertTrue(tip.getWidth() + " px", tip.getWidth() >= 280 * a.getResources().getDisplayMetrics().density);
        logIn(a, "10001", "wrong123");
        Net.waitFor(() -> "用户名或密码错误".equals(Net.tip()));
        // Only the wrong-password attempt reached AppLogin, and the tip shows the message the
        // server returned.
        assertEquals(1, Net.count(server, "AppLogin"));
        assertNull(Net.started());
        logIn(a, "10%zz", Net.PW); // sent as typed; the server refuses the bad escape
        Net.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's 400 status surfaces as a toast beginning "Http State：400".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Http State：400"));
    }

    @Test
    public void reviewFailedTipOpensAmendPage() throws Exception {
        // Status 审核不通过 with an ExamineReason makes the tip show the status, a colon and the
        // reason.
        server = Net.server("{accounts:[" + Net.account("10003", "13800000003", "审核不通过", ",ExamineReason:'证书照片不清晰'") + "]}");
        LoginActivity a = start(true);
        logIn(a, "10003", Net.PW);
        Net.waitFor(() -> Net.tip() != null);
        assertEquals("审核不通过：证书照片不清晰", Net.tip());
        assertNull(Net.started());
        // The tip's confirm button opens the amend page for that account; resolveActivity checks
        // that the intent resolves to WebViewActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();
        Intent amend = Net.started();
        assertEquals("ModifyRegistered.html?userId=10003", amend.getStringExtra("urlv"));
        assertEquals(WebViewActivity.class.getName(), a.getPackageManager().resolveActivity(amend, 0).activityInfo.name);
        // The account number is saved even though the login did not complete.
        assertEquals("10003", SPUtils.getInstance().getString("DoctorNum"));
    }

    /** App.initFrame ran: it announces the finished start with this broadcast. */
    private static boolean framesStarted() {
        // Scans every broadcast the app has sent for the startup-finished action.
        return shadowOf(App.getApp()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.app.socialserver.broadcastreceiver.progress".equals(i.getAction()));
    }

    @Test
    public void firstRunAgreeStartsServicesAndUpdateCheck() throws Exception {
        server = Net.server("{}");
        // Without consent the first-run dialog shows, and nothing starts until OK is tapped.
        start(false);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof xieyidialog && consent.isShowing());
        assertFalse(framesStarted());
        // OK saves consent, runs startup and closes the dialog, and then exactly one update check
        // reaches the server.
        consent.findViewById(R.id.bt_ok).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("xieyi"));
        assertTrue(framesStarted());
        assertFalse(consent.isShowing());
        Net.waitFor(() -> Net.count(server, "XLFWyzy/UpdateVerion") == 1);
    }

    @Test
    public void firstRunCancelLeaves() throws Exception {
        server = Net.server("{}");
        LoginActivity a = start(false);
        // Cancel exits the app; assertExits turns System.exit(0) into an exception so the test can
        // see it.
        Net.assertExits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick());
        assertTrue(a.isFinishing());
        // Declining saves no consent, and startup never runs.
        assertFalse(SPUtils.getInstance().getBoolean("xieyi"));
        assertFalse(framesStarted());
    }

    @Test
    public void newerVersionPromptsAndDownloadsWithProgress() throws Exception {
        DialogUpdate d = updatePrompt("0");
        UpdateEntity shown = new UpdateEntity().setVersionName("212").setUpdateContent("修复已知问题");
        // The dialog's text must equal what the update library itself formats for version 212 and
        // that content.
        assertEquals(UpdateUtils.getDisplayUpdateInfo(d.getContext(), shown), d.tv1.getText().toString());
        assertEquals(View.VISIBLE, d.cancelBtn.getVisibility());
        d.updateButton.performClick();
        // Waits for the prompt to close after update is tapped, then checks the upgrading title,
        // the visible progress bar and the hidden button row.
        Net.waitFor(() -> !d.isShowing());
        assertEquals("正在升级中...", d.tvtitle.getText().toString());
        assertEquals(View.VISIBLE, d.number_progress_bar.getVisibility());
        assertEquals(View.GONE, d.llbottom2.getVisibility());
        // The downloaded file in the cache's xupdate folder must hold all 300000 bytes the version
        // record announced.
        assertEquals(300000, new File(d.getContext().getCacheDir(), "xupdate/a.apk").length());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        DialogUpdate d = updatePrompt("1");
        assertEquals(View.GONE, d.cancelBtn.getVisibility());
        // A forced update hides cancel, and the dialog is not cancelable.
        assertFalse(shadowOf(d).isCancelable());
    }
}
