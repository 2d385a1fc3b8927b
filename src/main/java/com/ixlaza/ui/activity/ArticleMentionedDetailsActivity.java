/*
 * Shows the products mentioned in an article. The activity takes a parcelable list from its extras
 * and passes it into the fragment's arguments under the same key. The fragment reads the list back
 * in onCreate and creates its adapter there. In onCreateView it inflates a view binding, attaches
 * the adapter to the RecyclerView and gives it the products. The binding is released in
 * onDestroyView.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.databinding.FragmentMentionedBinding;
import com.ixlaza.model.marketplace.article.ArticleProductListEntry;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.ui.adapter.ArticleMentionedPreviewAdapter;

import java.util.ArrayList;

public class ArticleMentionedDetailsActivity extends BaseActivity {

    public static final String TAG_MENTIONED_PRODUCTS = "mentioned";
    ArrayList<ArticleProductListEntry> displayed_products;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();

        displayed_products = b.getParcelableArrayList(TAG_MENTIONED_PRODUCTS);
        PlaceholderFragment fragment = PlaceholderFragment.newInstance(displayed_products);

        // The fragment is added on every onCreate, including when the activity is recreated from
        // saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container_base, fragment)
                .commit();

        setActionBarTitleWithBack(getString(R.string.mentioned_cap));
    }

    public static class PlaceholderFragment extends Fragment {
        ArticleMentionedPreviewAdapter articleMentionedDetailsAdapter;
        FragmentMentionedBinding binding;
        RecyclerView recyclerView;
        ArrayList<ReferencedProduct> displayed_products;

        /**
         * The list goes into the fragment's arguments, so the fragment can read it back in
         * onCreate after recreation.
         */
        public static PlaceholderFragment newInstance(ArrayList<ArticleProductListEntry> mentioned_products) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList(TAG_MENTIONED_PRODUCTS, mentioned_products);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Read in onCreate rather than onCreateView, so the list is loaded once per fragment
            // instance and reused for each new view.
            displayed_products = getArguments().getParcelableArrayList(TAG_MENTIONED_PRODUCTS);
            articleMentionedDetailsAdapter = new ArticleMentionedPreviewAdapter(getActivity());
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            binding = FragmentMentionedBinding.inflate(inflater, container, false);
            recyclerView = binding.recyclerView;


            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(articleMentionedDetailsAdapter);

            // The products are set after the adapter is attached, each time the view is inflated.
            articleMentionedDetailsAdapter.setMentionedProducts(displayed_products);

            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The binding holds the destroyed view hierarchy, so it is released; the next
            // onCreateView inflates a new one.
            binding = null;
        }
    }
}
