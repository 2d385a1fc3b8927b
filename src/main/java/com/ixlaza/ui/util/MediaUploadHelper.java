package com.ixlaza.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixlaza.Application;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.ui.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uploads the photos of posted reviews and questions one after another, after their screen has
 * closed: each is PUT to the upload URL the API hands out, then attached to its review or
 * question. The queue is kept in the app's preferences until each photo is done, so the photos
 * still pending when the process ended go up at the next start (Application.onCreate calls
 * uploadNext); a failed photo is dropped and the next one goes on.
 */
public class MediaUploadHelper {

    public enum TypeOfMedia {
        REVIEW,
        QUESTION
    }

    private static final String PREFS = "media_upload_queue";
    private static final String QUEUE = "queue";

    private static MediaUploadHelper instance;

    private final LinkedList<QueuedMedia> queue = new LinkedList<>();
    private QueuedMedia current;
    private boolean uploading;

    public static synchronized MediaUploadHelper getInstance() {
        if (instance == null) {
            instance = new MediaUploadHelper();
            instance.load();
        }
        return instance;
    }

    /**
     * Queues a photo for the review or question with ownerId and starts the queue if it is idle.
     * onAttached, when given, runs once the attach call for the photo has been made.
     */
    public synchronized void addMediaToUploadQueue(Uri uri, TypeOfMedia type, Long ownerId, Runnable onAttached) {
        queue.add(new QueuedMedia(uri, type, ownerId, onAttached));
        save();
        showTopProgressForOngoingUploads();
        if (!uploading) {
            uploadNext();
        }
    }

    /**
     * Starts the upload of the next queued photo; with an empty queue the progress bar goes away.
     */
    public synchronized void uploadNext() {
        final QueuedMedia media = queue.poll();
        // the photo before is done: only the one starting now and those after it stay saved
        current = media;
        save();
        if (media == null) {
            if (uploading) {
                // the last queued photo is attached: the post's "posting ..." notification ends
                UploadNotifier.getInstance().uploadDone();
            }
            uploading = false;
            final BaseActivity activity = Application.getCurrentActivity();
            if (activity != null) {
                // the first call comes from the start-up thread
                activity.runOnUiThread(activity::hideEndlessProgress);
            }
            return;
        }
        uploading = true;
        final String filename = UUID.randomUUID().toString() + ".jpg";
        ApiServices.ApiClient2.getInstance().getImageUploadUrl(filename, new ApiCallback<ImageUploadUrlResponse>() {
            @Override
            public void onSuccess(ImageUploadUrlResponse urlResponse, Response response) {
                upload(media, urlResponse);
            }

            @Override
            public void onFailure(RetrofitError error) {
                uploadNext();
            }
        });
    }

    /**
     * While photos are still going up, the current screen shows its progress bar at the top.
     */
    public void showTopProgressForOngoingUploads() {
        BaseActivity activity = Application.getCurrentActivity();
        if (activity != null && (uploading || !queue.isEmpty())) {
            activity.showEndlessProgress();
        }
    }

    private void upload(final QueuedMedia media, final ImageUploadUrlResponse urlResponse) {
        Context context = Application.getAppContext();
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(media.uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            uploadNext();
            return;
        }
        String type = context.getContentResolver().getType(media.uri);
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes);
        ApiServices.ServiceFactory.createService(AmazonS3UploadService.class).uploadFile(urlResponse.url, body)
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> result) {
                        if (result.isSuccessful()) {
                            attach(media, urlResponse.filename);
                        }
                        uploadNext();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        uploadNext();
                    }
                });
    }

    private void attach(QueuedMedia media, String filename) {
        if (media.type == TypeOfMedia.REVIEW) {
            ApiServices.ApiClient2.getInstance().bindPhotoToReview(media.ownerId, filename);
        } else {
            ApiServices.ApiClient2.getInstance().bindQuestionMedia(media.ownerId, filename);
        }
        if (media.onAttached != null) {
            media.onAttached.run();
        }
    }

    private static SharedPreferences prefs() {
        return Application.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the photos left pending by the last process (the onAttached callbacks are not kept). */
    private void load() {
        String json = prefs().getString(QUEUE, null);
        if (json == null) {
            return;
        }
        for (SavedMedia saved : Application.getGson().fromJson(json, SavedMedia[].class)) {
            queue.add(new QueuedMedia(Uri.parse(saved.uri), saved.type, saved.ownerId, null));
        }
    }

    private void save() {
        List<SavedMedia> saved = new ArrayList<>();
        if (current != null) {
            saved.add(new SavedMedia(current));
        }
        for (QueuedMedia media : queue) {
            saved.add(new SavedMedia(media));
        }
        prefs().edit().putString(QUEUE, Application.getGson().toJson(saved)).apply();
    }

    private static class SavedMedia {
        String uri;
        TypeOfMedia type;
        Long ownerId;

        SavedMedia(QueuedMedia media) {
            uri = media.uri.toString();
            type = media.type;
            ownerId = media.ownerId;
        }
    }

    private static class QueuedMedia {
        final Uri uri;
        final TypeOfMedia type;
        final Long ownerId;
        final Runnable onAttached;

        QueuedMedia(Uri uri, TypeOfMedia type, Long ownerId, Runnable onAttached) {
            this.uri = uri;
            this.type = type;
            this.ownerId = ownerId;
            this.onAttached = onAttached;
        }
    }
}
