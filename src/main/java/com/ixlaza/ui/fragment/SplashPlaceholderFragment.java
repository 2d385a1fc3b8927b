/*
 * Shows the splash layout through view binding and holds no other state; the binding lives only
 * between onCreateView and onDestroyView.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlaza.databinding.FragmentSplashBinding;

public class SplashPlaceholderFragment extends Fragment {

    private FragmentSplashBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSplashBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped here so that the fragment does not keep the destroyed view hierarchy alive while
        // it stays around.
        binding = null;
    }
}
