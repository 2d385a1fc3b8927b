/*
 * Shows the user's bookmarked products in a two-column grid. onCreate binds the layout, shows a
 * progress dialog and asks ApiClient2 for the bookmarks, and the two onEvent overloads handle the
 * outcome and hide the dialog. A BookmarksEvent fills the grid with each bookmark's product; an
 * ErrorEvent7 shows an error dialog whose button closes the activity.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.BookmarksEvent;
import com.ixlaza.api.ApiEvents.ErrorEvent7;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.Bookmark;
import com.ixlaza.ui.adapter.ProductsGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountsSettingsBookmarksActivity extends BaseActivity {

  ProductsGridAdapter adapter;

  @BindView(R.id.rv_items)
  RecyclerView rv_items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_accounts_settings_bookmarks);
    ButterKnife.bind(this);
    setActionBarTitleWithBack(getString(R.string.my_bookmarks_cap));
    // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so items stack
    // down two columns.
    StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, 1);
    rv_items.setLayoutManager(lm);
    rv_items.setHasFixedSize(true);
    showProgressDialog();
    // The progress dialog stays up until one of the onEvent handlers hides it.
    ApiClient2.getInstance().getBookmarks();
  }

  public void onEvent(BookmarksEvent event) {
    hideProgressDialog();
    // A null result leaves the grid with no adapter, so nothing is shown and no error is raised.
    if (event.result != null) {
      List products = new ArrayList<>();
      // Keeps only each bookmark's product, in the order the results list gives; a fresh adapter
      // is built on every event rather than updating an existing one.
      for (Bookmark b : event.result.results) {
        products.add(b.product);
      }
      adapter = new ProductsGridAdapter(this, products, true);
      rv_items.setAdapter(adapter);
    }
  }

  public void onEvent(ErrorEvent7 event) {
    hideProgressDialog();
    // Uses the server's message when it is present and non-empty, otherwise the local bookmarks
    // error string; in both branches pressing the dialog button finishes the activity.
    if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
      showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    } else {
      showError(getString(R.string.error_on_bookmarks_get), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    }
  }
}
