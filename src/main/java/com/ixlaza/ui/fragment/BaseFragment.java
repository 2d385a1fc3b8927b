package com.ixlaza.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import butterknife.Unbinder;

import com.ixlaza.ui.activity.BaseActivity;

/**
 * Base of the app's fragments. Subclasses keep the ButterKnife unbinder (or their view binding)
 * of the view they inflate in onCreateView; both are released when the view is destroyed.
 */
public class BaseFragment extends Fragment {

    protected Unbinder baseUnbinder;
    protected ViewBinding baseBinding;

    /**
     * The host activity; every screen of the app is a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
        baseBinding = null;
    }
}
