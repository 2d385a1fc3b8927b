/*
 * Pages through a list of image URLs in a ViewPager, creating a view for each page on demand and
 * removing it when the pager drops the page. Each page's image reports taps through an optional
 * OnPhotoClickListener. The listener may be set at any time, because it is read when the click
 * happens.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    Context mContext;

    LayoutInflater mLayoutInflater;

    List<String> urlList;

    OnPhotoClickListener onPhotoClickListener;


    public ImagePagerAdapter(Context context, List<String> urlList) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        return this.urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_image_pager, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onPhotoClick(v, position);
                }
            }
        });
        // Null or empty URLs leave the image view blank. Other URLs are decoded at 1024 by 768,
        // without the memory cache or a fade-in.
        if (!TextUtils.isEmpty(urlList.get(position))) {
            ImageLoader.with(mContext)
                    .load(urlList.get(position))
                    .skipMemoryCache(true)
                    .override(1024,768)
                    .dontAnimate()
                    .into(imageView);
        }

        // The page has to be attached to the container here, and destroyItem later removes the
        // same view.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, int position);
    }
}
