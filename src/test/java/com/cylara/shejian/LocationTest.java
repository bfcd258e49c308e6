/*
 * Tests that on start the app reads the device's last GPS fix, names it through the Geocoder,
 * caches it and shows the street on the profile screen. The application subclass grants both
 * location permissions and seeds a last-known fix before the app's own onCreate runs. The Geocoder
 * shadow answers every reverse lookup with one fixed place and street. The single test waits for
 * the app's location singleton, then for the "RMS_LOCATION" preferences, then for the profile
 * screen. PostTest runs under the same application and shadow, so its posts carry this street.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.remote.LocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** At start the app locates the device, names the place, caches it and shows it on my profile. */
@Config(application = LocationTest.DeviceWithFix.class, shadows = LocationTest.PlaceGeocoder.class)
public class LocationTest extends AppRun {

    static final String PLACE = "人民广场";
    static final String STREET = "上海市黄浦区人民大道200号";

    /** The device as the app finds it at start: location allowed and a GPS fix known. */
    public static class DeviceWithFix extends MApp {
        @Override
        public void onCreate() {
            // Permissions and the fix are set before super.onCreate(), so anything the app starts
            // from its own onCreate already finds location allowed and a last-known position.
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2304);
            fix.setLongitude(121.4737);
            fix.setTime(System.currentTimeMillis());
            // The platform class is named in full because the short name LocationManager is
            // imported for the app's own class.
            shadowOf((android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
            super.onCreate();
        }
    }

    /** The device's geocoder: names the fix (Robolectric's own keeps answers per instance). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * The max argument is ignored and exactly one address comes back at the coordinates asked,
         * so every lookup from any Geocoder instance gives the same place and street.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setFeatureName(PLACE);
            address.setAddressLine(0, STREET);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void startLocatesNamesAndCachesThePlace() throws Exception {
        home();
        // The singleton's address and the preferences file are each awaited on their own; the test
        // relies on no order between the two.
        waitFor(() -> STREET.equals(LocationManager.getInstance().getAddress()));
        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("RMS_LOCATION", Context.MODE_PRIVATE);
        waitFor(() -> cache.contains("street"));
        assertEquals(PLACE, cache.getString("name", null));
        assertEquals(STREET, cache.getString("street", null));
        // The cache holds floats, so the stored value is near 31.2304 but not exactly equal to it,
        // and the 1e-4 tolerance absorbs the difference.
        assertEquals(31.2304f, cache.getFloat("latitude", 0f), 1e-4f);
        assertEquals(121.4737f, cache.getFloat("longitude", 0f), 1e-4f);

        UserInfoActivity mine = moreMenu(homeLoggedIn("TwentyEight"), R.id.pop_txt_my);
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains(STREET));
    }
}
