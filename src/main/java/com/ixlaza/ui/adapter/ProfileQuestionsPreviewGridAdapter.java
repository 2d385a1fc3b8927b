/*
 * Fills a grid of profile question groups, each cell showing the group name, an image, and either
 * a comma-joined summary of its answers or a complete button when there are none. onBindViewHolder
 * derives all of this from the group at the bound position, loading the group's image URL when
 * present and otherwise a drawable chosen by group id. A tap on the cell or its button starts
 * AccountSettingsProfileActivity for a result, passing the tapped group's id and the whole group
 * list.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.activity.AccountSettingsProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile settings page preview grid adapter.
 */
public class ProfileQuestionsPreviewGridAdapter extends
    RecyclerView.Adapter<ProfileQuestionsPreviewGridAdapter.ProfileSettingPreviewViewHolder> {

  // List of all profile question groups.
  private ArrayList<ProfileQuestionGroup> profileQuestionGroups = new ArrayList<>();
  // Context reference.
  private Activity context;

  public ProfileQuestionsPreviewGridAdapter(Activity context,
      ArrayList<ProfileQuestionGroup> profileQuestionGroups) {

    // The list is stored as given, not copied, and onClick passes this same instance on to the
    // next screen.
    this.context = context;
    this.profileQuestionGroups = profileQuestionGroups;
  }

  @Override
  public int getItemCount() {

    return profileQuestionGroups.size();
  }

  @Override
  public void onBindViewHolder(ProfileSettingPreviewViewHolder holder, final int position) {

    final ProfileQuestionGroup questionGroup = profileQuestionGroups.get(position);
    holder.tvSettingTitle.setText(questionGroup.getName());

    // Answers are gathered across all questions of the group, in order. For a question of kind T,
    // compared case-insensitively, a choice adds its value when that is non-empty. Otherwise, and
    // for other kinds, it adds its name when non-empty. Example: value blue on a T question and
    // name Yes on another question give the text blue, Yes.
    List<String> values = new ArrayList<>();
    // Store all the answers to display on the settings grid.
    for (ProfileQuestion profileQuestion : questionGroup.questions) {

      // A null or empty answer list contributes nothing.
      if (profileQuestion.answer != null && profileQuestion.answer.size() > 0) {

        for (ChoicesProfile choiceProfile : profileQuestion.answer) {

          if (profileQuestion.kind.equalsIgnoreCase("T") &&
              !TextUtils.isEmpty(choiceProfile.value)) {

            values.add(choiceProfile.value);
            // Skipping the name check keeps a text answer from being listed twice.
            continue;
          }

          if (!TextUtils.isEmpty(choiceProfile.name)) {
            values.add(choiceProfile.name);
          }
        }
      }
    }

    // Both branches set both visibilities, so a recycled holder never keeps the previous group's
    // state.
    if (!values.isEmpty()) {

      holder.bComplete.setVisibility(View.GONE);
      holder.tvSettingAnswers.setVisibility(View.VISIBLE);
      holder.tvSettingAnswers.setText(TextUtils.join(", ", values));
    } else {

      holder.bComplete.setVisibility(View.VISIBLE);
      holder.tvSettingAnswers.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(questionGroup.image)) {
      // Load the image for the question group.
      ImageLoader.with(context)
          .load(questionGroup.image)
          .transform(new FitCenter())
          .into(holder.ivSettingImage);
    } else {

      // Clearing the view's earlier load first keeps a recycled holder from showing the previous
      // group's picture over the fallback.
      ImageLoader.with(context).clear(holder.ivSettingImage);
      // Without an image URL, a fixed drawable is chosen by group id, with a default for every id
      // not listed.
      if (questionGroup.id.equals(8575L)) {
        holder.ivSettingImage.setImageResource(2131231357);
      } else if (questionGroup.id.equals(8576L)) {
        holder.ivSettingImage.setImageResource(2131231338);
      } else if (questionGroup.id.equals(8577L)) {
        holder.ivSettingImage.setImageResource(2131231339);
      } else if (questionGroup.id.equals(8578L)) {
        holder.ivSettingImage.setImageResource(2131231341);
      } else if (questionGroup.id.equals(8579L)) {
        holder.ivSettingImage.setImageResource(2131231340);
      } else if (questionGroup.id.equals(36093L)) {
        holder.ivSettingImage.setImageResource(2131231356);
      } else if (questionGroup.id.equals(47926L)) {
        holder.ivSettingImage.setImageResource(2131231349);
      } else {
        holder.ivSettingImage.setImageResource(2131231498);
      }
    }
  }

  @Override
  public ProfileSettingPreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Inflate item layout.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_profile_questions_preview_grid, viewGroup, false);

    return new ProfileSettingPreviewViewHolder(view);
  }

  public class ProfileSettingPreviewViewHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener {

    // Image view for the setting image.
    @BindView(R.id.iv_setting_image)
    ImageView ivSettingImage;
    // Text view for the setting title.
    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;
    // Text view for the given answers.
    @BindView(R.id.tv_setting_answers)
    TextView tvSettingAnswers;
    // Complete button.
    @BindView(R.id.b_complete)
    Button bComplete;
    // Linear layout container.
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    public ProfileSettingPreviewViewHolder(View v) {
      super(v);

      ButterKnife.bind(this, v);
      // The cell and the complete button share onClick, so both open the same page.
      v.setOnClickListener(this);
      bComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

      // A holder whose item is being removed reports NO_POSITION, and the tap is ignored then.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      ProfileQuestionGroup questionGroup = profileQuestionGroups
          .get(getAdapterPosition());

      Intent questionPageIntent = new Intent(context, AccountSettingsProfileActivity.class);
      // The opened screen receives the tapped group's id together with the full group list.
      questionPageIntent.putExtra("PAGE_ID", questionGroup.id);
      questionPageIntent
          .putParcelableArrayListExtra("PAGES", profileQuestionGroups);
      // The result comes back to this activity's onActivityResult under request code 500.
      context.startActivityForResult(questionPageIntent, 500);
    }
  }
}
