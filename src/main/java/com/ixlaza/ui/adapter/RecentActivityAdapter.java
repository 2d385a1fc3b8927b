/*
 * Shows a user's recent-activity feed, where each row hosts its own nested RecyclerView holding
 * exactly one item. onBindViewHolder picks the inner adapter from the activity's type string
 * (answer; photo, contest photo or video; review; poll; question; product list) and wires that
 * adapter's remove listener back to this adapter's shared list. Each list change is announced
 * through the Bookends wrapper once setBookendsAdapter has supplied one, and otherwise through
 * this adapter itself. getItemCount also acts as a shrink detector that calls feedItemRemoved when
 * the host is a UserProfileActivity.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.account.recentactivity.RecentActivity;
import com.ixlaza.model.account.recentactivity.RecentActivityAnswer;
import com.ixlaza.model.account.recentactivity.RecentActivityMedia;
import com.ixlaza.model.account.recentactivity.RecentActivityPoll;
import com.ixlaza.model.account.recentactivity.RecentActivityProductList;
import com.ixlaza.model.account.recentactivity.RecentActivityQuestion;
import com.ixlaza.model.account.recentactivity.RecentActivityReview;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.productlist.RecentActivityProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.UserProfileActivity;

import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent activity list adapter.
 */
public class RecentActivityAdapter extends RecyclerView.Adapter<RecentActivityAdapter.RecentActivityViewHolder> {

  // Recent activity list.
  private List<RecentActivity> recentActivities = new ArrayList<>();
  // Recent activity context reference.
  private BaseActivity context;

  /**
   * When set, every change notification in this class goes to the wrapper instead of this adapter.
   */
  private Bookends<RecentActivityAdapter> bookendsAdapter;

  /**
   * Count returned by the previous getItemCount call; starting at -1 means the first call can
   * never look like a shrink.
   */
  private int lastItemCount = -1;


  public RecentActivityAdapter(BaseActivity context, List<RecentActivity> recentActivities) {
    this.context = context;
    // Kept by reference: getRecentActivities hands back this same list, and the remove listeners
    // edit it in place.
    this.recentActivities = recentActivities;
  }

  public List<RecentActivity> getRecentActivities() {
    return recentActivities;
  }

  public void setBookendsAdapter(Bookends<RecentActivityAdapter> bookendsAdapter) {
    this.bookendsAdapter = bookendsAdapter;
  }

  @Override
  public int getItemCount() {

    // A count below the last reported one means items were removed since then. For example, 5
    // reported and 4 now calls feedItemRemoved once. Growth or an equal count calls nothing, and
    // hosts other than UserProfileActivity are never told.
    if (lastItemCount > recentActivities.size()) {

      if (context instanceof UserProfileActivity) {
        ((UserProfileActivity) context).feedItemRemoved();
      }
    }

    // Updated on every call, so each shrink is reported only on the first query after it.
    lastItemCount = recentActivities.size();
    return recentActivities.size();
  }

  public void setRecentActivities(List<RecentActivity> recentActivities) {
    // Replaces the whole list, so a full refresh is needed rather than a range notification.
    this.recentActivities = recentActivities;

    if (bookendsAdapter != null) {
      bookendsAdapter.notifyDataSetChanged();
    } else {
      notifyDataSetChanged();
    }
  }

  public void addNewRecentActivity(RecentActivity recentActivity) {
    // New activity goes to the front and is announced at index 0 of whichever adapter is active.
    recentActivities.add(0, recentActivity);

    if (bookendsAdapter != null) {
      bookendsAdapter.notifyItemInserted(0);
    } else {
      notifyItemInserted(0);
    }
  }

  public void addNewRecentActivities(List<RecentActivity> recentActivities) {
    // Read before addAll because it is the index of the first appended item. For example, 10
    // existing and 3 new items notify 3 items from index 10 here, or from 11 through the wrapper.
    int lastIndex = this.recentActivities.size();
    this.recentActivities.addAll(recentActivities);

    // In the wrapping adapter, the inserted range starts one past the previous size.
    if (bookendsAdapter != null) {
      // recentActivities here is the parameter, so its size is the number of appended items, not
      // the new total.
      bookendsAdapter.notifyItemRangeInserted(1 + lastIndex, recentActivities.size());
    } else {
      notifyItemRangeInserted(lastIndex, recentActivities.size());
    }
  }

  @Override
  public void onBindViewHolder(RecentActivityViewHolder holder, final int position) {

    // Every bind builds a new single-item inner adapter and replaces the nested list's adapter.
    final RecentActivity recentActivity = recentActivities.get(position);
    // type is matched exactly and case-sensitively, and each branch casts to the subclass for that
    // string, so a mismatched object throws ClassCastException.
    if (recentActivity.type.equals("Answer")) {

      List<AnswerListItem> answerListItems = new ArrayList<>();
      answerListItems.add(((RecentActivityAnswer) recentActivity).item);
      final InfAnswerAdapter answerAdapter = new InfAnswerAdapter(context, answerListItems);
      answerAdapter.setBottomPadding(0);
      holder.rvRecentActivity.setAdapter(answerAdapter);
      // The listener captures the bound activity object, not its position, so removal still finds
      // the right entry after other rows shift.
      answerAdapter.setItemRemoveListener(new InfAnswerAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(AnswerListItem answerListItem) {
          // Removes the activity captured when this row was bound. If it is no longer in the
          // list nothing is removed, and a full refresh runs either way.
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          // A full refresh is used because no index is tracked. The next getItemCount then sees
          // the smaller size and tells a hosting UserProfileActivity through feedItemRemoved.
          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    } else if (recentActivity.type.equals("Photo")
        || recentActivity.type.equals("Contest Photo")
        || recentActivity.type.equals("Video")) {

      // Photo, contest photo and video all arrive as RecentActivityMedia and share one inner
      // adapter type.
      List<MediaDetail> mediaListItems = new ArrayList<>();
      mediaListItems.add(((RecentActivityMedia) recentActivity).item);
      final InfMediaAdapter mediaAdapter = new InfMediaAdapter(context, mediaListItems);
      mediaAdapter.setHomepageFeedAdapter(true);
      mediaAdapter.setBottomPadding(0);
      holder.rvRecentActivity.setAdapter(mediaAdapter);
      mediaAdapter.setItemRemoveListener(new InfMediaAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(MediaDetail mediaDetail) {
          // Removal here and in the branches below works as in the answer branch.
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    } else if (recentActivity.type.equals("Review")) {

      List<ReviewListItem> reviewListItems = new ArrayList<>();
      reviewListItems.add(((RecentActivityReview) recentActivity).item);
      final InfReviewAdapter reviewAdapter = new InfReviewAdapter(context, reviewListItems);
      reviewAdapter.setHomepageFeedAdapter(true);
      reviewAdapter.setBottomPadding(0);
      holder.rvRecentActivity.setAdapter(reviewAdapter);
      reviewAdapter.setItemRemoveListener(new InfReviewAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(ReviewListItem reviewListItem) {
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    } else if (recentActivity.type.equals("Poll")) {

      List<PollListItem> activityPollItems = new ArrayList<>();
      activityPollItems.add(((RecentActivityPoll) recentActivity).item);
      // Poll and product-list adapters get neither the homepage-feed flag nor the zero bottom
      // padding set on the others.
      final PollAdapter pollAdapter = new PollAdapter(context, activityPollItems);
      holder.rvRecentActivity.setAdapter(pollAdapter);
      pollAdapter.setItemRemoveListener(new PollAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(PollListItem questionListItem) {
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    } else if (recentActivity.type.equals("Question")) {

      List<QuestionListItem> activityQuestionItems = new ArrayList<>();
      activityQuestionItems.add(((RecentActivityQuestion) recentActivity).item);
      final InfQuestionAdapter questionAdapter = new InfQuestionAdapter(context, activityQuestionItems);
      questionAdapter.setHomepageFeedAdapter(true);
      questionAdapter.setBottomPadding(0);
      holder.rvRecentActivity.setAdapter(questionAdapter);
      questionAdapter.setItemRemoveListener(new InfQuestionAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(QuestionListItem questionListItem) {
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    } else if (recentActivity.type.equals("ProductList")) {

      List<RecentActivityProductListItem> recentActivityProductListItems = new ArrayList<>();
      recentActivityProductListItems.add(((RecentActivityProductList) recentActivity).item);
      final UserProductListAdapter productListAdapter = new UserProductListAdapter(context, recentActivityProductListItems);
      holder.rvRecentActivity.setAdapter(productListAdapter);
      productListAdapter.setItemRemoveListener(new UserProductListAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(RecentActivityProductListItem recentActivityProductListItem) {
          try {
            recentActivities.remove(recentActivity);
          } catch (IndexOutOfBoundsException ignore) { }

          if (bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
          } else {
            RecentActivityAdapter.this.notifyDataSetChanged();
          }
        }
      });
    }
  }

  @Override
  public RecentActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Inflate item layout.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_recent_activity, viewGroup, false);

    return new RecentActivityViewHolder(view);
  }

  public class RecentActivityViewHolder extends RecyclerView.ViewHolder {

    // Recent activity recycler view.
    @BindView(R.id.rv_recent_activity)
    RecyclerView rvRecentActivity;

    public RecentActivityViewHolder(View v) {
      super(v);

      ButterKnife.bind(this, v);
      // Nested scrolling is off so the inner list moves only with the outer feed instead of
      // scrolling on its own.
      rvRecentActivity.setHasFixedSize(true);
      rvRecentActivity.setNestedScrollingEnabled(false);
      // The holder is an inner class, so it can use the adapter's activity here; prefetching one
      // item matches the single item each inner adapter holds.
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      layoutManager.setInitialPrefetchItemCount(1);
      rvRecentActivity.setLayoutManager(layoutManager);
    }
  }
}
