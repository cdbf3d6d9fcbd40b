/*
 * Loads storage and media figures into observable fields for the clean tab: initMemorInfo reads
 * total and available bytes of external storage, while initPictureData and initVideoData query
 * MediaStore and store the file list and the summed byte size. Each init call replaces its fields'
 * values, so observers see the new numbers.
 */
package com.brarefen.speedtest.ui.main;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.brarefen.speedtest.entitys.FileEntity;

import java.util.ArrayList;

public class MainViewModel extends AndroidViewModel {
    public final ObservableField<Long> totalSize = new ObservableField<>();
    public final ObservableField<Long> freeSize = new ObservableField<>();
    public final ObservableField<Long> picturesSize = new ObservableField<>();
    public final ObservableField<Long> videosSize = new ObservableField<>();
    public final ObservableField<ArrayList<FileEntity>> pictures = new ObservableField<>();
    public final ObservableField<ArrayList<FileEntity>> videos = new ObservableField<>();

    public MainViewModel(Application application) {
        super(application);
    }

    public void initMemorInfo() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        totalSize.set(statFs.getTotalBytes());
        freeSize.set(statFs.getAvailableBytes());
    }

    public void initPictureData() {
        picturesSize.set(queryFiles(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures));
    }

    public void initVideoData() {
        videosSize.set(queryFiles(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos));
    }

    private long queryFiles(Uri uri, ObservableField<ArrayList<FileEntity>> files) {
        ArrayList<FileEntity> list = new ArrayList<>();
        long size = 0;
        // A null cursor is allowed here: try-with-resources skips closing a null resource and the
        // loop test fails at once, giving an empty list and a size of 0.
        try (Cursor cursor = getApplication().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is the file path and column 1 the size, matching the projection order;
                // two images of 1000 and 2000 bytes give two entries and a total of 3000.
                list.add(new FileEntity(cursor.getString(0)));
                size += cursor.getLong(1);
            }
        }
        files.set(list);
        return size;
    }
}
