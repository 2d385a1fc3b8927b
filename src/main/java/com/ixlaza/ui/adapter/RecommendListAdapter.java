/*
 * Fills a RecyclerView of article cards from one of two sources: homepage module items, each read
 * as a PostModuleItem, or ArticleListItem results. Each constructor sets only one of the two
 * lists, and getItemCount prefers moduleItems when it is set. Binding sizes each card from the
 * header flag and the dimensions set through setDimensofViewAsDP. It then loads the image and
 * attaches a click that opens ArticleDetailActivity. When a query id is set, that click is also
 * reported to Algolia Insights.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PostModuleItem;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * When true, position 0 is drawn as a full-width header card with a taller image and a leading
     * icon.
     */
    private boolean withHeader = false;
    /**
     * While either field is zero, onBindViewHolder falls back to a full-width card with a fixed
     * 200 by 120 image.
     */
    private int width, height;
    /**
     * Sent as an extra to the detail screen, and it also decides whether clicks are reported to
     * Insights.
     */
    private String algoliaQueryId;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private List<ModuleItem> moduleItems;
    private List<ArticleListItem> articles;

    /**
     * Only position 0 counts, and withHeader is not checked here, so callers must combine the two
     * themselves.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    public List<ArticleListItem> getArticles() {
        return articles;
    }

    public RecommendListAdapter(Context context, List<ModuleItem> moduleItems, boolean withHeader) {
        this.context = context;
        this.moduleItems = moduleItems;
        this.inflater = LayoutInflater.from(context);
        this.withHeader = withHeader;
    }

    public RecommendListAdapter(Context context, List<ArticleListItem> items) {
        this.context = context;
        articles = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Opens the detail screen with the article id and the current query id as extras. Only when a
     * query id is set does it log the click along with the position passed in from binding.
     */
    private void startArticleDetail(Long articleId, int position) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        context.startActivity(intent);

        if (!TextUtils.isEmpty(algoliaQueryId)) {
            Insights.shared().clickedObjectIDsAfterSearch("prod_hub_post", algoliaQueryId,
                    new EventObjects.IDs("hub_post_" + articleId),
                    Arrays.asList(position));
        }

    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public void setDimensofViewAsDP(int pwidth, int pheight) {
        this.width = pwidth;
        this.height = pheight;
    }

    /**
     * Keeps the caller's list by reference after an unchecked cast, so later addModuleItems calls
     * append to that same list.
     */
    public void setModuleItems(List<? extends ModuleItem> pmoduleItems) {
        this.moduleItems = (List<ModuleItem>) pmoduleItems;
        this.notifyDataSetChanged();
    }

    public void setArticles(ArrayList<? extends ArticleListItem> particles) {
        this.articles = (List<ArticleListItem>) particles;
        this.notifyDataSetChanged();
    }

    /**
     * moduleItems must already be set; appended items cause a full redraw, not a ranged insert
     * notification.
     */
    public void addModuleItems(List<? extends ModuleItem> pmoduleItems) {
        this.moduleItems.addAll(pmoduleItems);
        this.notifyDataSetChanged();
    }

    public void addArticles(ArrayList<? extends ArticleListItem> particles) {
        this.articles.addAll(particles);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and regular items share one layout; the header look comes only from the layout
        // params and icon set in onBindViewHolder.
        View view = inflater.inflate(R.layout.item_article, viewGroup, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        return myHolder;
    }

    @Override
    public int getItemCount() {
        // moduleItems wins when both lists are set; with neither set, the list is empty.
        if (moduleItems != null) {
            return this.moduleItems.size();
        } else if (articles != null) {
            return this.articles.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader) {
            return !isHeader(position) ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_HEADER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myHolder, final int position) {

        TableRow.LayoutParams params;
        FrameLayout.LayoutParams imageParam;
        // There are three sizing cases. The header fills the width with a 200 tall image. With no
        // dimensions set, the card fills the width with a 200 by 120 image. Otherwise card and
        // image use the given size, so setDimensofViewAsDP(150, 100) gives a card dpToPx(150) wide
        // and an image of dpToPx(150) by dpToPx(100).
        if (withHeader && isHeader(position)) {

            params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            imageParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(200));

        } else if (width == 0 || height == 0) {
            params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            imageParam = new FrameLayout.LayoutParams(AppUtils.dpToPx(200),
                    AppUtils.dpToPx(120));

        } else {
            params = new TableRow.LayoutParams(
                    AppUtils.dpToPx(width), TableRow.LayoutParams.WRAP_CONTENT);
            imageParam = new FrameLayout.LayoutParams(AppUtils.dpToPx(width),
                    AppUtils.dpToPx(height));

        }
        // The 2.5 margins are converted as floats and then cut to whole pixels by the int cast.
        params.setMargins(AppUtils.dpToPx(4), (int) AppUtils.dpToPxFloat(2.5f), AppUtils.dpToPx(4),
          (int) AppUtils.dpToPxFloat(2.5f));

        myHolder.container.setLayoutParams(params);
        myHolder.iv_item.setLayoutParams(imageParam);

        // Both branches set the play icon explicitly because holders are reused, and a reused
        // holder would otherwise keep the previous row's visibility.
        if (moduleItems != null) {
            // This list must hold only PostModuleItem instances; any other ModuleItem type fails
            // this cast.
            final PostModuleItem item = (PostModuleItem) moduleItems.get(position);
            if (item != null) {
                String media = item.item.media_url;
                if (media != null && !media.isEmpty()) {
                    myHolder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_play.setVisibility(View.GONE);
                }
                if (item.item.image != null && !item.item.image.isEmpty()) {
                    ImageLoader.with(context).load(item.item.image).dontAnimate()
                      .error(R.drawable.ic_placeholder_image).placeholder(R.drawable.ic_placeholder_image)
                      .into(myHolder.iv_item);
                } else {
                    // With no image, a fixed-size placeholder is loaded. In header mode both
                    // override arguments flip on isHeader together, giving 200 by 200 for the
                    // header and 120 by 120 for other rows. Without header mode every row gets 120
                    // by 120.
                    if (withHeader) {
                        ImageLoader.with(context).load(R.drawable.ic_placeholder_image).dontAnimate()
                          .override(AppUtils.dpToPx((isHeader(position) ? 200 : 120)), AppUtils
                          .dpToPx(!isHeader(position) ? 120 : 200)).into(myHolder.iv_item);
                    } else {
                        ImageLoader.with(context).load(R.drawable.ic_placeholder_image).dontAnimate()
                          .override(AppUtils.dpToPx(120), AppUtils.dpToPx(120)).into(myHolder.iv_item);
                    }
                }

                myHolder.tv_item_name.setText(item.item.title);
                // The listener captures this bind's item and position, so a click reports the
                // position the row had when it was last bound.
                myHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startArticleDetail(item.item.id, position);

                    }
                });
                // Runs after the media check, so the header never shows the play icon whatever its
                // media_url holds.
                if (withHeader && isHeader(position)) {
                    myHolder.iv_play.setVisibility(View.GONE);
                    myHolder.tv_item_name.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                      .getDrawable(context, R.drawable.ic_light_home_news), null, null, null);
                }
            }
        }
        // Checked separately from the moduleItems block rather than as an else branch.
        if (articles != null) {
            final ArticleListItem article = articles.get(position);
            if (article != null) {
                String media = article.media_url;
                if (media != null && !media.isEmpty()) {
                    myHolder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_play.setVisibility(View.GONE);
                }

                // Emphasis tags are rewritten to bold before HTML parsing, so "a <em>red</em> car"
                // shows "red" in bold.
                myHolder.tv_item_name.setText(Html
                  .fromHtml(article.title.replace("<em>", "<b>").replace("</em>", "</b>")));
                ImageLoader.with(context).load(article.image)
                  .error(R.drawable.ic_placeholder_image)
                  .placeholder(R.drawable.ic_placeholder_image).dontAnimate().into(myHolder.iv_item);

                myHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startArticleDetail(article.id, position);

                    }
                });
            }

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name;
        public LinearLayout container;
        public ImageView iv_item, iv_play;

        /**
         * Views are found directly rather than through ButterKnife; the card_view node must be a
         * LinearLayout for this assignment to work.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            container = view.findViewById(R.id.card_view);
            iv_item = view.findViewById(R.id.iv_item);
            iv_play = view.findViewById(R.id.iv_play);
        }
    }
}
