/*
 * Connects the question-writing screen's nine view fields to its layout and wires four clickable
 * views to its handler methods. These four are bound only for their clicks and get no field in the
 * activity, so their only references are kept here. Unbind clears the fields, detaches the
 * listeners and can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class WriteQuestionActivity_ViewBinding implements Unbinder {
  private WriteQuestionActivity target;

  /**
   * Kept only so that unbind can remove the click listener from each of these views.
   */
  private View view7f0a03da;

  private View view7f0a03ce;

  private View view7f0a066f;

  private View view7f0a00c2;

  public WriteQuestionActivity_ViewBinding(WriteQuestionActivity target) {
    // Looks the views up under the window's decor view, so the layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WriteQuestionActivity_ViewBinding(final WriteQuestionActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here, so every listed id must exist in the
    // layout.
    target.tvSimilarHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_similar_header_text, "field 'tvSimilarHeaderText'", TextView.class);
    target.rvSimilarQuestions = Utils.findRequiredViewAsType(source, R.id.rv_similar_questions, "field 'rvSimilarQuestions'", RecyclerView.class);
    target.flSimilarQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.fl_similar_questions_container, "field 'flSimilarQuestionsContainer'", FrameLayout.class);
    target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    target.questionInput = Utils.findRequiredViewAsType(source, R.id.et_question_input, "field 'questionInput'", EditText.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.rvOldPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_old_photos_attached, "field 'rvOldPhotosAttached'", RecyclerView.class);
    target.tutorialContainer = Utils.findRequiredViewAsType(source, R.id.fl_tutorial, "field 'tutorialContainer'", RelativeLayout.class);
    target.nsvAttachedPhotosContainer = Utils.findRequiredViewAsType(source, R.id.nsv_attched_photos_scroll_container, "field 'nsvAttachedPhotosContainer'", NestedScrollView.class);
    // The tag and upload containers call handlers that take no arguments, so the activity is not
    // told which view was clicked.
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    view7f0a03ce = view;
    // Each listener debounces, dropping a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_a_product();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_upload_a_photo, "method 'tv_upload_a_photo'");
    view7f0a03da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_upload_a_photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_similar_questions_header, "method 'suggestionHeaderClicked'");
    view7f0a066f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestionHeaderClicked();
      }
    });
    // The tutorial's close button is bound only for its click; the tutorial container itself is
    // bound as a field above.
    view = Utils.findRequiredView(source, R.id.b_close_tutorial, "method 'onCloseTutorialClicked'");
    view7f0a00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseTutorialClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WriteQuestionActivity target = this.target;
    // A second unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSimilarHeaderText = null;
    target.rvSimilarQuestions = null;
    target.flSimilarQuestionsContainer = null;
    target.llBottomFunctions = null;
    target.questionInput = null;
    target.rvPhotosAttached = null;
    target.rvOldPhotosAttached = null;
    target.tutorialContainer = null;
    target.nsvAttachedPhotosContainer = null;

    // Nulling each view reference after removing its listener leaves this binding holding no
    // views.
    view7f0a03ce.setOnClickListener(null);
    view7f0a03ce = null;
    view7f0a03da.setOnClickListener(null);
    view7f0a03da = null;
    view7f0a066f.setOnClickListener(null);
    view7f0a066f = null;
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
  }
}
