package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.AppRule.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;
import com.ixlaza.testing.CameraDevice;
import com.ixlaza.testing.GpuDevice;
import com.ixlaza.ui.adapter.TaggedProductsAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Photos (jobs.md section 9): picker, editor, product tags and posting, with MediaTest's gallery and helpers. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private final MediaTest media = new MediaTest();
    @Rule
    public final AppRule app = media.app;

    @Before
    public void signIn() {
        media.signIn();
    }

    /**
     * Add a photo from the create menu: pick it in the gallery, edit it (the editor puts on the frame the server's
     * photobooth assets hold, a filter is chosen, the editor saves), tag a product on it and post it: the product's
     * media then holds the photo the editor saved.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor decodes, crops and draws the photo
    @Config(shadows = {GpuDevice.Screen.class, GpuDevice.Offscreen.class})
    public void pickEditTagAndPostAPhoto() throws IOException {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        home.openImagePicker("Add a photo", 888, null, null);
        Intent pick = Screens.started(home, ImagePickerActivity.class);
        ImagePickerActivity picker = Screens.start(ImagePickerActivity.class, pick);
        idleUntil(() -> picker.rvGallery.getAdapter() != null && picker.rvGallery.getAdapter().getItemCount() == 1);
        picker.nextButton.performClick();

        Intent edit = Screens.started(picker, ImageEditorActivity.class);
        // a device with OpenGL ES 2, as the editor's GPU view needs
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) picker.getSystemService(Activity.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ImageEditorActivity editor = Screens.start(ImageEditorActivity.class, edit);
        idleUntil(() -> editor.ivSelectedFrame.getDrawable() != null); // the server's only frame is put on
        // the server's filter, tapped once to choose it and again for its strength, then Done
        editor.tvFilterMode.performClick();
        for (int tap = 0; tap < 2; tap++) {
            runUntil(() -> filterRow(editor, "Warm") != null);
            filterRow(editor, "Warm").performClick();
        }
        editor.tvEditDone.performClick();
        assertEquals(View.VISIBLE, editor.vFrameActive.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the views take one tap at a time
        editor.doneButton.performClick();
        idleUntil(editor::isFinishing);
        byte[] edited = Files.readAllBytes(((File) shadowOf(editor).getResultIntent().getSerializableExtra(ImageEditorActivity.ARG_FILE_PATH)).toPath());
        shadowOf(picker).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TagProductsOnPhotoActivity tag = Screens.start(TagProductsOnPhotoActivity.class, Screens.started(home, TagProductsOnPhotoActivity.class));
        tag.iv_photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        Intent search = Screens.started(tag, SearchProductActivity.class);
        ProductListItem product = Application.getGson().fromJson(media.get("marketplace/products/1"), ProductListItem.class);
        shadowOf(tag).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("product", product));
        tag.nextButton.performClick();
        SubmitContestPhotoActivity submit = Screens.start(SubmitContestPhotoActivity.class, Screens.started(tag, SubmitContestPhotoActivity.class));
        long before = media.newestMediaIdOfProduct1();
        submit.findViewById(R.id.submit_photo).performClick();
        idleUntil(() -> media.newestMediaIdOfProduct1() != before);

        assertEquals(new String(edited, StandardCharsets.ISO_8859_1), media.newestPhotoOfProduct1());
    }

    /** Tag two products on a photo from the create menu and post it: the posted photo's media page opens. */
    @Test
    public void aPhotoWithTwoTaggedProductsOpensItsMediaPage() throws IOException {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent tagIntent = pickPhoto(home);
        TagProductsOnPhotoActivity tag = Screens.start(TagProductsOnPhotoActivity.class, tagIntent);
        SubmitContestPhotoActivity submit = tagProducts(tag, 1, 2);
        submit.findViewById(R.id.submit_photo).performClick();
        idleUntil(() -> shadowOf(submit).getResultCode() == Activity.RESULT_OK);
        shadowOf(tag).receiveResult(submit.getIntent(), Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        shadowOf(home).receiveResult(tagIntent, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
        long mediaId = Screens.started(home, MediaDetailActivity.class).getLongExtra("mediaId", 0);
        assertEquals(2, media.get("marketplace/media/" + mediaId).get("tag_count").getAsInt());
    }

    /** A photo with one tagged product and a caption: the caption, sent with the share, is the photo's text on the server. */
    @Test
    public void theCaptionOfAPhotoWithOneTagIsItsText() throws IOException {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SubmitContestPhotoActivity submit = tagProducts(Screens.start(TagProductsOnPhotoActivity.class, pickPhoto(home)), 1);
        ((TextView) submit.findViewById(R.id.et_caption)).setText("Glowing every morning");
        long before = media.newestMediaIdOfProduct1();
        submit.findViewById(R.id.submit_photo).performClick();
        idleUntil(() -> shadowOf(submit).getResultCode() == Activity.RESULT_OK);
        JsonObject photo = media.get("marketplace/products/1/media").getAsJsonArray("results").get(0).getAsJsonObject();
        assertTrue(photo.get("id").getAsLong() != before);
        assertEquals("Glowing every morning", photo.get("text").getAsString());
    }

    /** The photo can't be uploaded (the server is down): Next says so, and the screen doesn't wait on the upload for ever. */
    @Test
    public void nextSaysSoWhenThePhotoCouldNotBeUploaded() throws IOException {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent tagIntent = pickPhoto(home);
        app.server.stop();
        TagProductsOnPhotoActivity tag = Screens.start(TagProductsOnPhotoActivity.class, tagIntent);
        String failed = tag.getString(R.string.error_on_photo_upload);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tag.iv_photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ProductListItem product = new ProductListItem();
        product.id = 1L;
        shadowOf(tag).receiveResult(Screens.started(tag, SearchProductActivity.class), Activity.RESULT_OK, new Intent().putExtra("product", product));
        tag.nextButton.performClick();
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tagged photo's screen recreated (a rotation): the tag and its list row are shown again. */
    @Test
    public void tagsShowAgainAfterTheScreenIsRecreated() throws IOException {
        ActivityController<TagProductsOnPhotoActivity> screen = Robolectric.buildActivity(TagProductsOnPhotoActivity.class,
                pickPhoto(Robolectric.buildActivity(BaseActivity.class).setup().get())).setup();
        tagProduct(screen.get(), 20, 1);
        TagProductsOnPhotoActivity tag = screen.recreate().get();
        assertEquals(1, tag.container_tag.getChildCount());
        assertEquals(1, tag.rvProducts.getAdapter().getItemCount());
    }

    /** Editing a posted photo, recreated (a rotation): Next goes on to the caption screen with the photo's one tag. */
    @Test
    public void editingAPhotoGoesOnAfterTheScreenIsRecreated() {
        ActivityController<TagProductsOnPhotoActivity> screen = Robolectric.buildActivity(TagProductsOnPhotoActivity.class,
                new Intent().putExtra("photoId", 1L)).setup();
        idleUntil(() -> screen.get().container_tag.getChildCount() == 1);
        TagProductsOnPhotoActivity tag = screen.recreate().get();
        tag.nextButton.performClick();
        assertEquals(1, Screens.started(tag, SubmitContestPhotoActivity.class).getParcelableArrayListExtra("points").size());
    }

    /** A photo tagged from a product's page: removing that product's row keeps it first, ahead of a product tagged after it. */
    @Test
    @Config(qualifiers = "h800dp") // room below the photo for the product rows
    public void theProductAPhotoIsTaggedFromStaysFirst() throws IOException {
        ProductListItem first = new ProductListItem();
        first.id = 1L;
        Intent tagIntent = pickPhoto(Robolectric.buildActivity(BaseActivity.class).setup().get()).putExtra("productListItem", first);
        TagProductsOnPhotoActivity tag = Screens.start(TagProductsOnPhotoActivity.class, tagIntent);
        tagProduct(tag, 60, 2);
        tag.rvProducts.scrollToPosition(0); // the list scrolled on to the new tag's row: back to the first
        runUntil(() -> tag.rvProducts.findViewHolderForAdapterPosition(0) != null);
        tag.rvProducts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove).performClick();
        assertEquals(1L, ((TaggedProductsAdapter) tag.rvProducts.getAdapter()).getData().get(0).id.longValue());
    }

    /** A tag dragged and let go outside the photo shows again. */
    @Test
    public void aTagLetGoOutsideThePhotoShowsAgain() throws IOException {
        TagProductsOnPhotoActivity tag = Screens.start(TagProductsOnPhotoActivity.class, pickPhoto(Robolectric.buildActivity(BaseActivity.class).setup().get()));
        tagProduct(tag, 20, 1);
        View tagView = tag.container_tag.getChildAt(0);
        idleUntil(() -> tagView.getWidth() > 0); // laid out, as the drag's shadow needs
        tagView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENDED}) {
            tag.getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(tagView).build());
        }
        assertEquals(View.VISIBLE, tagView.getVisibility());
    }

    /** The photo picked for the create menu's "add a photo": the tagging screen's intent, as the home screen starts it. */
    private static Intent pickPhoto(BaseActivity home) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), MediaTest.GALLERY_PHOTO);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        home.openImagePicker("Add a photo", 888, null, null);
        shadowOf(home).receiveResult(Screens.started(home, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return Screens.started(home, TagProductsOnPhotoActivity.class);
    }

    /** Tags the products at points of the photo, one a tap, and goes on to the caption screen once the photo is uploaded. */
    private static SubmitContestPhotoActivity tagProducts(TagProductsOnPhotoActivity tag, long... productIds) {
        for (int i = 0; i < productIds.length; i++) {
            tagProduct(tag, 20 + 40 * i, productIds[i]);
        }
        tag.nextButton.performClick();
        return Screens.start(SubmitContestPhotoActivity.class, Screens.started(tag, SubmitContestPhotoActivity.class));
    }

    /** Taps the photo at (at, at) and picks the product with this id in the search that opens. */
    private static void tagProduct(TagProductsOnPhotoActivity tag, int at, long productId) {
        tag.iv_photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
        ProductListItem product = new ProductListItem();
        product.id = productId;
        shadowOf(tag).receiveResult(Screens.started(tag, SearchProductActivity.class), Activity.RESULT_OK, new Intent().putExtra("product", product));
    }

    /** The editor can't write the crop of a turned photo: Done still takes the loading dialog away, not leaving the editor behind it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {GpuDevice.Screen.class, GpuDevice.Offscreen.class})
    public void aTurnedPhotoThatCannotBeCroppedLeavesTheEditorUsable() throws IOException {
        ImageEditorActivity editor = editorOnGalleryPhoto();
        assertTrue(new File(editor.gestureCropImageView.getImageOutputPath()).mkdirs()); // a folder where the crop goes
        for (View tap : new View[] {editor.llAdjustButton, editor.ivRotatePhoto, editor.tvEditDone}) {
            tap.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the views take one tap at a time
        }
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The editor can't make the folder for the edited photo: finishing says so, not doing nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {GpuDevice.Screen.class, GpuDevice.Offscreen.class})
    public void finishingSaysSoWhenTheEditedPhotoCannotBeSaved() throws IOException {
        ImageEditorActivity editor = editorOnGalleryPhoto();
        assertTrue(new File(editor.getCacheDir(), "Ixlaza").createNewFile()); // a file where its folder goes
        editor.doneButton.performClick();
        String failed = editor.getString(R.string.error_on_edited_photo_save);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The editor as the picker opens it on the gallery photo, once its first square crop is made. */
    private static ImageEditorActivity editorOnGalleryPhoto() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), MediaTest.GALLERY_PHOTO);
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // a device with OpenGL ES 2, as the editor's GPU view needs
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ImageEditorActivity editor = Screens.start(ImageEditorActivity.class, new Intent().putExtra("arg_image_path", Uri.fromFile(photo)));
        idleUntil(() -> editor.rvFilterThumbnails.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return editor;
    }

    /** The laid-out row of the editor's filter strip that shows this filter name (null until laid out). */
    private static View filterRow(ImageEditorActivity editor, String name) {
        for (int i = 0; i < editor.rvFilterThumbnails.getChildCount(); i++) {
            View row = editor.rvFilterThumbnails.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.label)).getText())
                    && editor.rvFilterThumbnails.getChildViewHolder(row).getAdapterPosition() != RecyclerView.NO_POSITION) return row;
        }
        return null;
    }

    /** Take a photo on the picker's camera tab: the editor opens on the picture the camera took. */
    @Test
    @Config(shadows = {CameraDevice.Lens.class, CameraDevice.Recorder.class, CameraDevice.Display.class})
    public void takeAPhotoAndEditIt() throws IOException {
        CameraDevice.install();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        home.openImagePicker("Add a photo", 888, null, null);
        ImagePickerActivity picker = Screens.start(ImagePickerActivity.class, Screens.started(home, ImagePickerActivity.class));
        picker.findViewById(R.id.tv_photo).performClick();
        CameraDevice.showPreview(picker.cameraView, 1080, 1080);
        idleUntil(CameraDevice::previewing);
        picker.takePhotoButton.performClick();

        Intent edit = Screens.started(picker, ImageEditorActivity.class);
        assertTrue(edit.getBooleanExtra("camera_used", false));
        Uri photo = edit.getParcelableExtra("arg_image_path");
        assertArrayEquals(CameraDevice.PICTURE, Files.readAllBytes(new File(photo.getPath()).toPath()));
    }
}
