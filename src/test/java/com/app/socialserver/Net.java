package com.app.socialserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared test helpers: the server with a test's own data, waiting on the app's workers, what the user sees. */
final class Net {
    static final String PW = "abc12345";

    /** utilcode keeps its Application and SPUtils across Robolectric tests: point it at this test's app and start clean. */
    static BackendServer server(String json) throws Exception {
        fresh();
        BackendServer server = new BackendServer(json).start();
        server.useAsProxy();
        return server;
    }

    static void fresh() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        // butterknife re-enables clicks from a main-looper post that an earlier test may have left unrun
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** AppUtils.exitApp finishes the activities, then System.exit(0): the test's SecurityManager stops the exit. */
    @SuppressWarnings("removal")
    static void assertExits(ThrowingRunnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, action).getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** An account (lenient JSON) with password PW and the given extra fields. */
    static String account(String number, String mobile, String status, String more) throws Exception {
        return String.format("{DoctorNumber:'%s',DoctorName:'张敏',Password:'%s',Mobile:'%s',Status:'%s'%s}",
                number, md5(PW), mobile, status, more);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app runs one request per key at a time: wait until earlier requests are done, so a retry is not dropped. */
    static void settle() throws InterruptedException {
        boolean[] done = {false};
        App.getApp().HttpAccess("", "settle" + System.nanoTime(), false, "http://x/XFGF/WebApi1/api/XLFWyzy/GetPersonInfo", "", "", "", false,
                "", "", null, null, (c, m, h) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** Text of the showing tip (DialogTishi), or null. */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof DialogTishi && d.isShowing() ? ((TextView) d.findViewById(R.id.tv1)).getText().toString() : null;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static long count(BackendServer server, String api) {
        synchronized (server.requests()) {
            return server.requests().stream().filter(r -> r.path.endsWith(api)).count();
        }
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }
}
