/*
 * Checks small helpers one at a time, each test building its own objects on the Robolectric
 * application or a plain host activity. The list adapter binds rows through IItemDataBind and maps
 * views back to their items. The pager adapter skips null items and reuses destroyed pages. The
 * tests also cover the pull-to-refresh list's touch interception, the keyboard layout fix,
 * best-fix location lookup, package detection, and the toast and log wrappers.
 */
package com.app.socialserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.socialserver.activity.TLog;
import com.app.socialserver.http.IItemDataBind;
import com.app.socialserver.http.NewCustomerItemAdapter;
import com.app.socialserver.location.MyLocationUtil;
import com.app.socialserver.module.ui.IPagerDataBinder;
import com.app.socialserver.module.ui.MyDataPagerAdapter;
import com.app.socialserver.module.ui.MyPullToRefreshListView;
import com.app.socialserver.utils.AndroidBug5497Workaround;
import com.app.socialserver.utils.PackageUtils;
import com.app.socialserver.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * View id given to each row's label, used to fill it in Binder and to find it again in the
     * assertions.
     */
    private static final int LABEL = 0x7f0f0001;
    private final Application app = RuntimeEnvironment.getApplication();

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listAdapterBindsRowsAndTracesViewsBack() {
        NewCustomerItemAdapter ad = new NewCustomerItemAdapter(app);
        ad.SetBinder(new IItemDataBind() {
            public View GetItemView(Object item, Context c) {
                LinearLayout row = new LinearLayout(c);
                TextView label = new TextView(c);
                label.setId(LABEL);
                row.addView(label);
                return row;
            }
            public View GetItemDropdownItemView(Object item, Context c) { return new TextView(c); }
            // Binder writes pos:item into the label, e.g. 0:a for the first row, and skips a null
            // view.
            public void Binder(Object item, int pos, View v, View dd) { if (v != null) ((TextView) v.findViewById(LABEL)).setText(pos + ":" + item); }
            public int getViewTypeCount() { return 0; }
            public int getItemViewType(Object item) { return 0; }
        });
        ListView list = new ListView(app);
        list.setAdapter(ad); // a type count below 1 would throw here
        ad.Add("a");
        ad.Add("b");
        ad.Add("c");

        View r0 = ad.getView(0, null, list);
        View r1 = ad.getView(1, null, list);
        assertEquals("0:a", ((TextView) r0.findViewById(LABEL)).getText().toString());
        // The adapter remembers which item each view it handed out shows, and can also find that
        // item from a child view by id.
        assertEquals("a", ad.getViewBindObject(r0));
        assertEquals("b", ad.findSubViewBindObjectBySubViewId(LABEL, r1.findViewById(LABEL)));

        assertSame(r0, ad.getView(1, r0, list)); // r0 recycled for row 1, r1 scrolled away
        assertEquals("1:b", ((TextView) r0.findViewById(LABEL)).getText().toString());
        assertEquals("b", ad.getViewBindObject(r0));
        // Reusing r0 for row 1 moves item b onto r0, so r1 and position 0 lose their bindings.
        assertNull(ad.getViewBindObject(r1));
        assertNull(ad.getBindViewByPosition(0));

        View dd = ad.getDropDownView(1, null, list);
        ad.getView(1, r0, list); // a spinner redraws its selected row: the dropdown's entry goes
        // The dropdown view for row 1 is reused as passed and still maps to b after the redraw.
        assertSame(dd, ad.getDropDownView(1, dd, list));
        assertEquals("b", ad.getViewBindObject(dd));

        // Clear drops every binding, including lookups through a child view.
        ad.Clear();
        assertNull(ad.getViewBindObject(r0));
        assertNull(ad.findSubViewBindObjectBySubViewId(LABEL, r0.findViewById(LABEL)));
    }

    @Test
    public void pagerAdapterBuildsTitlesAndRecyclesPages() {
        int[] created = {0};
        MyDataPagerAdapter ad = new MyDataPagerAdapter(new IPagerDataBinder() {
            public void BindItem(View v, Object o) { ((TextView) v).setText(o.toString()); }
            public View CreateView(Context c) { created[0]++; return new TextView(c); }
            public String getTitle(Object o) { return "title " + o; }
        });
        ad.Add("p1");
        // A null item is not counted, so p2 becomes page 1 and its title is built from it.
        ad.Add(null);
        ad.Add("p2");
        assertEquals(2, ad.getCount());
        assertEquals("title p2", ad.getPageTitle(1).toString());

        FrameLayout pager = new FrameLayout(app);
        TextView page = (TextView) ad.instantiateItem(pager, 0);
        assertEquals("p1", page.getText().toString());
        assertSame(pager, page.getParent());
        assertTrue(ad.isViewFromObject(page, page));

        // A destroyed page leaves the container and is handed back for the next position, rebound
        // to p2, so CreateView runs once in all.
        ad.destroyItem(pager, 0, page);
        assertEquals(0, pager.getChildCount());
        assertSame(page, ad.instantiateItem(pager, 1));
        assertEquals("p2", page.getText().toString());
        assertSame(pager, page.getParent());
        assertEquals(1, created[0]);
    }

    @Test
    public void pullListHoldsListAndAlwaysIntercepts() {
        MyPullToRefreshListView v = new MyPullToRefreshListView(app);
        ListView list = v.getRefreshableView();
        assertSame(v, list.getParent());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up at the same point are all intercepted.
            assertTrue(v.onInterceptTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0)));
        }
    }

    @Test
    public void keyboardFixFollowsVisibleFrame() {
        Activity a = host();
        Rect frame = new Rect();
        // The child reports the test's frame as its visible display frame, so the test decides
        // where the visible area ends.
        View child = new View(a) {
            @Override public void getWindowVisibleDisplayFrame(Rect r) { r.set(frame); }
        };
        a.setContentView(child);
        AndroidBug5497Workaround.assistActivity(a);
        int root = child.getRootView().getHeight();
        assertTrue(root > 0);

        // With the bottom half hidden, the child's height is set to the visible bottom, root / 2.
        frame.set(0, 0, 100, root / 2); // keyboard up
        child.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(root / 2, child.getLayoutParams().height);

        // Hiding one eighth, e.g. 100 of 800 pixels, counts as no keyboard and the height goes
        // back to the full root.
        frame.set(0, 0, 100, root - root / 8); // small change: no keyboard
        child.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(root, child.getLayoutParams().height);
    }

    private static Location fix(String provider, float accuracy) {
        Location l = new Location(provider);
        l.setLatitude(30);
        l.setLongitude(120);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void locationIsMostAccurateFixOnlyWithPermission() {
        Activity a = host();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
        // The two fixes differ only in provider and accuracy, GPS at 40 and network at 8.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 40));
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 8));

        // With neither location permission the lookup gives null even though fixes exist.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(new MyLocationUtil().getMyLocation(a));

        // Coarse permission alone is enough, and the network fix wins because its 8 metre accuracy
        // radius is smaller than GPS's 40.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location best = new MyLocationUtil().getMyLocation(a);
        assertEquals(LocationManager.NETWORK_PROVIDER, best.getProvider());
        assertEquals(8f, best.getAccuracy(), 0f);
    }

    @Test
    public void installedCheckIsCaseBlindAndFalseForEmpty() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(p);
        // The name match ignores case, while a longer name, an empty string and null all give
        // false.
        assertTrue(PackageUtils.isInstalled(app, "COM.Tencent.MM"));
        assertFalse(PackageUtils.isInstalled(app, "com.tencent.mmx"));
        assertFalse(PackageUtils.isInstalled(app, ""));
        assertFalse(PackageUtils.isInstalled(app, null));
    }

    @Test
    public void toastIsReusedAndLogNeedsTagAndText() {
        // The second message reuses the first Toast object and only replaces its text.
        ToastUtil.showToast("第一");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showToast("第二");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二", ShadowToast.getTextOfLatestToast());

        ShadowLog.clear();
        // Only calls with a non-empty tag and non-empty text are written, so of these eight just
        // the first one logs.
        TLog.i("T25", "shown");
        TLog.i("T25", "");
        TLog.d("T25", null);
        TLog.e("T25", "");
        TLog.i("", "no tag");
        TLog.d("", "no tag");
        TLog.e("", "no tag");
        TLog.i("");
        assertEquals(1, ShadowLog.getLogsForTag("T25").size());
        assertEquals("shown", ShadowLog.getLogsForTag("T25").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("superFileLog").isEmpty());
        // The one-argument form logs under the tag superFileLog, where the earlier TLog.i with
        // empty text wrote nothing.
        TLog.e("one");
        assertEquals("one", ShadowLog.getLogsForTag("superFileLog").get(0).msg);
    }
}
