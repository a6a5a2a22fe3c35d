/*
 * Tests which store link Market202079.runIntent opens. It registers a fake handler activity for
 * chosen ACTION_VIEW URIs and reads the intent the app started. Because activity checking is on,
 * an intent no registered activity resolves is not started, so a link opens only after handle was
 * called for it. Handlers added within one test pile up, and each step adds the preferred link.
 * Once both are registered, the app-scheme link wins over the web page, as with market: over http
 * for Play and amzn: over http for Amazon.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Market202079Test {
    private static final String APP = "com.mivorio.dev684329.app720609";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // runIntent needs a real Activity to start intents from and to show its toast on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only links that an installed app handles open.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void googlePlayOpensTheMarketLinkElseTheWebPage() {
        handle("http://play.google.com/store/apps/details?id=" + APP);
        new Market202079().runIntent(activity);
        assertOpened("http://play.google.com/store/apps/details?id=" + APP);

        handle("market://details?id=" + APP);
        new Market202079().runIntent(activity);
        assertOpened("market://details?id=" + APP);
    }

    @Test
    public void amazonDevicesOpenTheAppstoreElseItsWebPage() {
        // Robolectric resets Build values between tests, so the Play test still sees the default
        // manufacturer.
        ShadowBuild.setManufacturer("Amazon");
        new Market202079().runIntent(activity);
        // Neither Amazon link resolves yet, so nothing is started and the user gets the
        // unable_to_open_market_link toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        handle("http://www.amazon.com/gp/mas/dl/android?p=" + APP);
        new Market202079().runIntent(activity);
        assertOpened("http://www.amazon.com/gp/mas/dl/android?p=" + APP);

        handle("amzn://apps/android?p=" + APP);
        new Market202079().runIntent(activity);
        assertOpened("amzn://apps/android?p=" + APP);
    }

    @Test
    public void onlyAPlayDetailsLinkHasAnAmazonAppId() {
        // A Play details?id= query becomes Amazon's android?p= form. Any other link, such as a
        // developer page, maps to an empty string.
        assertEquals("android?p=" + APP, DeviceConfig.toAmazonAppId("details?id=" + APP));
        assertEquals("", DeviceConfig.toAmazonAppId("developer?id=Mivorio"));
    }

    /**
     * Makes exactly this ACTION_VIEW URI resolvable, so that starting it succeeds with activity
     * checking on. The package and class names only give the resolve info something to point at.
     */
    private void handle(String uri) {
        final ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store";
        handler.activityInfo.name = "store.Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }

    private void assertOpened(String uri) {
        // Each call consumes the next recorded intent. If nothing was started, opened is null and
        // the next line throws a NullPointerException.
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(uri), opened.getData());
    }
}
