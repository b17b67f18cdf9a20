/*
 * Checks what two screens show on start. The login screen is expected to fill its number field
 * from the saved jobnumber preference. The web screen is expected to hand its JavaScript bridge
 * the locality a Geocoder returns for the last GPS fix. The location permission, provider and fix
 * are all set on the shadow LocationManager before the activity is built.
 */
package com.app.socialserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.app.socialserver.net.api.JavaScriptinterface;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void loginScreenShowsTheLastUsersNumber() {
        Net.fresh();
        SPUtils.getInstance().put("jobnumber", "10001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("10001", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void webScreenGivesTheBridgeTheCityOfTheCurrentFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and GPS enabled with a known last fix before setup, so the
        // activity has a position to look up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("urlv", "myMission.html")).setup();
        WebViewActivity web = controller.get();
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        // The Geocoder's results are set on the activity's own mGeocoder field, read by reflection
        // after setup; pause then resume are expected to look the fix up again with this address
        // in place.
        shadowOf((Geocoder) ReflectionHelpers.getField(web, "mGeocoder")).setFromLocation(Collections.singletonList(address));
        controller.pause().resume();
        // The bridge is the object registered on webView1 under the name android.
        JavaScriptinterface bridge = (JavaScriptinterface) shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView1))
                .getJavascriptInterface("android");
        assertEquals("上海市", bridge.getAddress());
    }
}
