// Stand-in for the device's media provider (authority "media"), which the host registers: it lists
// the images (.jpg, .jpeg, .png) under one folder of this machine as MediaStore image rows, with
// _id, _data and date_added (the file's time), newest first when the order asks for DESC.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private File root;

    /** The folder whose images this provider serves. */
    public void setRoot(File root) {
        this.root = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> images = new ArrayList<>();
        collect(root, images);
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        images.sort(sortOrder != null && sortOrder.toUpperCase().endsWith("DESC") ? byDate.reversed() : byDate);
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
        for (int i = 0; i < images.size(); i++) {
            cursor.addRow(new Object[]{i + 1, images.get(i).getAbsolutePath(), images.get(i).lastModified() / 1000});
        }
        return cursor;
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                images.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only");
    }
}
