/*
 * Shows a two-column picker: the left ListView lists groups and the right ListView lists the
 * children of the selected group, taken from a SparseArray keyed by group index. Both adapters are
 * built once in init over this view's own lists, so later changes refill groups and childrenItem
 * in place and move the adapters' selected positions. Tapping a left row swaps the right list's
 * contents. Tapping a right row records its name as the display text and reports the group index,
 * the child value and the name to the OnSelectListener. tEaraPosition and tBlockPosition hold the
 * current selection shared by all of these paths.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvafen.hosplibrary.R;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.view.TypeAdapter;
import com.valrevan.ebao.view.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class SecondRelateView extends LinearLayout implements ViewBaseAction {
    private ArrayList<ConditionType> groups = new ArrayList<ConditionType>();
    /**
     * Backs the right-hand adapter; its contents are changed only with clear and addAll when the
     * selected group changes, and the field is never reassigned.
     */
    private List<ConditionType> childrenItem = new ArrayList<ConditionType>();
    /**
     * Children per group, keyed by the group's index in groups; a missing key means the group has
     * no children.
     */
    private SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();

    private TypeAdapter earaListViewAdapter;
    private TypeAdapter plateListViewAdapter;

    /**
     * Index of the selected group, and below it the index of the selected child within
     * childrenItem; both start at 0.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    /**
     * Text returned by getShowText; it starts as this literal and becomes the name of the last
     * tapped child.
     */
    private String showString = "附近";

    private OnSelectListener mOnSelectListener;

    public SecondRelateView(Context context) {
        super(context);

        init(context);
    }

    public SecondRelateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Selects the group whose name equals the trimmed showArea and loads its children, then
     * selects the child whose name equals the trimmed showBlock. If a name is not found, its
     * position keeps its previous value. When the group is not found, the block search runs over
     * whatever children are already shown. A null argument makes the call do nothing.
     */
    public void updateShowText(String showArea, String showBlock) {
        if (showArea == null || showBlock == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            ConditionType item = groups.get(i);
            if (item == null)
                continue;
            if (showArea.trim().equals(item.getName())) {
                earaListViewAdapter.setSelectedPosition(i);

                childrenItem.clear();
                if (children.get(i) != null) {
                    childrenItem.addAll(children.get(i));
                }
                tEaraPosition = i;
                break;
            }
        }
        for (int i = 0; i < childrenItem.size(); i++) {
            ConditionType item = childrenItem.get(i);
            if (item == null)
                continue;
            if (showBlock.trim().equals(item.getName())) {
                plateListViewAdapter.setSelectedPosition(i);

                tBlockPosition = i;
                break;
            }
        }
        // Re-applies both positions to the adapters, including any position the searches left
        // unchanged.
        setDefaultSelect(tEaraPosition, tBlockPosition);
    }

    /**
     * Appends the given groups to the existing ones rather than replacing them, then shows the
     * children of the current group index. Null or empty groups make the call do nothing. With
     * null or empty children the groups are still added, but the right list stays as it was.
     */
    public void setListData(ArrayList<ConditionType> groups, SparseArray<List<ConditionType>> children) {
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
            if (earaListViewAdapter != null) {
                earaListViewAdapter.setSelectedPosition(tEaraPosition);
            }
            if (children == null || children.size() <= 0) {
                return;
            }
            this.children = children;
            // If the current group has no entry, childrenItem is not cleared and keeps its earlier
            // contents.
            if (children.get(tEaraPosition) != null) {
                childrenItem.clear();
                childrenItem.addAll(children.get(tEaraPosition));
            }
            if (plateListViewAdapter != null) {
                plateListViewAdapter.setSelectedPosition(tBlockPosition);
            }
        }
    }

    /**
     * At construction groups and children are still empty, so the children guard and the
     * showString lookup below are skipped, and showString keeps its initial literal.
     */
    private void init(final Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);

        ListView earaListView = (ListView) findViewById(R.id.listView);
        ListView plateListView = (ListView) findViewById(R.id.listView2);

        earaListViewAdapter = new TypeAdapter(context, groups, R.color.white, R.drawable.choose_eara_item_selector,
                R.layout.first_choose_item);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        earaListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
                // The child position is not reset. A group without children empties the right list.
                tEaraPosition = postion;

                childrenItem.clear();
                if (children.get(postion) != null) {
                    childrenItem.addAll(children.get(postion));
                }
                plateListViewAdapter.notifyDataSetChanged();
            }
        });
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TypeAdapter(context, childrenItem, R.color.transparentcolor,
                R.color.transparentcolor, R.color.type_selected, R.color.black);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                // Passes the current group index, the child's value and its name. showString is
                // updated even when no listener is set.
                ConditionType item = childrenItem.get(postion);
                showString = item.getName();
                if (mOnSelectListener != null)
                    mOnSelectListener.getValue(tEaraPosition, item.getValue(), showString);
            }
        });
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }

        // Only this initial text has the literal removed; names taken later from taps keep it.
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect(tEaraPosition, tBlockPosition);

    }

    /**
     * Stores both positions and pushes them to whichever adapters exist; the no-argument overload
     * resets both to 0.
     */
    public void setDefaultSelect(int tEaraPosition, int tBlockPosition) {
        this.tEaraPosition = tEaraPosition;
        this.tBlockPosition = tBlockPosition;
        if (earaListViewAdapter != null) {
            earaListViewAdapter.setSelectedPosition(this.tEaraPosition);
        }
        if (plateListViewAdapter != null) {
            plateListViewAdapter.setSelectedPosition(this.tBlockPosition);
        }
    }

    public void setDefaultSelect() {
        setDefaultSelect(0, 0);
    }

    public String getShowText() {
        return showString;
    }

    /**
     * Empty implementations required by ViewBaseAction.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public interface OnSelectListener {
        public void getValue(int positionTitle, String showText, String classify);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

}
