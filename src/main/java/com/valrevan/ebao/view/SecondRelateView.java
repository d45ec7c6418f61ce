/*
 * Two-column picker: the left list holds groups of ConditionType items, and the right list shows
 * the children of the selected group, taken from a SparseArray keyed by group index. Tapping a
 * group refills childrenItem and re-measures. Tapping a child stores its name in showString and
 * reports the group index, the child's value and that name to OnSelectListener. tEaraPosition and
 * tBlockPosition hold the current selection and are shared by the click handlers, updateShowText,
 * setListData and setDefaultSelect. The height cap MaxHeight is computed by the measuring helpers
 * and applied in onMeasure.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class SecondRelateView extends LinearLayout implements ViewBaseAction {
    private Context mContext;
    private ListView regionListView;
    private ListView plateListView;
    private ArrayList<ConditionType> groups = new ArrayList<>();
    /**
     * Children of the selected group; cleared and refilled in place whenever the group changes,
     * never reassigned.
     */
    private List<ConditionType> childrenItem = new ArrayList<>();
    /**
     * Children keyed by group index; setListData replaces the whole array.
     */
    private SparseArray<List<ConditionType>> children = new SparseArray<>();
    // 区域
    private TypeAdapter earaListViewAdapter;
    private TypeAdapter plateListViewAdapter;
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;

    // 显示值
    private int MaxHeight;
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MaxHeight is a pixel cap, and 0 means no cap, so the parent's spec is kept. Otherwise
        // the height is forced exactly, e.g. MaxHeight 960 measures the view at 960 px whatever
        // the parent allows.
        int expandSpec = MeasureSpec.makeMeasureSpec(MaxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, (MaxHeight == 0 ? heightMeasureSpec : expandSpec));

    }

    /**
     * change showText after has choosed item
     *
     * @param area 区域
     * @param block 板块
     */
    public void updateShowText(String area, String block) {
        // 修改区域、板块
        if (area == null || block == null) {
            return;
        }
        // position1 serves both lookups. If the area name matches no group, childrenItem and
        // tEaraPosition stay as they were, and the block is searched among the current children.
        int position1 = 0;
        for (int i = 0; i < groups.size(); i++) {
            ConditionType district = groups.get(i);
            if (district != null && area.trim().equals(district.getName())) {
                position1 = i;
                earaListViewAdapter.setSelectedPosition(position1);
                childrenItem.clear();
                if (children.get(position1) != null) {
                    childrenItem.addAll(children.get(position1));
                }
                tEaraPosition = position1;
                break;
            }
        }

        // Only the argument is trimmed; item names must match it exactly.
        for (int i = 0; i < childrenItem.size(); i++) {
            ConditionType blockItem = childrenItem.get(i);
            if (blockItem != null && block.trim().equals(blockItem.getName())) {
                position1 = i;
                plateListViewAdapter.setSelectedPosition(position1);
                tBlockPosition = position1;
                break;
            }
        }
        // Pushes both stored positions back to the adapters, including any left unchanged because
        // a name was not found.
        setDefaultSelect(tEaraPosition, tBlockPosition);
    }

    public void setListData(List<ConditionType> groups, SparseArray<List<ConditionType>> children) {
        // Null or empty groups leave the view untouched, even when children are supplied.
        if (groups == null || groups.size() <= 0) {
            return;
        }
        // Groups are appended, so a second call adds to the earlier entries rather than replacing
        // them.
        this.groups.addAll(groups);
        if (null != earaListViewAdapter) {
            earaListViewAdapter.setSelectedPosition(tEaraPosition);
        }

        // A null or empty children array keeps the previous mapping and child list.
        if (children != null && children.size() > 0) {
            this.children = children;
            if (children.get(tEaraPosition) != null) {
                childrenItem.clear();
                childrenItem.addAll(children.get(tEaraPosition));
            }
            if (null != plateListViewAdapter) {
                plateListViewAdapter.setSelectedPosition(tBlockPosition);
            }
        }

        // A null context takes the branch that drops the cap when the content is shorter than it.
        MearsureHeight(null, regionListView, plateListView);
    }

    /**
     * With a context, this only sets the cap to half the display height, without a relayout.
     * Without one, content shorter than the cap removes it (MaxHeight 0); otherwise the cap is
     * half the display. Example: 600 px of rows is below the 960 px cap on a 1920 px display, so
     * the cap is dropped. Any exception, such as a context that is not an
     * Activity, leaves MaxHeight unchanged.
     */
    private void MearsureHeight(Context context, ListView lv1, ListView lv2) {
        try {
            int height = Math.max(MearsureListViewHeight(lv1), MearsureListViewHeight(lv2));

            if (context != null) {
                // Initial sizing only sets the height, without a relayout
                Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
                MaxHeight = (int) (d.getHeight() * 0.5);
                return;
            } else {
                if (height != 0 && height < MaxHeight) {
                    MaxHeight = 0;
                } else {
                    Display d = ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay();
                    MaxHeight = (int) (d.getHeight() * 0.5);
                }
            }

            requestLayout();
            postInvalidate();
        } catch (Exception e) {

        }
    }

    private int MearsureListViewHeight(ListView lv) {
        int i = 0;

        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return 0;
        }

        // Each row is built without a recycled view, measured with a zero, unconstrained spec, and
        // its height added; three 120 px rows give 360.
        for (int size = 0; size < adapter.getCount(); size++) {
            View listItem = adapter.getView(size, null, lv);
            listItem.measure(0, 0);
            i += listItem.getMeasuredHeight();
        }

        return i;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        // groups is still empty here, so the selection is set without a change notification.
        earaListViewAdapter = new TypeAdapter(context, groups,
                R.color.white, R.drawable.choose_eara_item_selector,
                R.layout.first_choose_item);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switching groups refills the right-hand list and re-measures, which may drop or
                // restore the height cap.
                tEaraPosition = position;
                childrenItem.clear();
                if (children.get(position) != null) {
                    childrenItem.addAll(children.get(position));
                }
                plateListViewAdapter.notifyDataSetChanged();
                MearsureHeight(null, regionListView, plateListView);
            }
        });

        // During construction children is still the empty array from its initializer, so nothing
        // is added; the child list fills later through setListData or a group tap.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TypeAdapter(context, childrenItem,
                R.color.transparentcolor, R.color.transparentcolor,
                R.color.type_selected, R.color.black);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);

        plateListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The group index reported is tEaraPosition, together with the tapped child's
                // value and name.
                ConditionType conBlock = childrenItem.get(position);
                showString = conBlock.getName();

                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(tEaraPosition, conBlock.getValue(), showString);
                }
            }
        });

        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }

        // The 不限 text is removed from the label wherever it occurs.
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect(tEaraPosition, tBlockPosition);
        MearsureHeight(context, regionListView, plateListView);
    }

    /**
     * Stores both positions and pushes them to the adapters' highlights; updateShowText and the
     * no-argument overload go through here.
     */
    public void setDefaultSelect(int area, int block) {
        tEaraPosition = area;
        tBlockPosition = block;
        if (earaListViewAdapter != null) {
            earaListViewAdapter.setSelectedPosition(area);
        }

        if (plateListViewAdapter != null) {
            plateListViewAdapter.setSelectedPosition(block);
        }
    }

    /**
     * Selects the first group and its first child.
     */
    public void setDefaultSelect() {
        setDefaultSelect(0, 0);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Name of the last tapped child, or the initial label if none has been chosen yet.
     */
    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * position is the group index; value and showText come from the chosen child.
     */
    public interface OnSelectListener {
        void getValue(int position, String value, String showText);
    }
}
