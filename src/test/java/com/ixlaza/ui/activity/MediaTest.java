package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Videos (jobs.md section 9), through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The bytes of the one video in the device gallery (the server keeps what is uploaded as it is). */
    static final byte[] GALLERY_VIDEO = "gallery video bytes".getBytes(StandardCharsets.UTF_8);

    /**
     * Stand-in for the device's media store (tests only): one video, id 7, whose content is GALLERY_VIDEO.
     */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media._ID});
            if (uri.getPath().contains("/video/")) c.addRow(new Object[]{7L});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                File f = File.createTempFile("gallery", ".mp4");
                Files.write(f.toPath(), GALLERY_VIDEO);
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void signIn() {
        app.loginDemo();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** Pick a video from the gallery for a product, caption and post it: the product's media then holds the uploaded video. */
    @Test
    public void pickVideoFromGalleryAndPostIt() throws IOException {
        VideoPickerActivity picker = openPicker(4);
        idleUntil(() -> picker.rvGallery.getAdapter().getItemCount() == 1);
        picker.nextButton.performClick();

        SubmitVideoAndCaptionActivity submit = start(SubmitVideoAndCaptionActivity.class, started(picker, SubmitVideoAndCaptionActivity.class));
        submit.etCaption.setText("How I use it every morning");
        submit.bSubmit.performClick();
        started(submit, ChooseVideoCoverImageActivity.class);

        JsonArray media = get("marketplace/products/1/media").getAsJsonArray("results");
        JsonObject video = null;
        for (JsonElement m : media) if ("video".equals(m.getAsJsonObject().get("type").getAsString())) video = m.getAsJsonObject();
        assertTrue("no video on the product", video != null);
        assertEquals("How I use it every morning", video.get("text").getAsString());
        assertEquals(4, video.get("rating").getAsInt());
        HttpURLConnection file = (HttpURLConnection) new URL(video.get("file").getAsString()).openConnection();
        try (InputStream in = file.getInputStream()) {
            assertEquals(new String(GALLERY_VIDEO, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A video without a rating is refused by the submit screen and nothing is posted. */
    @Test
    public void videoWithoutRatingIsNotPosted() {
        VideoPickerActivity picker = openPicker(0);
        idleUntil(() -> picker.rvGallery.getAdapter().getItemCount() == 1);
        picker.nextButton.performClick();
        SubmitVideoAndCaptionActivity submit = start(SubmitVideoAndCaptionActivity.class, started(picker, SubmitVideoAndCaptionActivity.class));
        submit.bSubmit.performClick();
        idleUntil(() -> true);
        for (JsonElement m : get("marketplace/products/1/media").getAsJsonArray("results"))
            assertTrue(!"video".equals(m.getAsJsonObject().get("type").getAsString()));
    }

    /** A comment written on a photo's media page is posted on that photo and counted on it. */
    @Test
    public void commentOnPhoto() {
        MediaDetailActivity page = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 1L));
        idleUntil(() -> page.mediaDetail != null);
        page.commentInput.setText("Lovely routine!");
        page.findViewById(R.id.tv_post_comment_button).performClick();
        idleUntil(() -> get("marketplace/photos/1/comments").getAsJsonArray("results").size() == 1);
        assertEquals("Lovely routine!", get("marketplace/photos/1/comments").getAsJsonArray("results").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(1, get("marketplace/media/1").get("comment_count").getAsInt());
    }

    /** The picker as the video topic screen starts it for product 1 with the given rating, to upload the video. */
    private static VideoPickerActivity openPicker(int rating) {
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPickerActivity.startActivity(topic, null, rating, 1L, true, -1, false, new java.util.ArrayList<>());
        return start(VideoPickerActivity.class, shadowOf(topic).getNextStartedActivity());
    }

    private JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the activity starts one of the given class and returns its intent. */
    private static Intent started(Activity activity, Class<?> type) {
        idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && !type.getName().equals(next.getComponent().getClassName())) shadowOf(activity).getNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
