/*
 * Launches the splash with a local ad-config HTTP server started per test and stopped afterwards.
 * In every case the splash must lead to FirstActivity within the wait given to AppHost.next. The
 * Constants ad fields are filled from the server only when the network is up and the server
 * answers.
 */
package com.elrenia.hindibhagavadgita;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch: the splash, the ad configuration it fetches, and the home screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Each test starts with the ad server running; tests that need it down stop it themselves.
        server = AppHost.startAdServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void onlineSplashFillsTheAdConfigFromTheServerThenOpensHome() throws Exception {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        assertTrue(AppHost.next(10000) instanceof FirstActivity);
        // Both ad statuses and the unit ids come from the server's answer.
        assertEquals(2, Constants.bannerAdStatus);
        assertEquals(2, Constants.interstitalAdStatus);
        assertEquals("admob-banner-14", Constants.BannerAdunitID);
        assertEquals("fb-native-14", Constants.fbNativeUnitID);
    }

    @Test
    public void offlineSplashOpensHomeStraightAway() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the default network inactive makes the device look offline, and stopping the
        // server rules out any fetch, so the banner id stays null.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        server.stop(0);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        assertTrue(AppHost.next(10000) instanceof FirstActivity);
        assertNull(Constants.BannerAdunitID);
    }

    @Test
    public void onlineSplashOpensHomeWhileTheAdServerIsDown() throws Exception {
        // The network is up but the server is gone, so the fetch fails, home still opens, and no
        // id is set.
        server.stop(0);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        assertTrue(AppHost.next(10000) instanceof FirstActivity);
        assertNull(Constants.BannerAdunitID);
    }
}
