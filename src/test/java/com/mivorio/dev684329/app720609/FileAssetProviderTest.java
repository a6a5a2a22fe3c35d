/*
 * Exercises the app's content provider through the ContentResolver, with its authority and an
 * asset path as the URI. Each result is checked against the same asset read straight from
 * AssetManager: the cursor's name, size, type and data columns, a plain stream, a typed
 * descriptor, and the error for a path with no asset.
 */
package com.mivorio.dev684329.app720609;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/";
    /**
     * Relative to the assets root; the same string is appended to BASE and opened through
     * AssetManager.
     */
    private static final String PHOTO = "Gallery122334/gallery_720609_684329_122334/photo_2.jpg";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void queryDescribesAnAssetAndLeavesOutTheSizeOfAMissingOne() throws IOException {
        try (Cursor cursor = resolver.query(Uri.parse(BASE + PHOTO), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size must equal the asset's byte count as read by assetBytes.
            assertEquals(assetBytes().length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
            // The data column carries only the file name, not a path.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "missing.jpg"), null, null, null, null)) {
            cursor.moveToFirst();
            // For a missing asset the SIZE column is absent from the cursor rather than set to 0,
            // so getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            // The name still comes from the URI's last segment.
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void opensTheAssetPlainOrTypedAndNamesAMissingOneInTheError() throws IOException {
        try (InputStream in = resolver.openInputStream(Uri.parse(BASE + PHOTO))) {
            assertArrayEquals(assetBytes(), read(in));
        }
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(Uri.parse(BASE + PHOTO), "image/*", null)) {
            assertEquals(assetBytes().length, typed.getLength());
        }

        final Uri missing = Uri.parse(BASE + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the requested URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    private byte[] assetBytes() throws IOException {
        try (InputStream in = app.getAssets().open(PHOTO)) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is appended in
        // order.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
