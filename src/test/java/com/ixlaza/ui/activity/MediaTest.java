package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Gallery;
import com.ixlaza.testing.CameraDevice;
import com.ixlaza.ui.util.MediaUploadHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Videos (trimmed when too long), media comments and the upload queue (jobs.md section 9), through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The bytes of the one video in the device gallery (the server keeps what is uploaded as it is). */
    static final byte[] GALLERY_VIDEO = "gallery video bytes".getBytes(StandardCharsets.UTF_8);
    /** The one photo in the device gallery: the stub server's placeholder image. */
    static final byte[] GALLERY_PHOTO = read("stubs/seed/assets/frame.png");

    /** Signs the demo user in and fills the device gallery. */
    @Before
    public void signIn() {
        app.loginDemo();
        Gallery.fill(GALLERY_VIDEO, GALLERY_PHOTO);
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

    /** The comment box shows on another member's photo, and not on the member's own video. */
    @Test
    public void commentBoxOnlyOnAnotherMembersMedia() {
        MediaDetailActivity photo = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 1L));
        idleUntil(() -> photo.rvMedia.getAdapter() != null);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.rl_comment_this_container).getVisibility());
        MediaDetailActivity own = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 3L));
        idleUntil(() -> own.rvMedia.getAdapter() != null);
        assertEquals(View.GONE, own.findViewById(R.id.rl_comment_this_container).getVisibility());
    }

    /** A comment liked on a photo's media page still reads liked, its count 1, when the page is opened again. */
    @Test
    public void likedCommentStaysLikedWhenReopened() {
        JsonObject c = app.store().insert("comments", com.google.gson.JsonParser.parseString("{\"text\": \"Nice light\", "
                + "\"published\": \"2026-11-03T08:00:00Z\", \"user_ref\": \"users/2\", \"parent_ref\": \"media/1\", \"like_count\": 0}").getAsJsonObject());
        MediaDetailActivity page = photo1AtItsComment();
        page.rvComments.findViewById(R.id.iv_like).performClick();
        idleUntil(() -> c.get("like_count").getAsLong() == 1);
        page.finish();

        TextView likes = photo1AtItsComment().rvComments.findViewById(R.id.tv_likes);
        assertTrue(likes.isSelected());
        assertEquals("1", likes.getText().toString());
    }

    /** A photo liked on its media page reads liked when the page is opened again. */
    @Test
    public void likedPhotoStaysLikedWhenReopened() {
        MediaDetailActivity page = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 1L));
        idleUntil(() -> page.rvMedia.findViewById(R.id.like_button) != null);
        page.rvMedia.findViewById(R.id.like_button).performClick();
        idleUntil(() -> app.store().all("likes").size() == 1);
        page.finish();

        MediaDetailActivity again = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 1L));
        idleUntil(() -> again.rvMedia.findViewById(R.id.like_count_text) != null);
        assertTrue(again.rvMedia.findViewById(R.id.like_count_text).isSelected());
    }

    /** Photo 1's media page scrolled down to its one comment. */
    private static MediaDetailActivity photo1AtItsComment() {
        MediaDetailActivity page = start(MediaDetailActivity.class, new Intent().putExtra(MediaDetailActivity.INTENT_MEDIA_ID_EXTRA, 1L));
        idleUntil(() -> page.rvComments.getAdapter().getItemCount() == 2);
        page.rvComments.scrollToPosition(1);
        idleUntil(() -> page.rvComments.findViewById(R.id.iv_like) != null);
        return page;
    }

    /** A product's media opened on one item lists all the product's media, that item among them. */
    @Test
    public void productMediaFocusedOnOneItem() {
        MediaDetail photo = Application.getGson().fromJson(get("marketplace/media/1"), MediaDetail.class);
        Activity product = Robolectric.buildActivity(Activity.class).setup().get();
        FocusedMediaWithListActivity.startActivityWithProduct(product, photo, 1L);
        FocusedMediaWithListActivity list = start(FocusedMediaWithListActivity.class, shadowOf(product).getNextStartedActivity());
        RecyclerView shown = list.findViewById(R.id.rv_media);
        int all = get("marketplace/products/1/media").getAsJsonArray("results").size();
        idleUntil(() -> shown.getAdapter().getItemCount() == all);
    }

    /** A video longer than 71 s goes to the trimmer first: 70 s from the start picked there come back to be posted. */
    @Test
    public void longVideoIsTrimmedBeforePosting() throws Exception {
        // a 100 s movie of one-second samples (a text track: mp4parser writes it, and reads it back)
        File video = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        TextTrackImpl seconds = new TextTrackImpl();
        for (int i = 0; i < 100; i++) seconds.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "second " + i));
        Movie movie = new Movie();
        movie.addTrack(seconds);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(video)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "100000");

        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitVideoAndCaptionActivity.startActivity(topic, 1L, null, 4, video.getPath(), true, -1);
        SubmitVideoAndCaptionActivity submit = start(SubmitVideoAndCaptionActivity.class, shadowOf(topic).getNextStartedActivity());
        VideoTrimmerActivity trimmer = start(VideoTrimmerActivity.class, started(submit, VideoTrimmerActivity.class));
        ((SeekBar) trimmer.findViewById(R.id.sb_trim_start)).setProgress(10);
        trimmer.findViewById(R.id.tv_next).performClick();
        idleUntil(trimmer::isFinishing);

        Track trimmed = MovieCreator.build(shadowOf(trimmer).getResultIntent().getStringExtra(VideoTrimmerActivity.INTENT_VIDEO_FILE)).getTracks().get(0);
        assertEquals(70, trimmed.getSamples().size());
        assertTrue(StandardCharsets.UTF_8.decode(trimmed.getSamples().get(0).asByteBuffer()).toString().contains("second 10"));
    }

    /** A photo still queued for a review when the app's process ended goes up when the app starts again. */
    @Test
    public void pendingPhotoUploadResumesAtStart() throws IOException {
        // the queue of the process that ended: busy with another photo, this one waited its turn
        MediaUploadHelper last = new MediaUploadHelper();
        ReflectionHelpers.setField(last, "uploading", true);
        last.addMediaToUploadQueue(Gallery.PHOTO, MediaUploadHelper.TypeOfMedia.REVIEW, 1L, null);

        // a new process: its queue is read anew, and the start calls uploadNext (Application.onCreate)
        long before = newestMediaIdOfProduct1();
        ReflectionHelpers.setStaticField(MediaUploadHelper.class, "instance", null);
        MediaUploadHelper.getInstance().uploadNext();
        idleUntil(() -> newestMediaIdOfProduct1() != before);
        assertEquals(new String(GALLERY_PHOTO, StandardCharsets.ISO_8859_1), newestPhotoOfProduct1());
    }

    long newestMediaIdOfProduct1() {
        return get("marketplace/products/1/media").getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** The bytes (as ISO-8859-1 text) of the newest media item of product 1, a photo. */
    String newestPhotoOfProduct1() throws IOException {
        JsonObject photo = get("marketplace/products/1/media").getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("photo", photo.get("type").getAsString());
        try (InputStream in = new URL(photo.get("image").getAsString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * "Record a video" on a product (ChooseVideoTopicActivity as the product screen starts it): tapping the review topic
     * shows the product and the stars; rating it and Next start the picker with that topic, rating and product.
     */
    @Test
    public void chooseVideoTopicRateAndOpenPicker() {
        ProductListItem product = Application.getGson().fromJson(get("marketplace/products/1"), ProductListItem.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseVideoTopicActivity.startActivity(caller, product, true);
        ChooseVideoTopicActivity choose = start(ChooseVideoTopicActivity.class, shadowOf(caller).getNextStartedActivity());
        RecyclerView topics = choose.topicsRecyclerView;
        topics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        topics.layout(0, 0, 1080, 1920);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, choose.llStarRatingContainer.getVisibility());

        ((android.view.ViewGroup) choose.preStars.findViewById(R.id.fiveStarsContainer)).getChildAt(2).performClick();
        choose.findViewById(R.id.b_next).performClick();
        Intent picker = started(choose, VideoPickerActivity.class);
        VideoTopic topic = picker.getParcelableExtra("video_topic");
        assertEquals(choose.getString(R.string.create_a_video_review), topic.title);
        assertEquals(3, picker.getIntExtra("product_rate", 0));
        assertEquals(1L, picker.getLongExtra("productId", 0));
        assertTrue(picker.getBooleanExtra("uploadVideo", false));
        assertTrue(!start(VideoPickerActivity.class, picker).isFinishing());
    }

    /** Record a clip on the picker's camera tab (3-2-1, record, pause) and go on: the submit screen gets the recorded movie. */
    @Test
    @Config(shadows = {CameraDevice.Lens.class, CameraDevice.Recorder.class, CameraDevice.Display.class})
    public void recordVideoAndReachSubmit() throws IOException {
        CameraDevice.install();
        VideoPickerActivity picker = openPicker(4);
        picker.tvPhoto.performClick();
        CameraDevice.showPreview(picker.camera, 1080, 1080);
        idleUntil(CameraDevice::previewing);
        picker.recordButton.performClick();
        AppRule.runUntil(() -> picker.pauseButton.getVisibility() == View.VISIBLE);
        picker.pauseButton.performClick();
        idleUntil(() -> picker.nextWithRecordedButton.getVisibility() == View.VISIBLE);
        picker.nextWithRecordedButton.performClick();

        SubmitVideoAndCaptionActivity submit = start(SubmitVideoAndCaptionActivity.class, started(picker, SubmitVideoAndCaptionActivity.class));
        Track clip = MovieCreator.build(submit.getIntent().getStringExtra("video_file_path")).getTracks().get(0);
        assertTrue(StandardCharsets.UTF_8.decode(clip.getSamples().get(0).asByteBuffer()).toString().contains("recorded clip"));
    }

    /** The picker as the video topic screen starts it for product 1 with the given rating, to upload the video. */
    private static VideoPickerActivity openPicker(int rating) {
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPickerActivity.startActivity(topic, null, rating, 1L, true, -1, false, new java.util.ArrayList<>());
        return start(VideoPickerActivity.class, shadowOf(topic).getNextStartedActivity());
    }

    JsonObject get(String path) {
        return com.ixlaza.testing.Screens.get(app, path);
    }

}
