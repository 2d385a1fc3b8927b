/*
 * Shows the user's product lists as rows and adds one product to whichever list is tapped. On
 * success it closes the screen and returns the chosen list's title as the result. Each row shows
 * the list title, a product count, and either a cover photo or a 2x2 grid of the first four
 * product images. A tap sends the list id and product_id through ApiClient2, with a progress
 * dialog shown until a callback runs. The activity serves as both the image-loading context and
 * the screen that is finished.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.productlist.ProductAddedResponse;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SimpleProductListAdapters extends RecyclerView.Adapter<SimpleProductListAdapters.MyViewHolder> {

    public final LayoutInflater inflater;
    public final Activity activity;
    public List<ProductListModuleData> data;
    /**
     * The id of the product being added to a list. Only the three-argument constructor sets it.
     */
    public Long product_id;

    public SimpleProductListAdapters(Activity activity, List<ProductListModuleData> data,Long product_id) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        this.product_id= product_id;
    }

    /**
     * Starts with an empty, mutable list and leaves product_id unset.
     */
    public SimpleProductListAdapters(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ProductListModuleData list = data.get(position);
        if (list != null) {

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the request and dismissed in both callbacks, so
                    // either outcome clears it.
                    Application.showProgressDialog();
                    ApiClient2.getInstance().addProductToList(String.valueOf(list.id), String.valueOf(product_id), new ApiCallback<ProductAddedResponse>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            // On failure only the dialog is dismissed, and the screen stays open
                            // so another list can be tapped.
                            Application.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(ProductAddedResponse productAddedResponse, Response response) {
                            Application.dismissProgressDialog();
                            // Returns RESULT_OK with the tapped list's title under list_selected,
                            // then finishes the activity so its caller receives that result.
                            Intent intent = new Intent();
                            intent.putExtra("list_selected", list.title);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    });
                }
            });

            holder.tv_list_title.setText(list.title);
            // A list holding 3 products shows "3 " followed by the products_cap string. The
            // products list must be non-null here.
            holder.tv_products.setText(String.format("%d %s", list.products.size(), activity.getString(R.string.products_cap)));


            // A cover photo takes priority. The cover is shown and all four grid images are
            // hidden, so a recycled row never shows both.
            if (list.isNotEmpty(list.cover_photo)) {

                holder.image_cover.setVisibility(View.VISIBLE);

                for (ImageView iv : holder.group_iv)
                    iv.setVisibility(View.GONE);

                ImageLoader.with(activity)
                        .load(list.cover_photo)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .skipMemoryCache(true)
                        .into(holder.image_cover);

            } else {

                // Without a cover, the four grid images take the cover's place.
                holder.image_cover.setVisibility(View.GONE);

                for (ImageView iv : holder.group_iv)
                    iv.setVisibility(View.VISIBLE);

                // Each of the four thumbnails is rounded only at its own outer corner of the 2x2 grid
                for (int i = 0; i < holder.group_iv.size(); i++) {
                    // A slot past the end of products, such as slots 2 and 3 for a list of two, is
                    // given an empty load source instead of a product image.
                    switch (i) {
                        case 0:
                            ImageLoader.with(activity)
                                    .load((list.products.size() > i) ? list.products.get(i).image : "")
                                    .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP_LEFT))
                                    .placeholder(R.drawable.ic_placeholder_image)
                                    .error(R.drawable.ic_placeholder_image)
                                    .skipMemoryCache(true)
                                    .into(holder.group_iv.get(i));
                            break;
                        case 1:
                            ImageLoader.with(activity)
                                    .load((list.products.size() > i) ? list.products.get(i).image : "")
                                    .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))
                                    .placeholder(R.drawable.ic_placeholder_image)
                                    .error(R.drawable.ic_placeholder_image)
                                    .skipMemoryCache(true)
                                    .into(holder.group_iv.get(i));
                            break;
                        case 2:
                            ImageLoader.with(activity)
                                    .load((list.products.size() > i) ? list.products.get(i).image : "")
                                    .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT))
                                    .placeholder(R.drawable.ic_placeholder_image)
                                    .error(R.drawable.ic_placeholder_image)
                                    .skipMemoryCache(true)
                                    .into(holder.group_iv.get(i));
                            break;
                        case 3:
                            ImageLoader.with(activity)
                                    .load((list.products.size() > i) ? list.products.get(i).image : "")
                                    .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT))
                                    .placeholder(R.drawable.ic_placeholder_image)
                                    .error(R.drawable.ic_placeholder_image)
                                    .skipMemoryCache(true)
                                    .into(holder.group_iv.get(i));
                            break;
                    }

                }
            }

        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_product_list must contain every id that MyViewHolder binds, or binding throws when
        // the holder is created.
        View itemView = inflater.inflate(R.layout.item_product_list, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_cover) public ImageView image_cover;
        @BindView(R.id.tv_list_title) public TextView tv_list_title;
        @BindView(R.id.tv_products) public TextView tv_products;
        @BindView(R.id.container) public View container;
        @BindViews({R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4}) public List<ImageView> group_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills all five annotated fields from the inflated row before the holder is bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
