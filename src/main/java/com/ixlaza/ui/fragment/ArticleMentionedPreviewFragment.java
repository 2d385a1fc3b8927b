/*
 * Shows a gallery of products and a count label for them. The host must call setMentionedProducts
 * only after onCreateView has run, because that method writes to both views found there.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.ui.view.MentionedGridView;

import java.util.ArrayList;

public class ArticleMentionedPreviewFragment extends BaseFragment {
    MentionedGridView gallery;
    ArrayList<ReferencedProduct> displayed_products;
    TextView mentionedCount;

    public ArticleMentionedPreviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_article_mentioned_preview, container, false);
        gallery = (MentionedGridView) rootView.findViewById(R.id.mentionedGallery);
        mentionedCount = (TextView) rootView.findViewById(R.id.mentionedCount);
        return rootView;
    }

    public void setMentionedProducts(ArrayList<ReferencedProduct> products) {

        displayed_products = products;
        // An empty list leaves the gallery as it was, but the count label below is still set, so
        // it reads as zero.
        if (products.size() > 0)
        gallery.setMentionedProducts(displayed_products);
        // The size is turned into a String before formatting, so the resource's placeholder
        // receives text: 3 products become "3".
        mentionedCount.setText(String.format(getActivity().getResources().getString(R.string.article_mentioned), products.size()+""));

    }
}
