/*
 * Feeds a campaign list in one of two modes. The first mode uses home-page module items, from the
 * first constructor or setItems and addItems. The second uses campaign list items with a cached
 * snaps list, from the second constructor or setCampaignsAndSnaps. When snapsCount is above zero,
 * position 0 is an extra snaps cell and every data index is the position minus one. Module items
 * win whenever they are non-null. Tapping the snaps cell opens SnapsActivity, and tapping a
 * campaign opens CampaignDetailActivity with a cached Campaign when one was stored for that id.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignListItem;
import com.ixlaza.model.marketplace.homepage.CampaignModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CampaignDetailActivity;
import com.ixlaza.ui.activity.SeeAllCampaignsActivity;
import com.ixlaza.ui.activity.SnapsActivity;
import com.ixlaza.ui.view.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageCampaignsAdapter extends RecyclerView.Adapter<HomepageCampaignsAdapter.MyViewHolder>
    implements RecyclerViewFastScroller.BubbleTextGetter {

  private List<CampaignListItem> campaignListItems;
  private List<ModuleItem> moduleItems;
  private BaseActivity context;
  private LayoutInflater inflater;
  /**
   * Above zero, this adds the snaps cell at position 0 and shifts every data index by one.
   */
  private int snapsCount;
  private ArrayList<SnapsRequest.SnapsItem> snapsList;
  /**
   * Detailed campaigns keyed by id; only clicks in campaign-list mode look entries up here.
   */
  private HashMap<Long, Campaign> detailObjectMap = new HashMap<Long, Campaign>();

  /**
   * Module mode stores no snaps list, so tapping the snaps cell starts SnapsActivity without
   * cached snaps.
   */
  public HomepageCampaignsAdapter(List<ModuleItem> moduleItems, BaseActivity context, int snapsCount) {
    this.moduleItems = moduleItems;
    this.context = context;
    this.snapsCount = snapsCount;
    this.inflater = LayoutInflater.from(context);
  }

  public HomepageCampaignsAdapter(BaseActivity context, List<CampaignListItem> campaignListItems,
      ArrayList<SnapsRequest.SnapsItem> snapsList, int snapsCount) {
    this.campaignListItems = campaignListItems;
    this.context = context;
    this.snapsCount = snapsCount;
    this.snapsList = snapsList;
    this.inflater = LayoutInflater.from(context);
  }

  public void addDetailedCampaignObject(Campaign campaign) {
    // A second campaign with the same id replaces the first.
    detailObjectMap.put(campaign.id, campaign);
  }

  public void addItems(List<ModuleItem> moduleItems) {
    int previousSize = this.moduleItems.size();
    this.moduleItems.addAll(moduleItems);
    // The insertion start skips the snaps cell: with 5 existing items and snapsCount 2, the new
    // items are announced from position 6.
    notifyItemRangeInserted(previousSize + (snapsCount > 0 ? 1 : 0), moduleItems.size());
  }

  @Override
  public int getItemCount() {
    if (moduleItems != null) {
      // Example: 4 campaigns and snapsCount 3 give 5 rows; with both lists null the count is 0.
      return moduleItems.size() + (snapsCount > 0 ? 1 : 0);
    } else if (campaignListItems != null) {
      return campaignListItems.size() + (snapsCount > 0 ? 1 : 0);
    }
    return 0;
  }

  @Override
  public String getTextToShowInBubble(int pos) {
    // Position 0 with snaps gives index -1, which yields an empty bubble, as does any index
    // outside the list or module mode; otherwise the first character of the campaign name is
    // shown.
    int index = pos - (snapsCount > 0 ? 1 : 0);
    if (campaignListItems != null && index >= 0 && index < campaignListItems.size()) {
      return Character.toString(campaignListItems.get(index).name.charAt(0));
    } else {
      return "";
    }
  }

  public void setCampaignsAndSnaps(List<CampaignListItem> campaignListItems, ArrayList<SnapsRequest.SnapsItem> snapsList,
      int snapsCount) {
    this.campaignListItems = campaignListItems;
    this.snapsList = snapsList;
    this.snapsCount = snapsCount;
    // moduleItems is left as it was, and rows and clicks keep using it while it is non-null.
    notifyDataSetChanged();
  }

  public void setItems(List<ModuleItem> moduleItems) {
    this.moduleItems = moduleItems;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // The snaps cell shows the count both as the badge text and inside the formatted title.
    if (position == 0 && snapsCount > 0) {
      holder.tvSnapCount.setText(String.valueOf(snapsCount));
      holder.tvItemTitle.setText(String.format(context.getString(R.string.you_have_x_new_snaps), snapsCount));

      ImageLoader.with(context).load(2131231458)
          .transform(new CenterCrop(), new CircleCrop())
          .into(holder.ivItemImage);
    } else {
      // With a snaps cell present, the first data item sits at position 1.
      String title;
      String imageUrl;
      if (moduleItems != null) {
        // Example: with snaps present, position 3 reads item 2.
        CampaignModuleItem item = (CampaignModuleItem) moduleItems.get(position - (snapsCount > 0 ? 1 : 0));
        title = item.name;
        imageUrl = item.image;
      } else {
        CampaignListItem item = campaignListItems.get(position - (snapsCount > 0 ? 1 : 0));
        title = item.name;
        imageUrl = item.image;
      }

      holder.tvItemTitle.setText(title);

      // Campaign images get the same center crop then circle crop as the snaps image, with the
      // placeholder shown while loading or after a failure.
      ImageLoader.with(context).load(imageUrl)
          .placeholder(R.drawable.ic_placeholder_image)
          .error(R.drawable.ic_placeholder_image)
          .transform(new CenterCrop(), new CircleCrop())
          .into(holder.ivItemImage);
    }
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_homepage_campaign, parent, false);

    // In the see-all screen each row fills the parent's width instead of keeping the layout's own
    // width.
    if (context instanceof SeeAllCampaignsActivity) {
      view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    return new MyViewHolder(view);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.fl_snap_count_container)
    FrameLayout flSnapCountContainer;
    @BindView(R.id.iv_item_image)
    ImageView ivItemImage;
    @BindView(R.id.tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.tv_snap_count)
    TextView tvSnapCount;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      Campaign detailedCampaignObject = null;
      Long id;
      // Position 0 is the snaps cell only when snapsCount is above zero; otherwise it is the first
      // campaign.
      if (getAdapterPosition() == 0 && snapsCount > 0) {
        Intent snapsIntent = new Intent(context, SnapsActivity.class);
        if (snapsList != null) {
          // The cached snaps travel as a parcelable list extra, which is omitted when no list was
          // given.
          snapsIntent.putParcelableArrayListExtra("snaps_cached", snapsList);
        }
        context.startActivity(snapsIntent);
      } else if (getAdapterPosition() >= 0) {

        boolean usesNewDesign;

        // campaignListItems is used only when moduleItems is null, matching the rows, and both
        // indexes drop one for the snaps row. If neither list has entries, the click does nothing.
        if (moduleItems == null && campaignListItems != null && campaignListItems.size() > 0) {
          CampaignListItem item = campaignListItems.get(getAdapterPosition() - (snapsCount > 0 ? 1 : 0));
          id = item.id;
          usesNewDesign = item.use_new_design;
          // Only this branch consults the detail cache, so module rows always open with the id
          // alone.
          if (detailObjectMap.containsKey(id)) {
            detailedCampaignObject = detailObjectMap.get(id);
          }
        } else if (moduleItems != null && moduleItems.size() > 0) {
          CampaignModuleItem item = (CampaignModuleItem) moduleItems.get(getAdapterPosition() - (snapsCount > 0 ? 1 : 0));
          id = item.id;
          usesNewDesign = item.use_new_design;
        } else {
          return;
        }

        Intent campaignIntent = new Intent(context, CampaignDetailActivity.class);
        // The id is always sent; the campaign object is added only when the cache held one for
        // this id.
        campaignIntent.putExtra("campaignId", id);
        if (detailedCampaignObject != null) {
          campaignIntent.putExtra("campaign", detailedCampaignObject);
        }
        context.startActivity(campaignIntent);
      }
    }
  }
}
