/*
 * Lists InspectDetailListItem entries in item_inspect_detail rows, showing name, position,
 * specimen, specification, dosage form, dose, price, quantity and amount. After the values are
 * filled in, each label/value line whose value text is empty or "0.00" is hidden, so a row shows
 * only the fields that apply. Every row is disabled, so the list treats them as display only. A
 * fee-flag image set through setFeeFlagImagId appears only on the last row.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.myhosp.InspectDetailListItem;

import java.util.List;

public class InpsectDetailAdapter extends BaseAdapter
{

    private Context context;
    private List<InspectDetailListItem> list;
    /**
     * Drawable resource id; 0 or below means no fee image is shown.
     */
    int feeFlagImagId=0;
    public void setFeeFlagImagId(int feeFlagImagId) {
        this.feeFlagImagId = feeFlagImagId;
    }
    public InpsectDetailAdapter(Context context, List<InspectDetailListItem> list) {
        super();
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false for every item means ListView delivers no item clicks and draws no
        // selection highlight.
        return false;
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null)
        {
            holder=new ViewHolder();
            // Cached ViewHolder fields are filled once per inflated view and reused through the
            // view's tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_inspect_detail, null);
            holder.itemName=(TextView)convertView.findViewById(R.id.item_name);
            holder.position=(TextView)convertView.findViewById(R.id.inspect_position);
            holder.specimen=(TextView)convertView.findViewById(R.id.specimen);
            holder.specification=(TextView)convertView.findViewById(R.id.specification);
            holder.dosageForm=(TextView)convertView.findViewById(R.id.dosage_form);
            holder.dose=(TextView)convertView.findViewById(R.id.dose);
            holder.price=(TextView)convertView.findViewById(R.id.price);
            holder.number=(TextView)convertView.findViewById(R.id.number);
            holder.amount=(TextView)convertView.findViewById(R.id.amount);
            holder.feeTypeImageView = (ImageView) convertView.findViewById(R.id.feeTypeImageView);
            convertView.setTag(holder);

        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }

        holder.itemName.setText(list.get(position).getItemName());
        holder.position.setText(list.get(position).getPosition());
        holder.specimen.setText(list.get(position).getSpecimen());
        holder.specification.setText(list.get(position).getSpec());
        holder.dosageForm.setText(list.get(position).getDosageForms());
        holder.dose.setText(list.get(position).getDose());
        holder.price.setText("¥"+ list.get(position).getPrice());
        // Concatenation with "" turns the quantity into text; passing an int to setText would
        // instead be treated as a string resource id.
        holder.number.setText(""+list.get(position).getQuantity());
        holder.amount.setText("¥"+list.get(position).getAmount());
        // Looked up on every bind rather than cached in the holder; its children are the
        // label/value lines checked below.
        LinearLayout mItemLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);
        // The loop stops one short, so the last child is never shown or hidden here. E.g. 10
        // children means indexes 0 through 8 are checked. Each checked child must be a
        // LinearLayout whose second child (index 1) is the value TextView.
        for (int i = 0; i < mItemLinearLayout.getChildCount()-1; i++)
        {
            LinearLayout mChildLayout = (LinearLayout) mItemLinearLayout.getChildAt(i);
            TextView mValue = (TextView) mChildLayout.getChildAt(1);
            // Both branches set visibility, because a recycled row may have hidden lines left over
            // from the item it showed before.
            if(TextUtils.isEmpty(mValue.getText().toString()) || mValue.getText().toString().equals("0.00"))
            {
                mChildLayout.setVisibility(View.GONE);
            }
            else
            {
                mChildLayout.setVisibility(View.VISIBLE);
            }
        }
        // Only the final position shows the image, e.g. with 4 items only position 3, and only
        // when a positive id was set.
        if (position == list.size()-1 && feeFlagImagId >0)
        {
            holder.feeTypeImageView.setVisibility(View.VISIBLE);
            holder.feeTypeImageView.setImageResource(feeFlagImagId);
        }
        else
        {
            holder.feeTypeImageView.setVisibility(View.GONE);
        }
        return convertView;

    }
    /**
     * Holds the TextViews and fee image of one inflated row.
     */
    class ViewHolder{
        TextView itemName;
        TextView position;
        TextView specimen;
        TextView specification;
        TextView dosageForm;
        TextView dose;
        TextView number;
        TextView price;
        TextView amount;
        ImageView feeTypeImageView;
    }

}
