/*
 * Lists the numbered steps for unlocking a profile badge, one instruction per row. Each row shows
 * the step number and either the linked activity's name or the instruction's plain text. Tapping a
 * step whose instruction carries a link opens that link with an ACTION_VIEW intent. The row views
 * are injected with ButterKnife when the holder is created.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.account.authorbadge.ProfileBadgeInstruction;

import java.util.ArrayList;
import java.util.List;

public class BadgeUnlockStepsAdapter extends
    RecyclerView.Adapter<BadgeUnlockStepsAdapter.UnlockStepViewHolder> {

  private List<ProfileBadgeInstruction> instructions = new ArrayList<>();

  public BadgeUnlockStepsAdapter(List<ProfileBadgeInstruction> instructions) {
    // The given list is kept as is; a null list is allowed and yields zero rows.
    this.instructions = instructions;
  }

  @Override
  public int getItemCount() {
    return instructions == null ? 0 : instructions.size();
  }

  @Override
  public void onBindViewHolder(UnlockStepViewHolder holder, int position) {
    ProfileBadgeInstruction item = instructions.get(position);
    // Steps are numbered from 1, so position 0 shows "1".
    holder.tvStepIcon.setText(String.valueOf(position + 1));
    // An attached activity's name takes precedence over the instruction's text.
    if (item.activity != null) {
      holder.tvText.setText(item.activity.getName());
    } else {
      holder.tvText.setText(item.text);
    }
  }


  @Override
  public UnlockStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_badge_unlock_steps, parent, false);
    return new UnlockStepViewHolder(view);
  }


  public class UnlockStepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_step_icon)
    TextView tvStepIcon;
    @BindView(R.id.tv_text)
    TextView tvText;

    public UnlockStepViewHolder(View view) {
      super(view);
      // Fills the @BindView fields through the matching binding class before any bind uses them.
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      ProfileBadgeInstruction item = instructions.get(getAdapterPosition());
      // Only a non-empty link starts an intent; a null or empty link makes the tap do nothing.
      if (!TextUtils.isEmpty(item.link)) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
        v.getContext().startActivity(intent);
      }
    }
  }
}
