/*
 * Wraps an already built View as a fragment: the second constructor stores it in the inherited
 * mView, and onCreateView returns that view as is instead of inflating a layout.
 */
package com.valrevan.pharmacy.view.tabview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevan.pharmacy.base.fragment.BaseFragment;

public class ExpandViewFragment extends BaseFragment {

  public ExpandViewFragment(){
  }

  public ExpandViewFragment(View mCreateView){
    mView = mCreateView;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return mView;
  }
}
