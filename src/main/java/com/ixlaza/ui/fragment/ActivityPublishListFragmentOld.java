/*
 * Presents an activity that is completed by creating a product list. It shows the activity's title
 * and description, and its submit button opens UserProductListEditActivity for a result. When that
 * screen returns RESULT_OK under REQUEST_NEW_LIST, the fragment submits the activity through
 * ActivityApi with a fresh ActivityRequest. The activity is saved to instance state under
 * "activity" and read back in onCreateView, so it survives the fragment being recreated.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.ui.activity.UserProductListEditActivity;
import com.ixlaza.util.AppUtils;

public class ActivityPublishListFragmentOld extends ActivityFragmentOld {


   /**
    * Request code for the list editor; onActivityResult ignores results that carry any other code.
    */
   public static final int REQUEST_NEW_LIST = 501;
   @BindView(R.id.tv_activity_description)
   WebView description;
   @BindView(R.id.tv_activity_name)
   TextView name;
   @BindView(R.id.b_submit)
   Button submit;

   /**
    * Android recreates fragments through this constructor after a restore, so activity has to come
    * back from the saved state instead.
    */
   public ActivityPublishListFragmentOld() {
      // Required empty public constructor
   }

   @OnClick(R.id.b_submit)
   public void createButtonClicked() {
      Intent intent = new Intent(getActivity(), UserProductListEditActivity.class);
      intent.putExtra("fromActivity", true);
      startActivityForResult(intent, REQUEST_NEW_LIST);
   }

   @Override
   public ActivityRequest getRequest() {
      // Each call builds a new ActivityRequest and sets none of its fields.
      return new ActivityRequest();
   }

   /**
    * Returning here from the list editor with a successful result shows progress and submits this
    * activity with a new empty request.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The base class still receives every result, including ones with other request codes.
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != REQUEST_NEW_LIST || resultCode != Activity.RESULT_OK) {
         return;
      }
      Application.showProgressDialog();
      ActivityApi.getInstance().submitActivity(this.activity, getRequest());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_activity_publish_list_old, container, false);
      // The Unbinder goes into the inherited baseUnbinder field, and binding must run before name
      // and description are used below.
      baseUnbinder = ButterKnife.bind(this, v);
      // On recreation, the saved activity replaces whatever the field held.
      if (savedInstanceState != null) {
         activity = savedInstanceState.getParcelable("activity");
      }
      // With no activity, both views keep their layout defaults.
      if (activity != null) {
         name.setText(activity.getTitle());
         AppUtils.loadHtml(description, activity.getDescription());
      }
      return v;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Stored under the same key that onCreateView reads back.
      outState.putParcelable("activity", activity);
      super.onSaveInstanceState(outState);
   }
}
