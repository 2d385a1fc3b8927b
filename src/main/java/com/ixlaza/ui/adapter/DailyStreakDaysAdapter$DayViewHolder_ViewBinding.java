/*
 * Binds a streak day row's count text, label text and background image into the holder by ID,
 * failing through Utils if any of them is absent, and unbind releases those three references.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DailyStreakDaysAdapter$DayViewHolder_ViewBinding implements Unbinder {
  private DailyStreakDaysAdapter.DayViewHolder target;

  public DailyStreakDaysAdapter$DayViewHolder_ViewBinding(DailyStreakDaysAdapter.DayViewHolder target,
      View source) {
    this.target = target;

    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvDayText = Utils.findRequiredViewAsType(source, R.id.tv_day_text, "field 'tvDayText'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DailyStreakDaysAdapter.DayViewHolder target = this.target;
    // A repeat unbind finds target already null and throws, so the owner must call it at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayCount = null;
    target.tvDayText = null;
    target.ivBackground = null;
  }
}
