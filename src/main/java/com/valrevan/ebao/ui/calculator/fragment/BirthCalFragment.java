/*
 * Shows a menu view whose two entries launch BirthPlanCalculatorActivity and
 * BirthSubsidyCalculatorActivity; the fragment itself computes nothing. The root view is inflated
 * once, in whichever of onCreate or onCreateView runs first. It is kept in mView and handed back
 * on every later onCreateView. initView wires both click handlers right after that single
 * inflation, and hiding the fragment closes the soft keyboard.
 */
package com.valrevan.ebao.ui.calculator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.ui.calculator.BirthPlanCalculatorActivity;
import com.valrevan.ebao.ui.calculator.BirthSubsidyCalculatorActivity;
import com.valrevan.kf.R;
import com.jl.util.SoftInputUtils;

public class BirthCalFragment extends BaseFragment
{
    /**
     * Inflated at most once per fragment instance and reused by every onCreateView call, so the
     * listeners set in initView stay attached.
     */
    private View mView;

    @Override
    public void onAttach(Activity activity)
    {
        Log.i("BirthCalFragment", "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i("BirthCalFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // The parent passed to inflate only supplies layout parameters because attachToRoot is
        // false, so nothing is added to the activity here; onCreateView returns the view later.
        if (mView == null)
        {
            mView = getActivity().getLayoutInflater().inflate(R.layout.activity_syindex_calculator,
                    (ViewGroup) getActivity().findViewById(R.id.cal_content_detail), false);
            initView();
        }
    }

    @Override
    public void onResume()
    {
        Log.i("BirthCalFragment", "onResume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.i("BirthCalFragment", "onCreateView");
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.activity_syindex_calculator, container, false);
            initView();
        }
        // A reused view may still sit in an earlier container, and adding a view that already has
        // a parent makes the framework throw; clearing that parent's children detaches it first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
        {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("BirthCalFragment", "isVisibleToUser" + isVisibleToUser);
        // Visibility hints can arrive before the view exists, hence the null check; on hiding, the
        // keyboard shown for this view is dismissed.
        if (!isVisibleToUser && mView != null)
        {
            SoftInputUtils.closeInput(getActivity(), mView);
        }
    }

    @Override
    public void onPause()
    {
        Log.i("BirthCalFragment", "onPause");
        super.onPause();
    }

    @Override
    public void onStop()
    {
        Log.i("BirthCalFragment", "onStop");
        super.onStop();
    }

    /**
     * Must run after mView is assigned; each handler starts its target activity from the host
     * activity without extras.
     */
    private void initView()
    {
        mView.findViewById(R.id.jsTv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                startActivity(new Intent(getActivity(), BirthPlanCalculatorActivity.class));
            }
        });
        mView.findViewById(R.id.syTv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                startActivity(new Intent(getActivity(), BirthSubsidyCalculatorActivity.class));
            }
        });
    }

}
