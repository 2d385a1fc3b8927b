/*
 * Connects a ProfileQuestionsAdapter.MyViewHolder to its row layout. The constructor finds each
 * required view in source by id and stores it in the matching holder field. unbind nulls those
 * same fields again and can run only once per binding.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;

public class ProfileQuestionsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private ProfileQuestionsAdapter.MyViewHolder target;

  public ProfileQuestionsAdapter$MyViewHolder_ViewBinding(ProfileQuestionsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType uses the quoted field name in the exception it raises when the id is
    // absent from source or the view has another type, so a layout change fails here rather than
    // later.
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    target.questionHelpText = Utils.findRequiredViewAsType(source, R.id.question_help, "field 'questionHelpText'", TextView.class);
    target.rvImageChoices = Utils.findRequiredViewAsType(source, R.id.rv_choices, "field 'rvImageChoices'", RecyclerView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainer'", TagContainerLayout.class);
    target.txtNotPublicly = Utils.findRequiredViewAsType(source, R.id.txtNotPublicly, "field 'txtNotPublicly'", TextView.class);
    target.llContainerAnswer = Utils.findRequiredViewAsType(source, R.id.containerAnswer, "field 'llContainerAnswer'", LinearLayout.class);
    target.etCompleteAnswer = Utils.findRequiredViewAsType(source, R.id.etCompleteAnswer, "field 'etCompleteAnswer'", EditText.class);
    target.flTextChoiceDropdown = Utils.findRequiredViewAsType(source, R.id.fl_text_choice_dropdown, "field 'flTextChoiceDropdown'", FrameLayout.class);
    target.tvDropdownChoice = Utils.findRequiredViewAsType(source, R.id.tv_dropdown_choice, "field 'tvDropdownChoice'", TextView.class);
    target.llContainerDateAnswer = Utils.findRequiredViewAsType(source, R.id.containerDateAnswer, "field 'llContainerDateAnswer'", LinearLayout.class);
    target.etDateAnswer = Utils.findRequiredViewAsType(source, R.id.etDateAnswer, "field 'etDateAnswer'", EditText.class);
  }

  @Override
  public void unbind() {
    ProfileQuestionsAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.questionName = null;
    target.questionHelpText = null;
    target.rvImageChoices = null;
    target.tagContainer = null;
    target.txtNotPublicly = null;
    target.llContainerAnswer = null;
    target.etCompleteAnswer = null;
    target.flTextChoiceDropdown = null;
    target.tvDropdownChoice = null;
    target.llContainerDateAnswer = null;
    target.etDateAnswer = null;
  }
}
