/*
 * Inflates the shimmer layout through view binding and returns its root as the fragment's view,
 * dropping the binding in onDestroyView so it no longer holds the destroyed views.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlaza.databinding.ShimmerViewBinding;

public class ShimmerViewFragment extends Fragment {
    private ShimmerViewBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShimmerViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
