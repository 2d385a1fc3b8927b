/*
 * Binds PollsActivity's views by id into its fields and wires the sort, delete-search and new-poll
 * views to the activity's click handlers. The activity's fields are usable only between
 * construction and unbind, which clears them and detaches the listeners. Each lookup is of a
 * required view, so the layout must contain rv_polls, tv_sort_by, rv_filters, et_search_poll,
 * iv_delete_search and b_new_poll, or binding throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PollsActivity_ViewBinding implements Unbinder {
  private PollsActivity target;

  private View viewNewPoll;

  private View viewDeleteSearch;

  private View viewSortBy;

  public PollsActivity_ViewBinding(PollsActivity target) {
    // Binding against the window's decor view finds the views the activity's content layout placed
    // there.
    this(target, target.getWindow().getDecorView());
  }

  public PollsActivity_ViewBinding(final PollsActivity target, View source) {
    this.target = target;

    View view;
    target.rvPolls = Utils.findRequiredViewAsType(source, R.id.rv_polls, "field 'rvPolls'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_by, "field 'tvSortBy' and method 'onSortByClicked'");
    target.tvSortBy = Utils.castView(view, R.id.tv_sort_by, "field 'tvSortBy'", TextView.class);
    viewSortBy = view;
    // The debouncing listener ignores a repeat click that comes in too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByClicked();
      }
    });
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
    target.etSearchPoll = Utils.findRequiredViewAsType(source, R.id.et_search_poll, "field 'etSearchPoll'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onDeleteSearchClicked'");
    target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    viewDeleteSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_new_poll, "method 'onNewPollClicked'");
    viewNewPoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPollClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PollsActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPolls = null;
    target.tvSortBy = null;
    target.rvFilters = null;
    target.etSearchPoll = null;
    target.ivDeleteSearch = null;

    // Listeners are removed so that the views no longer hold the activity after unbinding.
    viewSortBy.setOnClickListener(null);
    viewSortBy = null;
    viewDeleteSearch.setOnClickListener(null);
    viewDeleteSearch = null;
    viewNewPoll.setOnClickListener(null);
    viewNewPoll = null;
  }
}
