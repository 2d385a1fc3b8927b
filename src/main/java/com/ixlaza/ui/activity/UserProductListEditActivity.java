/*
 * Lets the user create a new product list or edit an existing one, and in the create flow walks
 * them through adding products with captions. Submitting a non-empty title and description does
 * one of two things. In create mode it creates the list and starts a loop of product search, an
 * add-to-list call and a caption screen. In edit mode it updates the list and opens its detail
 * screen. The mode depends on whether a list id was passed in, and in edit mode the current title
 * and description are fetched and filled in when a loaded event arrives. The created list and the
 * count of captioned products are saved across recreation so the loop can go on.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.CreatedProductList;
import com.ixlaza.model.marketplace.productlist.ProductAddedResponse;
import com.ixlaza.model.marketplace.productlist.UpdateListRequest;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProductListEditActivity extends BaseActivity {

    /**
     * Request code for the product search screen; its OK result carries the chosen product under
     * "product".
     */
    public static final int ADD_NEW_PRODUCT = 550;
    /**
     * Request code for the caption screen, used only when fromActivity is set; each OK result
     * counts one more product toward the four needed.
     */
    public static final int ADD_CAPTION = 551;
    /**
     * The list returned by the create call; products are added to its id, so it must be set before
     * the add loop runs.
     */
    private UserProductListItem list;
    /**
     * Number of products whose caption screen returned OK in this flow; it picks the search hint
     * and triggers finishing at four.
     */
    private int addedProductCount;

    /**
     * Handles the create call; success hands off to the product-adding loop instead of closing the
     * screen.
     */
    class CreateListCallback extends ApiCallback<CreatedProductList> {

        /**
         * Reads the activity's newList field, because this class has none of its own.
         */
        private String getMessage() {
            if (newList) {
                return getString(R.string.list_created);
            } else {
                return getString(R.string.list_modified);
            }
        }

        @Override
        public void onSuccess(final CreatedProductList data, final Response response) {
            if (UserProductListEditActivity.this != null) {
                Application.dismissProgressDialog();
                Toast.makeText(UserProductListEditActivity.this, getMessage(), Toast.LENGTH_LONG).show();
                // Stored before addProductToList, because the add call in onActivityResult uses
                // list.id.
                list = data.created;
                AnalyticsTracker.trackListCreated(list.id, title.getText().toString(), description.getText().toString(), AppUtils.getUserId(UserProductListEditActivity.this));
                addProductToList();
            }
        }


        @Override
        public void onFailure(final RetrofitError error) {
            if (UserProductListEditActivity.this != null) {
                Application.dismissProgressDialog();
                Toast.makeText(UserProductListEditActivity.this, "ERROR", Toast.LENGTH_LONG).show();
                // Re-enabled so the user can retry, since onClick disabled it before sending.
                submit.setEnabled(true);
            }
        }

    }

    /**
     * Handles the update call; success leaves for the list's detail screen rather than adding
     * products.
     */
    class EditListCallback extends ApiCallback<Response> {

        private boolean newList;
        private Class clazz;

        public EditListCallback(final boolean newList, final Class clazz) {
            this.newList = newList;
            this.clazz = clazz;
        }

        private String getMessage() {
            if (newList) {
                return getString(R.string.list_created);
            } else {
                return getString(R.string.list_updated);
            }
        }

        @Override
        public void onSuccess(final Response response, final Response response2) {
            Application.dismissProgressDialog();

            // start activity productlist detail
            Intent intent = new Intent(UserProductListEditActivity.this, ProductListDetailActivity.class);
            // Uses the id given at launch, which is set in edit mode, the only mode that sends an
            // update.
            intent.putExtra("listId", listId);

            startActivity(intent);
            finish();
        }


        @Override
        public void onFailure(final RetrofitError error) {
            Application.dismissProgressDialog();
            Toast.makeText(UserProductListEditActivity.this, "ERROR", Toast.LENGTH_LONG).show();
            submit.setEnabled(true);
        }

    }

    /**
     * Null when no id was passed, which puts the screen in create mode; a value makes it edit
     * mode.
     */
    private Long listId;
    /**
     * Derived in onCreate from listId rather than saved; it picks the submit labels and which API
     * call onClick makes.
     */
    private boolean newList = true;

    private EditText title;
    private EditText description;
    private Button submit;
    /**
     * When set, the caption screen is started for a result so the four-product loop goes on here;
     * otherwise this screen finishes once the first caption screen opens.
     */
    private boolean fromActivity;
    private String preDefinedTitle;

    /**
     * Opens product search with a hint that matches progress: count 0 gives the first-product
     * hint, 1 the second, 2 the third, 3 the last, and any other count leaves the hint null.
     */
    public void addProductToList() {
        String hint = null;
        if (addedProductCount == 0) {
            hint = getString(R.string.add_a_product);
        } else if (addedProductCount==1){
            hint = getString(R.string.add_second_product);
        } else if(addedProductCount==2){
            hint = getString(R.string.add_third_product);
        } else if(addedProductCount==3){
            hint = getString(R.string.add_last_product);
        }
        SearchProductActivity.startActivity(this, "for_tag_product", hint, ADD_NEW_PRODUCT);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK are ignored, which leaves this screen open with no search running.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_NEW_PRODUCT) {
                final ProductListItem product = (ProductListItem) data.getParcelableExtra("product");
                Application.showProgressDialog();
                // Adds the chosen product to the created list; on failure it shows an error and
                // reopens search so the user can pick again.
                ApiClient2.getInstance().addProductToList(String.valueOf(list.id), String.valueOf(product.id), new ApiCallback<ProductAddedResponse>() {
                    @Override
                    public void onFailure(RetrofitError error) {
                        Application.dismissProgressDialog();
                        Toast.makeText(UserProductListEditActivity.this, "ERROR", Toast.LENGTH_LONG).show();
                        addProductToList();
                    }

                    @Override
                    public void onSuccess(ProductAddedResponse productAddedResponse, Response response) {
                        Application.dismissProgressDialog();
                        AnalyticsTracker.trackProductAdded(list.id, product.id, AppUtils.getUserId(UserProductListEditActivity.this));
                        Intent intent = new Intent(getBaseActivity(), AddACaptionActivity.class);
                        // The caption screen gets the new entry id from the add response, plus the
                        // list id and the product.
                        intent.putExtra("productEntryId", productAddedResponse.created.id);
                        intent.putExtra("listId", list.id);
                        intent.putExtra("product", product);
                        if (fromActivity) {
                            intent.putExtra("fromActivity", fromActivity);
                            startActivityForResult(intent, ADD_CAPTION);
                        } else {
                            startActivity(intent);
                            getBaseActivity().finish();
                        }
                    }
                });
            } else if (requestCode == ADD_CAPTION) {
                // Example: after the second caption the count becomes 2, the toast asks for 4 - 2
                // = 2 more, and search opens with the third-product hint.
                addedProductCount++;
                if (addedProductCount == 4) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getContext(), "You need to add " + (4 - addedProductCount) + " more product to finish activity", Toast.LENGTH_LONG).show();
                    addProductToList();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_product_list_edit);

        Bundle extras = getIntent().getExtras();

        // A recreated activity restores its state from the bundle and ignores the launch extras,
        // including preDefinedTitle.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("listId")) {
                listId = savedInstanceState.getLong("listId");
            }
            fromActivity = savedInstanceState.getBoolean("fromActivity");
            list = savedInstanceState.getParcelable("list");
            addedProductCount = savedInstanceState.getInt("addedProductCount");
        } else {
                if (extras != null) {
                    if(extras.containsKey("listId")){
                        listId = extras.getLong("listId");
                    }
                    if(extras.containsKey("fromActivity")){
                        fromActivity = extras.getBoolean("fromActivity");
                    }
                    if(extras.containsKey("preDefinedTitle")){
                        preDefinedTitle = extras.getString("preDefinedTitle");
                    }
                }
           }

        // A null listId means create mode, so newList keeps its default of true.
        if (listId == null) {
            setActionBarTitleWithBack(getString(R.string.create_a_list));
        } else {
            setActionBarTitleWithBack(getString(R.string.edit_list));
            newList = false;
        }

        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        description.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType
                .TYPE_TEXT_FLAG_MULTI_LINE);
        title.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        submit=((Button) findViewById(R.id.submit));
        // The submit label prompts the user to name the list while the description lacks focus,
        // and switches to create or update wording once it has focus.
        description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    if (newList) {
                        submit.setText(R.string.create_your_list);
                    } else {
                        submit.setText(R.string.update_your_list);
                    }
                } else {
                    submit.setText(R.string.name_your_list);
                }
            }
        });

        // A given title is filled in and focus moves to the description, which also switches the
        // submit label through the listener above.
        if(!TextUtils.isEmpty(preDefinedTitle)){
            title.setText(preDefinedTitle);
            description.requestFocus();
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required; an empty one shows an error and sends nothing.
                if (title.getText().toString().isEmpty()) {
                    getBaseActivity().showError(getString(R.string.list_no_title), false, null);
                    return;
                }
                if (description.getText().toString().isEmpty()) {
                    getBaseActivity().showError(getString(R.string.list_no_description), false, null);
                    return;
                }

                // Stays disabled until a callback fails, so a second tap cannot send a duplicate
                // create or update.
                submit.setEnabled(false);

                Application.showProgressDialog();
                if (newList) {
                    CreateListCallback callback = new CreateListCallback();

                    ApiClient2.getInstance().createProductList(title.getText().toString(), description.getText().toString(), callback);
                } else {
                    UpdateListRequest request = new UpdateListRequest();
                    request.title = title.getText().toString();
                    request.text = description.getText().toString();
                    EditListCallback callback = new EditListCallback(newList, UserProductListEditActivity.class);
                    ApiClient2.getInstance().updateProductList(listId, request, callback);
                }
            }
        });

        // An id of zero counts as no list to load; the fetched data arrives later in onEvent for
        // ProductListLoadedEvent.
        if (listId != null && listId != 0L) {
            showProgressDialog();
            ApiClient2.getInstance().getProductList(String.valueOf(listId));
        }
    }

    /**
     * Fills the fields from the fetched list; a null payload only hides the progress dialog.
     */
    public void onEvent(ApiEvents.ProductListLoadedEvent event){
        hideProgressDialog();
        if(event.data != null){
            title.setText(event.data.title);
            description.setText(event.data.text);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("fromActivity", fromActivity);
        // The created list and the products added so far, which the add loop goes on with.
        savedInstanceState.putParcelable("list", list);
        savedInstanceState.putInt("addedProductCount", addedProductCount);
        // listId is written only when set, matching the containsKey check in onCreate that leaves
        // it null in create mode.
        if (listId != null) {
            savedInstanceState.putLong("listId", listId);
        }
    }

    /**
     * Hides the progress dialog shown for the list fetch without touching the fields.
     */
    public void onEvent(ApiEvents.HideProgressEvent event){
        hideProgressDialog();
    }

    /**
     * Returns the activity itself, so anonymous listeners and callbacks, where this is the inner
     * object, can reach activity methods.
     */
    public BaseActivity getBaseActivity() {
        return this;
    }
}
