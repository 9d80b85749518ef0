package com.elrenia.hindibhagavadgita;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;
import com.elrenia.hindibhagavadgita.iap.iapvar;
import com.elrenia.hindibhagavadgita.webapi.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import adserver.AdConfigServer;

/** The host's part, for the start and the tests: Robolectric stands in for the device. */
final class AppHost {

    /** Puts the app's process-wide state back as a new process has it; the ad-config server is unreachable. */
    static void reset() {
        iapvar.ads_v1 = false;
        Constants.count = 0;
        Constants.bannerAdStatus = 0;
        Constants.interstitalAdStatus = 0;
        Constants.BannerAdunitID = null;
        Constants.InterstitalAdunitID = null;
        ApiClient.BASE_URL = "http://localhost:1/";
    }

    /** Starts the ad-config stand-in on a free port and points the app at it. */
    static HttpServer startAdServer() throws IOException {
        HttpServer server = AdConfigServer.start(0);
        ApiClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Registers a billing service the way an installed store offers it. */
    static void installStore(StoreBillingService service) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
    }

    /** Lets the main looper run what is due, with time for worker threads, until done or millis pass. */
    static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Builds the next screen the app starts, as Android would; null when none starts within millis. */
    static Activity next(long millis) throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null, millis);
        Intent intent = app.getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
