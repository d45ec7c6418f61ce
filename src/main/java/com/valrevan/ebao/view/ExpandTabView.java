/*
 * Row of equal-width filter tabs, each opening its panel in a full-screen dimmed popup placed
 * under the row. setValue builds the tabs, and openIndex records which one is open. Closing always
 * goes through PopupWindow dismissal, and the dismiss listener's panelClosed unchecks the tab,
 * calls hide on the panel and removes it from the popup. A panel is moved into the popup only
 * while it is open.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.valrevan.kf.R;

import java.util.ArrayList;

/**
 * A row of filter tabs. Each tab (a ToggleButton R.id.tBtn inside its own item view, so
 * getChildAt(i) is tab i) drops down its panel below the row; tapping the open tab again, or
 * onPressBack, closes it. Panels that implement ViewBaseAction are told when they show and hide.
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * Parallel with panels: the button at i opens the panel at i.
	 */
	private final ArrayList<ToggleButton> buttons = new ArrayList<>();
	private final ArrayList<View> panels = new ArrayList<>();
	private PopupWindow popup;
	private FrameLayout popupContainer;
	/**
	 * -1 means no panel is open.
	 */
	private int openIndex = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The two lists are parallel: textArray.get(i) is the title of the tab that opens
	 * viewArray.get(i).
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Calling setValue again replaces all tabs, so any earlier indexes no longer apply.
		removeAllViews();
		buttons.clear();
		panels.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < viewArray.size(); i++) {
			View item = inflater.inflate(R.layout.expand_tab_item, this, false);
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			addView(item, lp);
			ToggleButton button = (ToggleButton) item.findViewById(R.id.tBtn);
			// Tabs without a title get an empty one; the number of panels decides how many tabs
			// there are.
			String title = i < textArray.size() ? textArray.get(i) : "";
			button.setText(title);
			// ToggleButton shows textOn or textOff when its checked state changes, so both must
			// hold the title or the label would change.
			button.setTextOn(title);
			button.setTextOff(title);
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the open tab closes it; a tap on another tab switches straight to
					// that tab's panel.
					if (openIndex == index) {
						closePanel();
					} else {
						openPanel(index);
					}
				}
			});
			buttons.add(button);
			panels.add(viewArray.get(i));
		}
	}

	private void openPanel(int index) {
		// Dismissing the previous panel first runs panelClosed for it through the dismiss
		// listener.
		closePanel();
		// The popup and its container are created once and reused for every panel.
		if (popup == null) {
			popupContainer = new FrameLayout(getContext());
			// A translucent black fills the space under the panel, and tapping it closes the
			// panel.
			popupContainer.setBackgroundColor(0xb0000000);
			popupContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			popup = new PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popup.setBackgroundDrawable(new ColorDrawable(0));
			popup.setOutsideTouchable(false);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					panelClosed();
				}
			});
		}
		View panel = panels.get(index);
		// A view can have only one parent, so the panel is detached from any parent before it is
		// added.
		if (panel.getParent() instanceof ViewGroup) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		popupContainer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		openIndex = index;
		buttons.get(index).setChecked(true);
		if (panel instanceof ViewBaseAction) {
			((ViewBaseAction) panel).show();
		}
		// The popup is anchored under this row with no offset.
		popup.showAsDropDown(this, 0, 0);
	}

	private void closePanel() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	private void panelClosed() {
		// The guard makes a second call do nothing once openIndex is back to -1.
		if (openIndex >= 0) {
			View panel = panels.get(openIndex);
			if (panel instanceof ViewBaseAction) {
				((ViewBaseAction) panel).hide();
			}
			buttons.get(openIndex).setChecked(false);
			popupContainer.removeAllViews();
			openIndex = -1;
		}
	}

	/**
	 * Closes the open panel. Returns false when none was open, so the screen can handle Back
	 * itself.
	 */
	public boolean onPressBack() {
		// closePanel dismisses the popup, and panelClosed then makes sure the tab and panel state
		// are reset.
		if (openIndex >= 0) {
			closePanel();
			panelClosed();
			return true;
		}
		return false;
	}

	/**
	 * An index outside the tabs is ignored.
	 */
	public void setTitle(String title, int position) {
		if (position >= 0 && position < buttons.size()) {
			ToggleButton button = buttons.get(position);
			button.setTextOn(title);
			button.setTextOff(title);
			button.setText(title);
		}
	}

	public String getTitle(int position) {
		if (position >= 0 && position < buttons.size() && buttons.get(position).getText() != null) {
			return buttons.get(position).getText().toString();
		}
		// An unknown index or a missing text gives an empty string.
		return "";
	}
}
