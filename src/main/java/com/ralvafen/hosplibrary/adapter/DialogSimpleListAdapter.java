/*
 * Shows a list of strings in dept_center_item rows. A leading "*" is stripped from the shown text,
 * and that row is coloured with edittext_hit. When phone masking is on, the text after the first
 * ASCII or full-width colon is coloured blue with a span. setBeans only swaps the list, so callers
 * must call notifyDataSetChanged themselves before the list redraws.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.model.DiagnoseDetailBean;

import java.util.List;

public class DialogSimpleListAdapter extends BaseAdapter
{
    private Context context;
    private List<String> beans;
    /**
     * When true, getView colours everything after the colon in rows that contain one.
     */
    private boolean bPhoneMask;

    public DialogSimpleListAdapter(Context ctx, List<String> data)
    {
        context = ctx;
        beans = data;
    }

    public void setbPhoneMask(boolean bPhoneMask)
    {
        this.bPhoneMask = bPhoneMask;
    }

    @Override
    public int getCount()
    {
        return beans.size();
    }

    public void setBeans(List<String> beans) {
        this.beans = beans;
    }

    @Override
    public Object getItem(int position)
    {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv;
        if (convertView == null)
        {
            // The root of dept_center_item must be a TextView, since it is cast directly.
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dept_center_item, parent, false);
        }
        else
        {
            tv = (TextView) convertView;
        }
        String text = beans.get(position);
        // Only the first character is checked: "*Name" shows as "Name" in the hint colour, while
        // "Na*me" is shown unchanged.
        if(beans.get(position).startsWith("*")){
            text=beans.get(position).substring(1);
            tv.setTextColor(context.getResources().getColor(R.color.edittext_hit));
        }
        tv.setText(text);
        if(bPhoneMask && (text.contains(":") || text.contains("：")))
        {
            SpannableString spanStr = new SpannableString(text);
            // For "Tel:123", indexOf gives 3, so the span covers indexes 4 through the end, i.e.
            // "123". If a full-width colon is present, its position wins; with only a full-width
            // colon, the ASCII lookup gives -1+1=0 and is then replaced.
            int indStart = text.toString().indexOf(":") +1;
            if(text.contains("："))
            {
                indStart = text.toString().indexOf("：") +1;
            }
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0294df")), indStart,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spanStr);
        }
        return tv;
    }


    public List<DiagnoseDetailBean> getBeans()
    {
        return null;
    }

}
