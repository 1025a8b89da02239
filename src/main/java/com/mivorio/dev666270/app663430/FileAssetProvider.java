/*
 * Content provider that serves files from the app's assets, using the URI path without its leading
 * slash as the asset path. Opening a URI returns an asset file descriptor. A query returns a
 * one-row cursor with the name, the size when it can be read, a fixed JPEG MIME type and the name
 * again as data. Insert and openFile return null, while delete and update report zero rows.
 * assetManager is set in onCreate, which must run before any open or query.
 */
package com.mivorio.dev666270.app663430;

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

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, e.g. /img/a.jpg becomes img/a.jpg for AssetManager.openFd.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                // An IOException, such as for a missing asset, is reported as
                // FileNotFoundException with the URI in its message.
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        // if we fall through, throw exception
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts)
            throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The asset is opened only to read its length and is closed again; 0 means the length is
        // unknown.
        long assetLength = 0;

        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if (fd != null) {
                    assetLength = fd.getLength();
                    fd.close();
                }
            } catch (IOException e) {
                // size is reported only when the asset can be opened
            }
        }

        String[] cols;
        final String MIME_TYPE = "image/jpeg";

        // The SIZE column appears only when a nonzero length was found, so the cursor has 3 or 4
        // columns and its single row matches that layout.
        if (assetLength == 0) {
            cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        final MatrixCursor cursor = new MatrixCursor(cols);
        if (assetLength == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), MIME_TYPE, uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetLength, MIME_TYPE, uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
