/*
 * Connects WriteAnswerActivity's annotated view fields and click methods to its layout. The
 * constructor looks up each required view by id and installs debounced listeners that call
 * tv_tag_a_product and tv_upload_a_photo. unbind clears those fields and listeners. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * before binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class WriteAnswerActivity_ViewBinding implements Unbinder {
  private WriteAnswerActivity target;

  private View tagAProductView;

  private View uploadAPhotoView;

  public WriteAnswerActivity_ViewBinding(WriteAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteAnswerActivity_ViewBinding(final WriteAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    target.answerInput = Utils.findRequiredViewAsType(source, R.id.et_answer_input, "field 'answerInput'", EditText.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    tagAProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_tag_a_product();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
    uploadAPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_upload_a_photo();
      }
    });
  }

  @Override
  public void unbind() {
    WriteAnswerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomFunctions = null;
    target.answerInput = null;
    target.rvPhotosAttached = null;

    tagAProductView.setOnClickListener(null);
    tagAProductView = null;
    uploadAPhotoView.setOnClickListener(null);
    uploadAPhotoView = null;
  }
}
