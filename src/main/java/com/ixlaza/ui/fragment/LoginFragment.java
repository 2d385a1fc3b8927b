package com.ixlaza.ui.fragment;

import android.os.Bundle;

/**
 * The email sign-up / log-in form of the welcome screen: the same form as {@link LoginV3Fragment},
 * in register mode or log-in mode.
 */
public class LoginFragment extends LoginV3Fragment {

    public static LoginFragment newInstance(boolean registerMode) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("registerMode", registerMode);
        fragment.setArguments(bundle);
        return fragment;
    }
}
