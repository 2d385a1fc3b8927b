/*
 * Fills the five view fields of the advice adapter's DealViewHolder from its row view, finding
 * each child by resource id and checking its type. unbind nulls the fields so the holder stops
 * referencing the views. The constructor must run before unbind, and unbind works only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdviceAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private HomepageAdviceAdapter.DealViewHolder target;

  public HomepageAdviceAdapter$DealViewHolder_ViewBinding(HomepageAdviceAdapter.DealViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.iv_question_image, "field 'questionImage'", ImageView.class);
    target.answerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'answerCount'", TextView.class);
    // The root container must be a FrameLayout; a different view class under this id makes the
    // binding fail when the row is created.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'questionText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepageAdviceAdapter.DealViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns any repeated unbind into an IllegalStateException instead of
    // a silent second clear.
    this.target = null;

    target.container = null;
    target.questionImage = null;
    target.answerCount = null;
    target.rootContainer = null;
    target.questionText = null;
  }
}
