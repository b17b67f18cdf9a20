/*
 * Exercises ZhuceActivity under Robolectric against a BackendServer that each test starts with
 * Net.server and seed JSON, and that stop() shuts down afterwards. Each test opens the activity
 * through actionStart from a host activity and types into its fields. It clicks through click(),
 * so the main looper runs between clicks, and waits with Net.waitFor on toasts or isFinishing
 * before checking what the server stored. The three cases cover folding sections, pickers and the
 * password check; a new registration with two ID photo uploads; and amending a rejected
 * registration.
 */
package com.app.socialserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Native register with its ID photo uploads, and amending a registration. */
@RunWith(RobolectricTestRunner.class)
public class ZhuceFlowTest {
    private static final String TEL = "13800000005";
    /**
     * Each test must assign this before anything can throw, since stop() dereferences it with no
     * null check.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static ZhuceActivity start(boolean amend, String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch the activity itself: actionStart only records the intent on
        // the host, and that recorded intent is replayed into a fresh ZhuceActivity, so its extras
        // arrive exactly as actionStart put them.
        ZhuceActivity.actionStart(host, amend, id);
        return Robolectric.buildActivity(ZhuceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** ButterKnife ignores clicks until the main looper has run once since the last one. */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pick(View v, int item) {
        click(v);
        // The click opens a list dialog and clickOnItem picks by index; for example, index 3 on
        // the education row yields 研究生 in tv201.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** What PictureSelector hands back for a picked, compressed photo. */
    private static void picked(ZhuceActivity a, int request, File photo) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The request code tells the activity which photo slot is being answered, so a test must
        // pass the same code the slot's click would have used.
        a.onActivityResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        Net.waitFor(() -> ShadowToast.showedToast("图片上传成功"));
        // The toast record is cleared so that waiting for the next photo's upload toast cannot
        // match this one.
        ShadowToast.reset();
    }

    private void code(ZhuceActivity a) throws Exception {
        click(a.tvCode);
        Net.waitFor(() -> ShadowToast.showedToast("获取验证码成功"));
        // The code is looked up by the phone number currently in et304, so that field must hold
        // the number before code() runs.
        a.et305.setText(server.lastCode(a.et304.getText().toString()));
    }

    @Test
    public void sectionsFoldPickersFillAndPasswordsMustMatch() throws Exception {
        server = Net.server("{}");
        ZhuceActivity a = start(false, null);
        click(a.findViewById(R.id.llzhankai1));
        assertEquals(View.GONE, a.layout1.getVisibility());
        assertEquals("展开", a.tvzhankai1.getText().toString());
        click(a.findViewById(R.id.llzhankai1));
        assertEquals(View.VISIBLE, a.layout1.getVisibility());
        assertEquals("收回", a.tvzhankai1.getText().toString());
        pick(a.findViewById(R.id.llxueli), 3);
        assertEquals("研究生", a.tv201.getText().toString());
        pick(a.tv301, 1);
        assertEquals("网络", a.tv301.getText().toString());
        // Five clicks leave four entries in floatlayout1, and the last click only shows the limit
        // toast.
        for (int i = 0; i < 5; i++) click(a.iv202);
        assertEquals(4, a.floatlayout1.getChildCount());
        assertEquals("最多上传5个证书", ShadowToast.getTextOfLatestToast());
        // The confirmation differs from Net.PW, so submit must stop at the mismatch tip and leave
        // the activity open.
        a.et102.setText(Net.PW);
        a.et103.setText("abc12346");
        click(a.findViewById(R.id.tvsubmit2));
        assertEquals("两次密码输入不一致", Net.tip());
        assertFalse(a.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerUploadsIdPhotosAndPostsAccountUnderReview() throws Exception {
        server = Net.server("{}");
        ZhuceActivity a = start(false, null);
        a.et304.setText(TEL);
        code(a);
        // A successful code request starts the countdown at 60s and disables the button so no
        // second code can be asked for.
        assertEquals("60s", a.tvCode.getText().toString());
        assertFalse(a.tvCode.isEnabled());
        // The side number serves as both the request code and the file's contents. This lets each
        // stored card be matched back to its upload later.
        for (int side = 101; side <= 102; side++) {
            File photo = File.createTempFile("idcard", ".jpg");
            photo.deleteOnExit();
            Files.write(photo.toPath(), ("photo " + side).getBytes());
            picked(a, side, photo);
        }
        a.et101.setText("20001");
        a.et102.setText("regpass209");
        a.et103.setText("regpass209");
        a.et104.setText("赵六");
        a.et105.setText("110101199001011234");
        // The second sex option is chosen here, which is why the stored account must read 女.
        click(a.findViewById(R.id.llxingbie2));
        a.tv201.setText("本科");
        a.et202.setText("心理学");
        a.et203.setText("社区服务站");
        a.et204.setText("心理学本科");
        a.tv301.setText("网络");
        a.et301.setText("朋友介绍");
        click(a.findViewById(R.id.tvsubmit2));
        Net.waitFor(a::isFinishing);
        Map<String, Object> account = server.account("20001");
        assertEquals("待审核", account.get("Status"));
        // Only the MD5 of the password is stored, never the text typed.
        assertEquals(Net.md5("regpass209"), account.get("Password"));
        assertEquals("女", account.get("Sex"));
        assertEquals(TEL, account.get("Mobile"));
        assertEquals("朋友介绍", account.get("FromOther"));
        List<Map<String, Object>> cards = (List<Map<String, Object>>) account.get("IdCardList");
        assertEquals(2, cards.size());
        for (Map<String, Object> card : cards) {
            // Each card's FilePath is fetched back from the server; the 正面照 card must hold the
            // bytes of "photo 101" and the other card those of "photo 102".
            try (InputStream in = new URL((String) card.get("FilePath")).openStream()) {
                assertArrayEquals(("photo " + ("正面照".equals(card.get("FileName")) ? 101 : 102)).getBytes(), in.readAllBytes());
            }
        }
    }

    @Test
    public void amendFillsFormAndPostsUpdateForReview() throws Exception {
        // The account starts out rejected with its profile fields filled, so the amend form has
        // data to load and a status that must change to 待审核.
        server = Net.server("{accounts:[" + Net.account("10003", TEL, "审核不通过", ",IdCard:'110101199202021234',Sex:'女',"
                + "Education:'本科',Speciality:'社会工作',WorkAddress:'社区服务站',LearnExp:'社会工作本科',FromType:'其他',FromOther:'社区推荐'") + "]}");
        ZhuceActivity a = start(true, "10003");
        // The form is filled asynchronously, so the name appearing in et104 marks the point where
        // the other loaded fields can be checked.
        Net.waitFor(() -> "张敏".equals(a.et104.getText().toString()));
        assertEquals("本科", a.tv201.getText().toString());
        assertEquals("其他", a.tv301.getText().toString());
        assertEquals("社区推荐", a.et301.getText().toString());
        a.et203.setText("市心理咨询中心");
        a.et102.setText(Net.PW);
        a.et103.setText(Net.PW);
        // This test never sets et304, so code() depends on the form having filled the phone number
        // from the loaded account.
        code(a);
        click(a.findViewById(R.id.tvsubmit2));
        Net.waitFor(a::isFinishing);
        assertEquals("待审核", server.account("10003").get("Status"));
        assertEquals("市心理咨询中心", server.account("10003").get("WorkAddress"));
        // Amending must post an update only; a Register call here would mean a duplicate account
        // was created.
        assertEquals(0, Net.count(server, "Register"));
    }
}
