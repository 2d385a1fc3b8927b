/*
 * Shows related articles as a growing list of title-and-image tiles and opens an article's detail
 * screen when its tile is tapped. New articles are appended through addArticleListItems, which
 * reports only the inserted range. When the constructor flag is set, each tile's width is
 * stretched to match its parent.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.ui.activity.ArticleDetailActivity;

import java.util.ArrayList;

public class ArticleRelatedAdapter extends RecyclerView.Adapter<ArticleRelatedAdapter.Holder> {

  private Context context;
  private ArrayList<ArticleListItem> articleListItems = new ArrayList<>();
  /**
   * When true, onCreateViewHolder overrides the inflated width with MATCH_PARENT.
   */
  private boolean matchParent = false;

  public ArticleRelatedAdapter(Context context, boolean matchParent) {
    this.context = context;
    this.matchParent = matchParent;
  }

  /**
   * Appends rather than replaces; the start index is read before addAll, so with 10 existing items
   * and 5 new ones positions 10 to 14 are reported as inserted.
   */
  public void addArticleListItems(ArrayList<ArticleListItem> articleListItems) {
    int insertPos = this.articleListItems.size();
    this.articleListItems.addAll(articleListItems);
    notifyItemRangeInserted(insertPos, articleListItems.size());
  }

  @Override
  public int getItemCount() {
    // Returns 0 instead of failing if the list is null.
    if (articleListItems != null) {
      return articleListItems.size();
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    ArticleListItem article = articleListItems.get(position);
    // Null entries are skipped, so their row keeps whatever the holder last showed.
    if (article != null) {
      holder.tv_item_name.setText(article.title);
      // The placeholder drawable is shown while the image loads and again if the load fails;
      // dontAnimate disables the transition when the image appears.
      ImageLoader.with(context).load(article.image)
          .error(R.drawable.ic_placeholder_image)
          .placeholder(R.drawable.ic_placeholder_image)
          .dontAnimate()
          .skipMemoryCache(true)
          .into(holder.iv_item);
    }
  }

  @Override
  public long getItemId(int position) {
    // The item id is just the position, so ids change whenever items shift.
    return position;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(context)
        .inflate(R.layout.list_item_recommend, parent, false);
    if (matchParent) {
      // The layout params exist because the view was inflated against the parent.
      rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    return new Holder(rootView);
  }

  public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tv_item_name;
    public ImageView iv_item;

    public Holder(View v) {
      super(v);
      v.setOnClickListener(this);
      tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
      iv_item = (ImageView) v.findViewById(R.id.iv_item);
    }

    @Override
    public void onClick(View view) {
      // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an item, so
      // such clicks are ignored.
      if (getAdapterPosition() == -1) {
        return;
      }

      ArticleListItem article = articleListItems.get(getAdapterPosition());
      if (article == null) {
        return;
      }
      Intent intent = new Intent(context, ArticleDetailActivity.class);
      // The detail screen receives the article's id under the "articleId" key.
      intent.putExtra("articleId", article.id);
      context.startActivity(intent);
    }
  }
}
