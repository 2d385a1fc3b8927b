package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Gallery;
import com.ixlaza.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Videos (jobs.md section 9): editing or retaking one's own video review from its media page (VideoTopicDetailActivity),
 * choosing a posted video's cover, and the upload notification of both, through the app's screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The one video in the device gallery (the stub server keeps uploads as they are). */
    static final byte[] RETAKE = "retaken video bytes".getBytes(StandardCharsets.UTF_8);

    @Before
    public void signIn() {
        app.loginDemo();
        Gallery.fill(RETAKE, "photo bytes".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The demo user's video review of product 1 (their review 1, 4 stars), opened on its media page and sent to the
     * edit as the media view's "Edit video caption" / "Retake video" actions do (their menu, InfMediaView.showEditMenu,
     * has no caller in the app: the test makes the call those actions make).
     */
    private VideoTopicDetailActivity editFromMediaPage(boolean retake) {
        JsonObject video = app.store().insert("media", JsonParser.parseString("{\"type\": \"video\", \"timestamp\": \"2026-10-01T09:00:00Z\","
                + " \"text\": \"Week one with it\", \"author_ref\": \"users/1\", \"product_ref\": \"products/1\", \"review_ref\": \"reviews/1\","
                + " \"file\": \"" + app.server.baseUrl() + "s3/week-one.mp4\", \"like_count\": 0, \"tag_count\": 0, \"comment_count\": 0}").getAsJsonObject());
        MediaDetailActivity page = Screens.start(MediaDetailActivity.class,
                new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, video.get("id").getAsLong()));
        idleUntil(() -> page.mediaDetail != null);
        VideoTopicDetailActivity.startActivityForEdit(page, page.mediaDetail, retake);
        VideoTopicDetailActivity topic = Screens.start(VideoTopicDetailActivity.class, started(page, VideoTopicDetailActivity.class));
        // a review opens on the rating step, with its stars
        assertEquals(View.VISIBLE, topic.flStarRatingContainer.getVisibility());
        assertEquals(4f, topic.preStars.getAverageStars(), 0f);
        return topic;
    }

    /** Edit a video review's caption and stars: the server then holds both, and the edit returns the edited media. */
    @Test
    public void editVideoReviewCaptionAndStars() {
        VideoTopicDetailActivity topic = editFromMediaPage(false);
        star(topic, 5);
        SubmitVideoAndCaptionActivity submit = Screens.start(SubmitVideoAndCaptionActivity.class, started(topic, SubmitVideoAndCaptionActivity.class));
        assertEquals("Week one with it", submit.etCaption.getText().toString());
        submit.etCaption.setText("Week two: still great");
        submit.bSubmit.performClick();
        idleUntil(submit::isFinishing);

        MediaDetail edited = shadowOf(submit).getResultIntent().getParcelableExtra("mediaDetail");
        JsonObject shown = Screens.get(app, "marketplace/media/" + edited.id);
        assertEquals("Week two: still great", shown.get("text").getAsString());
        assertEquals(5, shown.getAsJsonObject("review").get("stars").getAsInt());
        assertEquals("Week two: still great", edited.text);
        assertEquals(5f, edited.review.stars, 0f);
    }

    /** On a video's media page the row hides its own text, and the video's caption shows under the video. */
    @Test
    public void videoCaptionShowsUnderTheVideoOnItsMediaPage() {
        JsonObject video = app.store().insert("media", JsonParser.parseString("{\"type\": \"video\", \"timestamp\": \"2026-10-01T09:00:00Z\","
                + " \"text\": \"Week one with it\", \"author_ref\": \"users/1\", \"product_ref\": \"products/1\", \"review_ref\": \"reviews/1\","
                + " \"file\": \"" + app.server.baseUrl() + "s3/week-one.mp4\", \"like_count\": 0, \"tag_count\": 0, \"comment_count\": 0}").getAsJsonObject());
        MediaDetailActivity page = Screens.start(MediaDetailActivity.class,
                new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, video.get("id").getAsLong()));
        idleUntil(() -> page.findViewById(R.id.media_video) != null);
        View caption = Screens.byText(page.findViewById(R.id.media_video), "Week one with it");
        assertTrue(caption != null && caption.isShown());
    }

    /** The edit's rating and caption screens, each recreated (a rotation), still edit the video rather than post a new one. */
    @Test
    public void editVideoReviewAfterItsScreensAreRecreated() {
        ActivityController<VideoTopicDetailActivity> topic = Robolectric.buildActivity(VideoTopicDetailActivity.class, editFromMediaPage(false).getIntent()).setup();
        topic.recreate();
        star(topic.get(), 5);
        ActivityController<SubmitVideoAndCaptionActivity> submit = Robolectric.buildActivity(SubmitVideoAndCaptionActivity.class,
                started(topic.get(), SubmitVideoAndCaptionActivity.class)).setup();
        submit.recreate();
        submit.get().etCaption.setText("Week two: still great");
        submit.get().bSubmit.performClick();
        idleUntil(submit.get()::isFinishing);

        MediaDetail edited = shadowOf(submit.get()).getResultIntent().getParcelableExtra("mediaDetail");
        assertEquals("Week two: still great", Screens.get(app, "marketplace/media/" + edited.id).get("text").getAsString());
    }

    /**
     * Retake a video review: the picker's gallery video goes up in place of the old one, rated anew, while the
     * "Updating your video" notification shows; it is gone once the video is updated.
     */
    @Test
    public void retakeVideoReviewFromGallery() throws IOException {
        VideoTopicDetailActivity topic = editFromMediaPage(true);
        star(topic, 3);
        VideoPickerActivity picker = Screens.start(VideoPickerActivity.class, started(topic, VideoPickerActivity.class));
        idleUntil(() -> picker.rvGallery.getAdapter().getItemCount() == 1);
        picker.nextButton.performClick();
        SubmitVideoAndCaptionActivity submit = Screens.start(SubmitVideoAndCaptionActivity.class, started(picker, SubmitVideoAndCaptionActivity.class));
        submit.bSubmit.performClick();
        assertEquals(submit.getString(R.string.updating_your_video), title(uploadNotifications().get(0)));
        idleUntil(submit::isFinishing);

        long id = ((MediaDetail) shadowOf(submit).getResultIntent().getParcelableExtra("mediaDetail")).id;
        JsonObject shown = Screens.get(app, "marketplace/media/" + id);
        assertEquals(3, shown.getAsJsonObject("review").get("stars").getAsInt());
        assertArrayEquals(RETAKE, read(shown.get("file").getAsString()));
        idleUntil(() -> uploadNotifications().isEmpty());
    }

    /**
     * Post a video, then pick its cover among its frames: the chosen frame goes up as the video's cover, the submit screen
     * hands the new video's id back, and the "Posting your video" notification shown meanwhile is gone.
     */
    @Test
    public void postVideoAndChooseItsCover() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "five-seconds.mp4");
        Files.write(video.toPath(), "five seconds of video".getBytes(StandardCharsets.UTF_8));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath()));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, frame(Color.RED));
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame(Color.BLUE));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitVideoAndCaptionActivity.startActivity(caller, 1L, null, 4, video.getPath(), true, -1);
        SubmitVideoAndCaptionActivity submit = Screens.start(SubmitVideoAndCaptionActivity.class, shadowOf(caller).getNextStartedActivity());
        submit.etCaption.setText("Five seconds of shine");
        submit.bSubmit.performClick();
        assertEquals(submit.getString(R.string.posting_your_video), title(uploadNotifications().get(0)));

        Intent choose = started(submit, ChooseVideoCoverImageActivity.class);
        ChooseVideoCoverImageActivity cover = Screens.start(ChooseVideoCoverImageActivity.class, choose);
        assertEquals(Color.RED, shown(cover).getPixel(0, 0));
        RecyclerView frames = cover.rvFrames;
        frames.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        frames.layout(0, 0, 1080, 300);
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Color.BLUE, shown(cover).getPixel(0, 0));
        Screens.byText(cover, cover.getString(R.string.done)).performClick();
        idleUntil(cover::isFinishing);

        long id = choose.getLongExtra(ChooseVideoCoverImageActivity.EXTRA_VIDEO_ID, 0);
        shadowOf(submit).receiveResult(choose, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
        assertTrue(submit.isFinishing());
        assertEquals(id, shadowOf(submit).getResultIntent().getLongExtra("mediaId", 0));
        JsonObject posted = Screens.get(app, "marketplace/media/" + id);
        assertEquals("Five seconds of shine", posted.get("text").getAsString());
        File[] written = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("video_cover_"));
        assertArrayEquals(Files.readAllBytes(written[0].toPath()), read(posted.get("thumbnail").getAsString()));
        idleUntil(() -> uploadNotifications().isEmpty());
    }

    /**
     * A review posted with a photo: "Posting review" shows while the upload queue (MediaUploadHelper) puts the photo up
     * after the review is posted; once the photo is attached to the review the notification is gone.
     */
    @Test
    public void reviewPhotoQueuedWithUploadNotification() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ProductDetailActivity page = Screens.start(ProductDetailActivity.class, new Intent().putExtra("productId", 3L));
        idleUntil(() -> page.product != null);
        WriteReviewActivity write = Screens.open(page, R.id.rv_write_a_review_button, WriteReviewActivity.class);
        write.findViewById(R.id.fl_take_photo_button).performClick();
        shadowOf(write).receiveResult(started(write, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(Gallery.PHOTO));
        write.reviewInput.setText("Smells fresh and the lemon scent lasts for hours. It cleans my counters and the stove top without streaks.");
        write.stars.setAverageStars(5f);
        write.actionButton.performClick();
        assertEquals(write.getString(R.string.posting_review), title(uploadNotifications().get(0)));

        idleUntil(() -> !Screens.get(app, "marketplace/products/3").get("user_review_id").isJsonNull());
        String review = "marketplace/reviews/" + Screens.get(app, "marketplace/products/3").get("user_review_id").getAsLong();
        idleUntil(() -> Screens.get(app, review).getAsJsonArray("photos").size() == 1);
        idleUntil(() -> uploadNotifications().isEmpty());
    }

    private static void star(VideoTopicDetailActivity topic, int stars) {
        ((ViewGroup) topic.preStars.findViewById(R.id.fiveStarsContainer)).getChildAt(stars - 1).performClick();
    }

    /** The frame the cover screen shows as the chosen cover. */
    private static Bitmap shown(ChooseVideoCoverImageActivity cover) {
        return ((BitmapDrawable) cover.ivSelectedFrame.getDrawable()).getBitmap();
    }

    private static Bitmap frame(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static List<Notification> uploadNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
