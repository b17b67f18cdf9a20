/*
 * Robolectric tests for the update and order-list dialogs and for CrashHandler. Each dialog is
 * shown over a freshly started plain Activity. The tests check view visibility, whether the dialog
 * is still showing, and the events it passes to its listener. The crash test swaps the
 * process-wide default handler and restores it afterwards, so later tests keep the handler they
 * started with.
 */
package com.app.socialserver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * setup drives the activity through create, start and resume, giving the dialog a window to
     * attach to.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int vis(DialogUpdate d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void forcedUpdateCannotBeClosedAndShowsProgress() throws Exception {
        // Passing false as the third argument makes the update forced: the dialog hides its close
        // controls and ignores back.
        DialogUpdate d = new DialogUpdate(host(), "修复若干问题", false);
        // A one-element array lets the lambda count submissions, because a captured local must be
        // effectively final.
        int[] submits = {0};
        d.setEvent(() -> submits[0]++);
        d.show();
        assertEquals(View.GONE, vis(d, R.id.cancel_button));
        assertEquals(View.GONE, vis(d, R.id.iv1));
        assertEquals(View.GONE, vis(d, R.id.view1));
        d.onBackPressed();
        assertTrue(d.isShowing());

        // Tapping update sends exactly one event and leaves a forced dialog open, so it can go on
        // to show progress.
        d.findViewById(R.id.update_button).performClick();
        assertEquals(1, submits[0]);
        assertTrue(d.isShowing());

        d.setpro(40);
        QMUIProgressBar bar = d.findViewById(R.id.number_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        Thread.sleep(500); // the bar animates to the value over 400 ms of wall time
        // Drawing onto a small bitmap makes the bar apply its animated value, so getProgress then
        // reads 40.
        bar.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(40, bar.getProgress());
        // Once progress is set, the bottom area with the bar is visible and the area with the
        // buttons is hidden.
        assertEquals(View.VISIBLE, vis(d, R.id.llbottom1));
        assertEquals(View.GONE, vis(d, R.id.llbottom2));
    }

    @Test
    public void optionalUpdateCanBeClosed() {
        // Passing true makes the update optional. The cancel button, iv1 and back each close the
        // dialog, which is shown again between tries.
        DialogUpdate d = new DialogUpdate(host(), "新功能", true);
        d.show();
        assertEquals(View.VISIBLE, vis(d, R.id.cancel_button));
        assertEquals(View.VISIBLE, vis(d, R.id.iv1));
        assertEquals(View.VISIBLE, vis(d, R.id.view1));
        d.findViewById(R.id.cancel_button).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.findViewById(R.id.iv1).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.onBackPressed();
        assertFalse(d.isShowing());
    }

    @Test
    public void newListButtonsReachCallerAndClose() {
        List<String> calls = new ArrayList<>();
        DialogNewList.ITopEvent ev = new DialogNewList.ITopEvent() {
            @Override public void cancel() { calls.add("cancel"); }
            @Override public void qiangdan() { calls.add("qiangdan"); }
        };
        Activity a = host();
        DialogNewList d = new DialogNewList(a);
        d.setEvent(ev);
        d.show();
        d.findViewById(R.id.cancel_button).performClick();
        assertFalse(d.isShowing());
        // A second dialog is used because cancel dismisses the first. The recorded order must be
        // cancel then qiangdan, with each tap closing its own dialog.
        DialogNewList d2 = new DialogNewList(a);
        d2.setEvent(ev);
        d2.show();
        d2.findViewById(R.id.update_button).performClick();
        assertFalse(d2.isShowing());
        assertEquals(List.of("cancel", "qiangdan"), calls);
    }

    @Test
    public void crashIsRecordedThenHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This recording handler stands in for the handler CrashHandler passes the exception on
        // to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(app);
            CrashHandler.getInstance().init(app); // started again in the same process: must not chain to itself
            IllegalStateException boom = new IllegalStateException("boom-17");
            // Calls the installed handler directly, as the runtime would for an uncaught throw,
            // without ending the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            assertEquals(1, logs.length);
            String rec = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            // The record must start with "time: ", then the yyyy-MM-dd-HH-mm-ss stamp, then a line
            // break; the (?s) flag lets the rest of the match span lines.
            assertTrue(rec, rec.matches("(?s)time: \\d{4}(-\\d\\d){5}\\R.*"));
            assertTrue(rec, rec.contains("version: 2.1.1"));
            assertTrue(rec, rec.contains("java.lang.IllegalStateException: boom-17"));
            assertTrue(rec, rec.contains("at com.app.socialserver.DialogsTest.crashIsRecordedThenHandedOn"));
            // Exactly one hand-off shows the repeated init neither lost the earlier handler nor
            // chained to itself.
            assertEquals(List.of(boom), handedOn);
        } finally { // the JVM had no default handler before App ran: chain CrashHandler to none again
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(app);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
