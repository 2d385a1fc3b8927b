/*
 * Lists gallery images for the picker. Each loadImages call starts a new thread that queries the
 * external images collection for ids only, turns each id into a content Uri, and posts the whole
 * list to the LiveData, which observers receive on the main thread.
 */
package com.ixlaza.ui.viewmodel;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixlaza.model.photobooth.MediaStoreImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo picker's gallery: the device's images, newest first. loadImages() reads the
 * media store off the main thread and publishes the list through getImages().
 */
public class ImagePickerViewModel extends AndroidViewModel {

    /**
     * Holds no value until the first query finishes; each later load replaces the list.
     */
    private final MutableLiveData<List<MediaStoreImage>> images = new MutableLiveData<>();

    public ImagePickerViewModel(Application application) {
        super(application);
    }

    public LiveData<List<MediaStoreImage>> getImages() {
        return images;
    }

    public void loadImages() {
        // Each call starts its own thread; if several post before dispatch, observers get only the
        // last list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                images.postValue(queryImages());
            }
        }).start();
    }

    private List<MediaStoreImage> queryImages() {
        List<MediaStoreImage> result = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        // Only the _ID column is fetched, ordered by DATE_ADDED from newest to oldest.
        Cursor cursor = getApplication().getContentResolver().query(collection, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list instead of a failure.
        if (cursor == null) {
            return result;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                // The item's Uri is the collection Uri with the id appended.
                result.add(new MediaStoreImage(id, ContentUris.withAppendedId(collection, id)));
            }
        } finally {
            // Runs even if getColumnIndexOrThrow throws, so the cursor is always closed.
            cursor.close();
        }
        return result;
    }
}
