/*
 * Lists article modules in a RecyclerView, with each row showing the article's image and title,
 * and tapping a row opens the article details by id. The adapter reads the list passed to its
 * constructor without copying it. Every entry must be a PostModuleItem, because binding and clicks
 * both cast it. Row views come from one layout and are bound to the holder's fields through
 * ButterKnife.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PostModuleData;
import com.ixlaza.model.marketplace.homepage.PostModuleItem;
import com.ixlaza.ui.util.ShortCut;

import java.util.ArrayList;
import java.util.List;

public class HomepageArticleAdapter
    extends RecyclerView.Adapter<HomepageArticleAdapter.DealViewHolder> {

  private final Activity activity;
  private final LayoutInflater inflater;
  /**
   * The constructor always replaces this empty default with the caller's list.
   */
  private List<ModuleItem> moduleItems = new ArrayList<>();

  public HomepageArticleAdapter(Activity activity, List<ModuleItem> moduleItems) {
    this.moduleItems = moduleItems;
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
  }

  @Override
  public int getItemCount() {
    return moduleItems.size();
  }

  @Override
  public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_homepage_article, parent, false);
    return new DealViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DealViewHolder holder, int position) {
    // An entry at this position that is not a PostModuleItem fails the cast.
    PostModuleData item = ((PostModuleItem) moduleItems.get(position)).item;

    // No image load is started for a null or empty image string; the holder's earlier load is
    // cleared instead, so a recycled row does not keep the previous article's picture.
    if (!TextUtils.isEmpty(item.image)) {
      ImageLoader.with(activity).load(item.image)
          .placeholder(R.drawable.ic_placeholder_image)
          .error(R.drawable.ic_placeholder_image)
          .into(holder.productImage);
    } else {
      ImageLoader.with(activity).clear(holder.productImage);
    }

    // The title is set on every bind, so a recycled row never keeps an old title; a null title
    // leaves the text empty.
    holder.articleTitle.setText(item.title);
  }

  public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_article_title)
    TextView articleTitle;
    @BindView(R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.iv_product_image)
    ImageView productImage;
    @BindView(R.id.cv_root_container)
    FrameLayout rootContainer;

    public DealViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The whole row is the click target.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The entry is read at the holder's current adapter position when the tap happens, and its
      // article is opened by id.
      PostModuleItem item = (PostModuleItem) moduleItems.get(getAdapterPosition());
      ShortCut.goToArticleDetails(activity, item.item.id);
    }
  }
}
