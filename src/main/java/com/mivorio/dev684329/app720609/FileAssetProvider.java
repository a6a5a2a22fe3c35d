/*
 * Serves files from the app's assets folder as read-only content over a content URI, with the URI
 * path minus its leading slash taken as the asset path. Asset opening is needed by three methods:
 * the two open methods return an AssetManager descriptor, and query opens one only to read its
 * length and closes it again. The asset manager is set in onCreate and shared by those methods.
 * Writes are ignored, and every asset is reported as JPEG.
 */
package com.mivorio.dev684329.app720609;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides access to assets within app through a content URI. The path of the URI
 * is the relative path to the asset as specified in application's <code>assets</code> folder.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Assigned in onCreate, so any open or query call before then would fail.
     */
    private AssetManager assetManager;

    /**
     * Builds the localized failure text with the URI filled in; all failed opens here use it as
     * the FileNotFoundException message.
     */
    private static String createErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    /**
     * Fixed regardless of URI, matching the MIME_TYPE value returned by query.
     */
    @Override
    public String getType(final Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Remove leading / from path
        final String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        // AssetManager.openFd only works for assets stored uncompressed; any IOException from it
        // surfaces to callers as FileNotFoundException.
        try {
            return assetManager.openFd(path);
        } catch (IOException ioException) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    /**
     * Ignores the MIME filter and options, opening the asset exactly as openAssetFile does.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        // Remove leading / from path
        final String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException ioException) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // For a URI path such as /images/a.jpg this gives images/a.jpg, while the display name and
        // data columns use the last segment, a.jpg.
        final String path = uri.getPath().substring(1);

        // Stays 0 when opening fails, which also means a genuinely empty asset is treated as
        // having no known size.
        long fileLength = 0;
        final String[] cols;
        if (path != null) {
            try {
                final AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    fileLength = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // Size unknown - leave length as 0
            }
        }

        // The SIZE column is omitted entirely when the length is unknown, rather than reported as
        // 0.
        if (fileLength == 0) {
            cols = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.MediaColumns.DATA

            };
        } else {
            cols = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        final MatrixCursor cursor = new MatrixCursor(cols);

        // Row values must follow the order of the column array chosen above, so the two branches
        // have to stay in step.
        if (fileLength == 0) {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileLength,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
