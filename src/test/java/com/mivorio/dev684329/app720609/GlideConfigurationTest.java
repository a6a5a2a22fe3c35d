/*
 * Checks that the Glide singleton, built on the first Glide.get call under Robolectric, ends up
 * decoding as PREFER_ARGB_8888. It reads the instance's private decodeFormat field because the
 * test has no other way to see the format.
 */
package com.mivorio.dev684329.app720609;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    @Test
    public void glideFindsTheModuleThroughTheManifestAndDecodesArgb8888() throws Exception {
        final Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide's own default is RGB_565; it keeps the format that the modules chose.
        final Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        // The field is private, so access checks must be lifted before get. If Glide renamed the
        // field, getDeclaredField would throw NoSuchFieldException and the test would fail.
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
    }
}
