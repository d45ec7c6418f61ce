/*
 * Pins section rows without a real child view. After the normal children are drawn, dispatchDraw
 * finds the nearest pinned position at or above the first visible row. It gets a view for that
 * position from the adapter, measures it to the list's inner width and draws it over the top. The
 * overlay moves up by the overlap with the next pinned row below it, and a gradient shadow can be
 * drawn beneath it. Nothing is pinned unless the adapter, or the one wrapped for header views,
 * implements PinnedSectionListAdapter.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.valrevan.ebao.view.AutoListView;

/**
 * An AutoListView whose section rows (the view types the adapter calls pinned) stay at the top
 * while their items scroll under them; the next section pushes the previous one out.
 */
public class PinnedSectionListView extends AutoListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean shadowVisible = true;
    /**
     * A top-to-bottom gradient between the two given colours, drawn just under the pinned overlay.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x30000000, 0x00000000});
    /**
     * Handed back to the adapter as the convert view on each draw, so the adapter may rebind it
     * instead of creating a new view every frame.
     */
    private View pinnedView;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /**
     * ListView wraps the adapter in HeaderViewListAdapter once header or footer views exist, so
     * the wrapped adapter is checked. Returns null when neither implements
     * PinnedSectionListAdapter.
     */
    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * Positions use the outer adapter's numbering, headers included. Negative view types, which
     * HeaderViewListAdapter returns for header and footer rows, are never pinned. This expects
     * pinnedAdapter() to be non-null, which dispatchDraw checks first.
     */
    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        PinnedSectionListAdapter pinned = pinnedAdapter();
        return position >= 0 && position < adapter.getCount()
                && adapter.getItemViewType(position) >= 0
                && pinned.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no pinning adapter or no children, only the normal drawing happens.
        if (pinnedAdapter() == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // Walks back from the first visible row to its section. Example: first visible 7, sections
        // at 0 and 5: tries 7, 6, then stops at 5.
        int section = first;
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // Nothing is drawn when no section lies above. Nothing is drawn either when the first
        // visible row is itself a section still fully in place, since the real row already shows.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        pinnedView = getAdapter().getView(section, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact inner width and unspecified height, so the view takes its own natural height.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        // Laid out at the origin. Its place on screen comes from the canvas translate below.
        pinnedView.layout(0, 0, width, height);

        // Only the nearest following visible section matters. Example: overlay height 40, top
        // padding 0, next section's top at 25: 25 < 40, so offset becomes -15 and the overlay is
        // drawn 15 px above the top.
        int offset = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < offset + height) {
                    offset = top - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow starts at the overlay's bottom and is one sixth of its height tall, e.g.
            // 8 px for a 48 px overlay.
            shadow.setBounds(0, height, width, height + height / 6);
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
