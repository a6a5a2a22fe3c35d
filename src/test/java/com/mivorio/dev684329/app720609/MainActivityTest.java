/*
 * Starts the app from its launcher intent and checks that this intent names MainActivity. It then
 * clicks the two gallery buttons and the store button in turn. Robolectric records started
 * activities instead of opening them, so getNextStartedActivity hands back the intents in click
 * order. The store button must send ACTION_VIEW with the market details link for the app's
 * package.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensBothGalleriesAndTheStorePage() {
        final Application app = RuntimeEnvironment.getApplication();
        // Robolectric reads the MAIN/LAUNCHER activity from the merged manifest; with none
        // declared, this would be null and the next line would throw.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        final Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The two arrays pair by index: button i must start gallery i.
        final int[] buttons = {R.id.gallery118901_button, R.id.gallery122334_button};
        final Class<?>[] galleries = {Gallery118901.class, Gallery122334.class};
        for (int i = 0; i < buttons.length; i++) {
            final Button button = main.findViewById(buttons[i]);
            // isShown is true only when the button and all its ancestors are visible and attached
            // to a window.
            assertTrue(button.isShown());
            button.performClick();
            assertEquals(galleries[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        final Button store = main.findViewById(R.id.market_button);
        assertEquals(app.getString(R.string.Market202079_title), store.getText().toString());
        store.performClick();
        final Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.mivorio.dev684329.app720609"), market.getData());
    }
}
