/*
 * Finds the most accurate cached location fix among the enabled providers, without asking for a
 * fresh one. getMyLocation gets the LocationManager from the activity and passes it to
 * getLastKnownLocation. That method loops over the providers, checks location permission, and
 * keeps the fix with the smallest accuracy radius. It returns null when no provider is enabled,
 * when none has a cached fix, or when permission is missing.
 */
package com.app.socialserver.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class MyLocationUtil {
    public Location getMyLocation(Activity activity) {
        // 获取地理位置管理器
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 获取各定位提供者中精度最高的最近一次位置
        return getLastKnownLocation(locationManager, activity);
    }


    private Location getLastKnownLocation(LocationManager locationManager, Activity activity) {
        Location bestLocation = null;
        // Passing true limits the list to enabled providers, so disabled ones are never queried.
        List<String> providers = locationManager.getProviders(true);

        for (String provider : providers) {
            Log.i("adiloglogloglog", "showGPSContacts11: ");
            // Either permission is enough; if both are denied the method returns null at once
            // rather than trying the next provider.
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.i("adiloglogloglog", "showGPSContacts12: ");
                Location location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                Log.i("adiloglogloglog", "showGPSContacts13: ");
                // getAccuracy is a radius in metres, so smaller is better: given fixes of 20 and 5
                // metres, the 5-metre one is kept.
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
                Log.i("adiloglogloglog", "showGPSContacts14: ");
            } else {
                return null;
            }
        }
        return bestLocation;

    }
}
