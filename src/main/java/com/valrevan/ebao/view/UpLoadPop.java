/*
 * A full-screen popup over a translucent dark background shows the photo_pop layout, with cancel,
 * take-photo and choose-photo buttons all routed to this class's onClick.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valrevan.kf.R;

public class UpLoadPop extends PopupWindow implements View.OnClickListener {
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private Context mContext;

    public UpLoadPop(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_pop, null);
        view.findViewById(R.id.cancelBtn).setOnClickListener(this);
        view.findViewById(R.id.photoBtn).setOnClickListener(this);
        view.findViewById(R.id.selectBtn).setOnClickListener(this);

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as Back.
        setFocusable(true);
        setOutsideTouchable(true);//点击popWindow外部时消失
        // A background drawable is set so that touches outside the popup can dismiss it;
        // 0x90000000 is black with alpha 0x90 (144 of 255).
        setBackgroundDrawable(new ColorDrawable(0x90000000));

    }

    private void takePhoto() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
