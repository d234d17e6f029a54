package com.landalia.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tabs' fragments.
 */
public class BaseFragment extends Fragment {
}
