/*
 * Extends the module articles tab activity without adding any behaviour; onCreate only calls the
 * superclass.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;

import com.ixlaza.ui.activity.ModuleArticlesTabsActivity;
import com.ixlaza.ui.adapter.RecommendListAdapter;

public class ArticlesModuleFragment extends ModuleArticlesTabsActivity{

    private RecommendListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
