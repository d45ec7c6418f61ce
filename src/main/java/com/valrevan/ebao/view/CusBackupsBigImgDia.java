/*
 * Full-screen dialog that pages through large images in a ViewPager. setBigImgUrl builds one
 * tappable ImageView per URL and hands the views to the adapter. setInitIndex picks the page that
 * show() jumps to. Tapping any image closes the dialog.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valrevan.ebao.adapter.MyDiaVpAdapter;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class CusBackupsBigImgDia extends Dialog{

    private Context mContext;
    private ViewPager mPager;
    private ArrayList<ImageView> mImgs = new ArrayList<ImageView>();
    private MyDiaVpAdapter myDiaVpAdapter;

    public CusBackupsBigImgDia(Context context, int theme){
        super(context,theme);
        this.mContext = context;
        // The adapter is created here so setBigImgUrl can fill it before onCreate attaches it to
        // the pager.
        myDiaVpAdapter = new MyDiaVpAdapter();
        
    }
    
    /**
     * The page shown first; it is applied on every show().
     */
    private int index = 0;
    public void setInitIndex(int index){
    	this.index = index;
    }
    
    public void setBigImgUrl(String[] imgUrl){
    	
    	 // Replaces any earlier views, so repeated calls do not add pages twice. An empty array
    	 // leaves the pager with no pages.
    	 mImgs.clear();
        int lengh =  imgUrl.length;
         for (int i = 0; i < lengh; i++) {
         	ImageView img = new ImageView(mContext);
         	// Each view starts without an image and carries the URL resolved by
         	// ImageDisplayOptions as its tag.
         	img.setImageResource(0);
         	img.setTag(ImageDisplayOptions.getImageUrl(imgUrl[i]));
         	img.setScaleType(ImageView.ScaleType.FIT_XY);
         	img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap on any page dismisses the whole dialog.
					CusBackupsBigImgDia.this.dismiss();
				}
			});
         	mImgs.add(img);
         }
         myDiaVpAdapter.setData(mImgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bigimg_backups);
        mPager =(ViewPager) findViewById(R.id.big_img_backups);
        mPager.setAdapter(myDiaVpAdapter);
    }

    @Override
    public void show(){
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = UIUtils.getScreenHeight(mContext);
        lp.width = UIUtils.getScreenWidth(mContext);
        window.setAttributes(lp);
        
        // mPager exists only after onCreate, which super.show() triggers, so the page jump must
        // come last.
        mPager.setCurrentItem(index);
    }
}
