package com.ixlaza.ui.util;

import android.content.Context;
import android.net.Uri;

import com.ixlaza.Application;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.ui.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uploads the photos of posted reviews and questions one after another, after their screen has
 * closed: each is PUT to the upload URL the API hands out, then attached to its review or
 * question. The queue lives as long as the app process; a failed photo is dropped and the next
 * one goes on.
 */
public class MediaUploadHelper {

    public enum TypeOfMedia {
        REVIEW,
        QUESTION
    }

    private static MediaUploadHelper instance;

    private final LinkedList<QueuedMedia> queue = new LinkedList<>();
    private boolean uploading;

    public static synchronized MediaUploadHelper getInstance() {
        if (instance == null) {
            instance = new MediaUploadHelper();
        }
        return instance;
    }

    /**
     * Queues a photo for the review or question with ownerId and starts the queue if it is idle.
     * onAttached, when given, runs once the attach call for the photo has been made.
     */
    public void addMediaToUploadQueue(Uri uri, TypeOfMedia type, Long ownerId, Runnable onAttached) {
        queue.add(new QueuedMedia(uri, type, ownerId, onAttached));
        showTopProgressForOngoingUploads();
        if (!uploading) {
            uploadNext();
        }
    }

    /**
     * Starts the upload of the next queued photo; with an empty queue the progress bar goes away.
     */
    public void uploadNext() {
        final QueuedMedia media = queue.poll();
        if (media == null) {
            uploading = false;
            BaseActivity activity = Application.getCurrentActivity();
            if (activity != null) {
                activity.hideEndlessProgress();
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
