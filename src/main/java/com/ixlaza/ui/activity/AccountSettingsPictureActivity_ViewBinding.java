/*
 * Finds the picture screen's views in a root view and stores them in the activity's fields. It
 * routes clicks on skip, add-cover and save to skipStep, addCoverPhoto and saveChanges. Binding
 * fails at once if a required view is missing or has the wrong type. unbind clears every field and
 * removes the three listeners, and a second unbind throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CropperImageView;

public class AccountSettingsPictureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it before anything else, which is how a repeated call is
     * caught.
     */
    private AccountSettingsPictureActivity target;

    /**
     * Kept only so unbind can detach its click listener; saveView and skipStepView play the same
     * role.
     */
    private View addCoverView;

    private View saveView;

    private View skipStepView;

    public AccountSettingsPictureActivity_ViewBinding(AccountSettingsPictureActivity target) {
        // Uses the decor view as the root, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSettingsPictureActivity_ViewBinding(final AccountSettingsPictureActivity target, View source) {
        this.target = target;

        View view;
        // Resource -> com.ixlaza:id/iv_profile
        target.iv_profile = Utils.findRequiredViewAsType(
                source, R.id.iv_profile, "field \'iv_profile\'", ImageView.class);
        // Resource -> com.ixlaza:id/iv_crop_cover_photo
        target.cropImageView = Utils.findRequiredViewAsType(
                source, R.id.iv_crop_cover_photo, "field \'cropImageView\'", CropperImageView.class);
        // Resource -> com.ixlaza:id/container_profile
        target.containerProfile = Utils.findRequiredViewAsType(
                source, R.id.container_profile, "field \'containerProfile\'", LinearLayout.class);
        // Resource -> com.ixlaza:id/container_cover
        target.containerCover = Utils.findRequiredViewAsType(
                source, R.id.container_cover, "field \'containerCover\'", LinearLayout.class);
        // Resource -> com.ixlaza:id/skip_step
        view = Utils.findRequiredView(source, R.id.skip_step, "field \'skipStep\' and method \'skipStep\'");
        // findRequiredView followed by castView checks the type like findRequiredViewAsType, but
        // keeps the plain View so a listener can be attached and later removed.
        target.skipStep = Utils.castView(view, R.id.skip_step, "field \'skipStep\'", TextView.class);
        skipStepView = view;
        // Debounced so a rapid second tap does not call skipStep, and thus finish, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipStep();
            }
        });
        // Resource -> com.ixlaza:id/add_cover_photo
        view = Utils.findRequiredView(source, R.id.add_cover_photo, "field \'addCover\' and method \'addCoverPhoto\'");
        target.addCover = Utils.castView(view, R.id.add_cover_photo, "field \'addCover\'", Button.class);
        addCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addCoverPhoto();
            }
        });
        // Resource -> com.ixlaza:id/btn_save
        view = Utils.findRequiredView(source, R.id.btn_save, "field \'btn_save\' and method \'saveChanges\'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field \'btn_save\'", Button.class);
        saveView = view;
        // A debounced tap runs saveChanges, which requests the cover upload URL when a cover is
        // set.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.saveChanges();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSettingsPictureActivity target = this.target;
        // Throws on a second unbind rather than clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_profile = null;
        target.cropImageView = null;
        target.containerProfile = null;
        target.containerCover = null;
        target.skipStep = null;
        target.addCover = null;
        target.btn_save = null;

        // Removing the listeners means the views stop referencing the activity through this
        // binding.
        skipStepView.setOnClickListener(null);
        skipStepView = null;
        addCoverView.setOnClickListener(null);
        addCoverView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
