/*
 * Builds the life-service screen once, caching it in the inherited view field, and fills its
 * single grid with a ShowAdapter whose item taps go to MyShowItemClickListener.
 */
package com.valrevan.ebao.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.home.adapter.ShowAdapter;
import com.valrevan.kf.R;
import com.jl.view.NoScrollGridView;

public class LifeServiceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps the same grid and listener when the fragment's
        // view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_life_service, null);
            //头部
            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.lifeserver);

            // This is the same listener class the home screen uses for its grids, so taps here are
            // handled the same way.
            MyShowItemClickListener listener = new MyShowItemClickListener(mContext);
            NoScrollGridView  top_GridView = (NoScrollGridView) view.findViewById(R.id.knowledge_si);
            ShowAdapter topAdapter = new ShowAdapter(mContext, 16777264);
            top_GridView.setAdapter(topAdapter);
            top_GridView.setOnItemClickListener(listener);
        }
        return view;
    }
}
