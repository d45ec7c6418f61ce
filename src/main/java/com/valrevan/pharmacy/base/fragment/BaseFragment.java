/*
 * Adds only one protected field, mView, for subclasses to keep their view in; there is no
 * lifecycle code.
 */
package com.valrevan.pharmacy.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the pharmacy fragments: mView is the view the fragment shows.
 */
public class BaseFragment extends Fragment {

    protected View mView;
}
