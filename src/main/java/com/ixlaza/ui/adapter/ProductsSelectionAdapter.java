/*
 * Shows products as rows with an image, a name, a highlight frame and a reviewed marker, and lets
 * the user pick a single product that has not yet been reviewed. The chosen index lives in
 * lastCheckedPos. Clicks and setSelectedPosition move it and rebind both the old and new rows, so
 * only one frame is highlighted. getSelectedData reads the chosen index back. The caller's
 * continue button is revealed once something is selected, including when a one-item list is
 * preselected in the constructor.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.List;

public class ProductsSelectionAdapter extends RecyclerView.Adapter<ProductsSelectionAdapter.MyViewHolder> {

    private final Context context;
    private List<ProductListItem> productListItems;
    /**
     * -1 means nothing is selected; otherwise it is an index into productListItems.
     */
    private int lastCheckedPos = -1;
    /**
     * The adapter only ever makes this button visible and never hides it.
     */
    private Button btnContinue;

    public ProductsSelectionAdapter(Context context, List<ProductListItem> productListItems, Button btnContinue) {
        this.context = context;
        this.productListItems = productListItems;
        this.btnContinue = btnContinue;
        if (productListItems != null) {
            // A single product is preselected at index 0. Unlike the click path, this does not
            // check user_review_id.
            if (productListItems.size() == 1) {
                lastCheckedPos = 0;
                btnContinue.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return productListItems == null ? 0 : productListItems.size();
    }

    public List<ProductListItem> getProductListItems() {
        return productListItems;
    }

    /**
     * Returns the product at the selected index, or null while lastCheckedPos is still -1.
     */
    public ProductListItem getSelectedData() {
        if (lastCheckedPos != -1) {
            return productListItems.get(lastCheckedPos);
        }
        return null;
    }

    /**
     * This moves the selection without the reviewed check and without touching the continue
     * button. For example, moving from 2 to 5 rebinds row 2 to drop its border, then row 5 to draw
     * it.
     */
    public void setSelectedPosition(int position) {
        int prev = lastCheckedPos;
        lastCheckedPos = position;
        if (prev != -1) {
            notifyItemChanged(prev);
        }
        notifyItemChanged(lastCheckedPos);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry skips the name and image, but still gets the highlight and reviewed-marker
        // handling below.
        ProductListItem productListItem = productListItems.get(position);
        if (productListItem != null) {
            holder.tv_product_name.setText(productListItem.name);
            if (productListItem.image != null) {
                // Each image is center-cropped and then circle-cropped. skipMemoryCache makes
                // Glide bypass its in-memory cache for every bind.
                ImageLoader.with(context)
                        .load(productListItem.image)
                        .transform(new CenterCrop(),
                                new CircleCrop()
                        ).skipMemoryCache(true).into(holder.iv_product);
            } else {
                // Clears the drawable so a recycled row does not keep showing the previous
                // product's picture.
                holder.iv_product.setImageDrawable(null);
            }
        }

        // Both branches are needed because holders are reused; otherwise a stale border would
        // appear on unselected rows.
        if (position == lastCheckedPos) {
            holder.fl_selection_container.setBackgroundResource(R.drawable.rounded_blue_border_button);
        } else {
            holder.fl_selection_container.setBackground(null);
        }

        // user_review_id also gates selection in onClick, so marked rows cannot be picked by
        // tapping.
        if (productListItem != null && productListItem.user_review_id != null) {
            holder.llReviewed.setVisibility(View.VISIBLE);
        } else {
            holder.llReviewed.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_editor_recyclerview, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * A non-static inner class, so clicks can read and update the adapter's list and selection
     * state directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_product)
        ImageView iv_product;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.fl_selection_container)
        FrameLayout fl_selection_container;
        @BindView(R.id.ll_reviewed)
        LinearLayout llReviewed;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the item is being removed or not yet laid out.
            // Reviewed products are ignored here.
            if (getAdapterPosition() != RecyclerView.NO_POSITION
                    && productListItems.get(getAdapterPosition()).user_review_id == null) {
                int previous = lastCheckedPos;
                lastCheckedPos = getAdapterPosition();
                // On the first pick, previous is -1 and there is no old row to redraw.
                if (previous != -1) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(lastCheckedPos);
                if (btnContinue != null) {
                    btnContinue.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
