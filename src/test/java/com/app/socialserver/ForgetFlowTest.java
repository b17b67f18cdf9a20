/*
 * Drives ForgetActivity against a local BackendServer seeded with one approved account whose phone
 * is TEL. Tests fill the phone, code and password fields and tap the buttons. They read results
 * from tip dialogs, toasts, the requests the server recorded, the next started activity and the
 * saved preferences.
 */
package com.app.socialserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetFlowTest {
    private static final String TEL = "13800000001";
    private BackendServer server;
    private ActivityController<ForgetActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Net.server("{accounts:[" + Net.account("10001", TEL, "审核通过", "") + "]}");
        controller = Robolectric.buildActivity(ForgetActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops.
        controller.destroy();
        server.stop();
    }

    private TextView view(int id) {
        return controller.get().findViewById(id);
    }

    /**
     * editText1 holds the phone number, EditText01 the code and EditText03 the new password.
     */
    private void fill(String tel, String code, String pw) {
        view(R.id.editText1).setText(tel);
        view(R.id.EditText01).setText(code);
        view(R.id.EditText03).setText(pw);
    }

    private void getCode(String tel) {
        fill(tel, "", "");
        view(R.id.button3).performClick();
    }

    @Test
    public void phoneChecksAndBackReturns98() {
        // Every case in this test is refused before any request is sent: an empty phone, a
        // 10-digit number, a missing code, and a number starting with 12, which also clears the
        // phone field.
        getCode("");
        assertEquals("手机号码不能为空", Net.tip());
        getCode("1380000000");
        assertEquals("手机格式错误", Net.tip());
        fill(TEL, "", Net.PW);
        view(R.id.button1).performClick();
        assertEquals("密码或手机号码,重置密码不能为空", Net.tip());
        fill("12800000001", "123456", Net.PW);
        view(R.id.button1).performClick();
        assertEquals("手机格式错误", Net.tip());
        assertEquals("", view(R.id.editText1).getText().toString());
        // Back ends the screen with result code 98.
        controller.get().onBackPressed();
        assertEquals(98, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void getCodeCountsDownAndUnregisteredPhoneIsRefused() throws Exception {
        getCode(TEL);
        Net.waitFor(() -> ShadowToast.showedToast("验证码发送成功"));
        // After a code is sent, the button shows a 60-second countdown and the server holds a code
        // for that phone.
        assertEquals("60秒", view(R.id.button3).getText().toString());
        assertNotNull(server.lastCode(TEL));
        // An unregistered number gets a tip, and the server records no code for it.
        getCode("13900000009");
        Net.waitFor(() -> Net.tip() != null);
        assertEquals("手机未注册", Net.tip());
        assertNull(server.lastCode("13900000009"));
    }

    @Test
    public void resetChecksRulesThenStoresPasswordAndLogsIn() throws Exception {
        getCode(TEL);
        Net.waitFor(() -> ShadowToast.showedToast("验证码发送成功"));
        // Each pair is a password and the toast it should produce: seven characters is below the
        // 8–16 range, and ten digits is purely numeric.
        String[][] refused = {{"abc1234", "密码必须是8-16位"}, {"3000000000", "密码不能是纯数字"}};
        for (String[] pw : refused) {
            fill(TEL, server.lastCode(TEL), pw[0]);
            view(R.id.button1).performClick();
            Net.waitFor(() -> ShadowToast.showedToast(pw[1]));
            // Waits for outstanding requests, so the next attempt is not dropped as a duplicate.
            Net.settle();
        }
        // Neither refused password reached the ForgetPassword endpoint.
        assertEquals(0, Net.count(server, "ForgetPassword"));
        // "newpass241" has ten characters mixing letters and digits, so it passes both rules; the
        // reset then logs in and opens the mission page.
        fill(TEL, server.lastCode(TEL), "newpass241");
        view(R.id.button1).performClick();
        Net.waitFor(() -> Net.started() != null);
        assertEquals(WebViewActivity.class.getName(), Net.started().getComponent().getClassName());
        assertEquals("myMission.html?userId=10001", Net.started().getStringExtra("urlv"));
        // what LoginActivity sends for this password must now match
        assertEquals(Net.md5("newpass241"), server.account("10001").get("Password"));
        // The login is saved: the account number and the MD5 of the new password.
        assertEquals("10001", SPUtils.getInstance().getString("DoctorNum"));
        assertEquals(Net.md5("newpass241"), SPUtils.getInstance().getString("loginpswd"));
    }
}
