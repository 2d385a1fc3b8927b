package com.ixlaza.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.draftrequest.AnswerDraft;
import com.ixlaza.model.draftrequest.QuestionDraft;
import com.ixlaza.model.draftrequest.ReviewDraft;

import java.util.List;

/**
 * Shows the "posting ..." notification while a post goes up (its text is replaced by the failure
 * message when the media upload fails, and it goes away when the upload is done: the photo is up, or the
 * video's record is made), and keeps the one
 * unposted draft of each kind (answer, question, review) in the app's preferences.
 */
public class UploadNotifier {

    private static final String CHANNEL_ID = "uploads";
    private static final int NOTIFICATION_ID = 7301;
    private static final String PREFS = "upload_drafts";
    private static final String ANSWER_DRAFT = "answer_draft";
    private static final String QUESTION_DRAFT = "question_draft";
    private static final String REVIEW_DRAFT = "review_draft";

    // Uris are kept as their string form.
    private static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, (JsonSerializer<Uri>) (uri, type, context) -> new JsonPrimitive(uri.toString()))
            .registerTypeHierarchyAdapter(Uri.class, (JsonDeserializer<Uri>) (json, type, context) -> Uri.parse(json.getAsString()))
            .create();

    private static UploadNotifier instance;

    private String failedMessage;

    public static synchronized UploadNotifier getInstance() {
        if (instance == null) {
            instance = new UploadNotifier();
        }
        return instance;
    }

    /**
     * Marks an upload as running and shows title with an indeterminate progress bar. uris are the
     * media of the post, null for a post without media.
     */
    public void showUploadProgress(List<Uri> uris, String title, String failedMessage) {
        this.failedMessage = failedMessage;
        Application.setUploadInProgress(true);
        notify(title, true);
        if (uris != null && !uris.isEmpty() && !Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
    }

    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        uploadDone();
    }

    /**
     * The post's media are up: the photo (UploadedImagePathEvent), the video's record, or the last
     * photo of the upload queue (MediaUploadHelper); the notification goes away.
     */
    public void uploadDone() {
        if (Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().unregister(this);
        }
        Application.setUploadInProgress(false);
        manager().cancel(NOTIFICATION_ID);
    }

    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        Application.getEventBus().unregister(this);
        Application.setUploadInProgress(false);
        notify(failedMessage, false);
    }

    /** A posted or updated video: its record is made once the file is up (SubmitVideoAndCaptionActivity). */
    public void onEvent(ApiEvents.MediaCreatedEvent event) {
        uploadDone();
    }

    /** Posted by the screens whose upload failed (the video screen after its upload URL or S3 PUT failed). */
    public void onEvent(ApiEvents.CommentPostFailureNotice event) {
        onEvent((ApiEvents.PhotoUploadFailedEvent) null);
    }

    /** The video is up but its record was refused. */
    public void onEvent(ApiEvents.MediaCreateFailedEvent event) {
        onEvent((ApiEvents.PhotoUploadFailedEvent) null);
    }

    private void notify(String text, boolean progress) {
        Context context = Application.getAppContext();
        NotificationManager manager = manager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(text)
                .setAutoCancel(true);
        if (progress) {
            builder.setProgress(0, 0, true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static NotificationManager manager() {
        return (NotificationManager) Application.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private static void write(Context context, String key, Object draft) {
        prefs(context).edit().putString(key, gson.toJson(draft)).apply();
    }

    private static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveDraft(Context context, AnswerDraft draft) {
        write(context, ANSWER_DRAFT, draft);
    }

    public static AnswerDraft loadDraft(Context context) {
        return read(context, ANSWER_DRAFT, AnswerDraft.class);
    }

    public static void clearDraft(Context context) {
        remove(context, ANSWER_DRAFT);
    }

    public static void saveQuestionDraft(Context context, QuestionDraft draft) {
        write(context, QUESTION_DRAFT, draft);
    }

    public static QuestionDraft getQuestionDraft(Context context) {
        return read(context, QUESTION_DRAFT, QuestionDraft.class);
    }

    public static void clearQuestionDraft(Context context) {
        remove(context, QUESTION_DRAFT);
    }

    public static void saveDraft(Context context, ReviewDraft draft) {
        write(context, REVIEW_DRAFT, draft);
    }

    public static ReviewDraft getDraft(Context context) {
        return read(context, REVIEW_DRAFT, ReviewDraft.class);
    }

    public static void clear(Context context) {
        remove(context, REVIEW_DRAFT);
    }
}
