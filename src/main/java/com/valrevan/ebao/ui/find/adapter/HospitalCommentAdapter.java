/*
 * Shows each hospital evaluation as one list row with its text, time, user name, a rating parsed
 * from the grade string and an optional grid of images. setHospEvaluations copies the caller's
 * list into the adapter's own list and asks the list to redraw; getCount and getView read only
 * that copy. Each row's expanded or collapsed state is kept in a map keyed by position, so a
 * recycled row view gets the right state back when it is bound to a new position. A Runnable
 * posted after binding checks the laid-out line count to decide whether the expand button is
 * shown.
 */
package com.valrevan.ebao.ui.find.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valrevan.app.vo.assistant.HospEvaluation;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalCommentAdapter extends BaseAdapter {
    
    private List<HospEvaluation> hospEvaluations = new ArrayList<HospEvaluation>();
    private Context mContext;
    /**
     * Keys are adapter positions; SparseBooleanArray.get returns false for a position never
     * stored, so every row starts collapsed.
     */
    private SparseBooleanArray mSelectMap=new SparseBooleanArray();//用于记录展开收起效果
    /**
     * A Handler made with no arguments binds to the Looper of the thread that constructs it, so
     * the adapter must be built on a thread with a Looper, such as the UI thread, for the posted
     * line-count checks to run there.
     */
    private Handler handler=new Handler(); //专门用来计算TextView的行数
    
    public HospitalCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is copied, not kept, so later changes to the caller's list do not reach the adapter
     * until this is called again; passing null makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void setHospEvaluations(List<HospEvaluation> hospEvaluations) {
        this.hospEvaluations.clear();
        this.hospEvaluations.addAll(hospEvaluations);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hospEvaluations == null ? 0 : hospEvaluations.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Gives no item or id for any position; code that needs a row's evaluation must use the
        // position with its own copy of the list.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Finds each child view only once per inflated row and keeps them in the tag, so a
        // recycled row reuses the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
            holder.contentTV = (TextView) convertView.findViewById(R.id.contentTV);
            holder.tv_left = (TextView)convertView.findViewById(R.id.tv_left);
            holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
            holder.gradeRb = (RatingBar)convertView.findViewById(R.id.gradeRb);
            holder.tBtn = (ToggleButton)convertView.findViewById(R.id.tBtn);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Copied into final locals so the anonymous listener and Runnable below can capture this
        // row's views.
        final TextView textView = holder.contentTV;
        

        final ToggleButton tBtn = holder.tBtn;

        HospEvaluation evaluation = hospEvaluations.get(position);
        // Both branches set visibility because a recycled row may still be hidden from an earlier
        // position with empty content; null and "" both count as empty.
        if (TextUtils.isEmpty(evaluation.getContent())) {
            holder.contentTV.setVisibility(View.GONE);
        } else {
            holder.contentTV.setVisibility(View.VISIBLE);
            holder.contentTV.setText(evaluation.getContent());
        }
        
        holder.timeTv.setText(evaluation.getEval_time());

        holder.tv_left.setText(evaluation.getUsername());
        // A grade such as "4.5" gives 4.5 stars; a null or non-numeric grade throws inside the try
        // and leaves the rating at 0.
        float grade = 0;
		try {
			grade = Float.valueOf(evaluation.getGrade());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.gradeRb.setRating(grade);

		List<String> images = evaluation.getImages();
		// A new CommentImageAdapter is made on every bind, so the grid always shows this row's
		// images and never those of the row view's earlier position.
		if (images == null || images.size() <= 0) {
			holder.gridView.setVisibility(View.GONE);
		} else {
			holder.gridView.setVisibility(View.VISIBLE);
			// 设置图片
			CommentImageAdapter imageAdapter = new CommentImageAdapter(mContext);
			imageAdapter.setImages(images);
			holder.gridView.setAdapter(imageAdapter);
		}

        // The listener is replaced before setChecked below, so the state restore runs this
        // position's listener and not one captured for an earlier position of the same row view.
        tBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Expanding uses the current line count as the limit; collapsing goes back to two
                // lines, which matches the threshold the Runnable uses to hide the button.
                if ( b ) {
                    //全文,设置最大行数
                    int lineCount = textView.getLineCount();
                    textView.setMaxLines(lineCount);
                } else {
                    //默认两行
                    textView.setMaxLines(2);
                }
                //记录点击状态
                mSelectMap.put(position, b);
            }
        });
        
        //未记录过的位置默认为收起
        tBtn.setChecked(mSelectMap.get(position));
        //专门用来计算TextView的行数
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getLineCount returns 0 until the TextView has a layout, so the check is posted
                // to run after the current message, by which time the row has usually been
                // measured; two or fewer lines need no button.
                if ( textView.getLineCount() <= 2 ) {
                    tBtn.setVisibility(View.GONE);
                } else {
                    tBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // The row is returned before the posted check runs, so the button's visibility may change
        // just after the row first appears.
        return convertView;
    }
    /**
     * Holds the child views of one inflated row, stored as that row's tag.
     */
    class ViewHolder {
        TextView contentTV;
        TextView tv_left;
        TextView timeTv;
        RatingBar gradeRb;
        ToggleButton  tBtn;
        GridView gridView;
    }
}
