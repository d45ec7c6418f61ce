// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): draws the data set as plain
// pie slices (no labels, no animation); a tap on a slice highlights it and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;

import java.util.List;

public class PieChart extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Legend legend = new Legend();
	private PieData data;
	private Highlight[] highlighted;
	private OnChartValueSelectedListener listener;
	private float holeRadiusPercent = 50f;
	private boolean drawHole = true;
	private float rotationAngle = 270f;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHoleRadius(float percent) {
		holeRadiusPercent = percent;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	/**
	 * Ignored here, so no description is ever drawn, unlike MPAndroidChart, which draws it on the
	 * chart.
	 */
	public void setDescription(String desc) {
	}

	/**
	 * Ignored, like setDrawXValues below: slice values and x labels are never drawn in this stub.
	 */
	public void setDrawYValues(boolean enabled) {
	}

	public void setDrawXValues(boolean enabled) {
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	/**
	 * Ignored, so a drag never spins the pie, unlike the library, where touch rotation can be
	 * turned on or off here.
	 */
	public void setRotationEnabled(boolean enabled) {
	}

	public void setUsePercentValues(boolean enabled) {
	}

	/**
	 * Ignored; this stub never draws a legend, whatever the Legend's position.
	 */
	public void setDrawLegend(boolean enabled) {
	}

	public Legend getLegend() {
		return legend;
	}

	/**
	 * Redraws at once with no animation, unlike the library, which animates the chart over the
	 * given milliseconds.
	 */
	public void animateX(int durationMillis) {
		invalidate();
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		listener = l;
	}

	public void setData(PieData data) {
		this.data = data;
		highlighted = null;
		invalidate();
	}

	public void clear() {
		data = null;
		highlighted = null;
		invalidate();
	}

	public void highlightValues(Highlight[] highs) {
		highlighted = highs;
		invalidate();
	}

	public void highlightTouch(Highlight high) {
		highlighted = high == null ? null : new Highlight[] { high };
		invalidate();
		if (listener == null) {
			return;
		}
		Entry e = high == null || data == null ? null : data.getDataSet().getEntryForXIndex(high.getXIndex());
		if (e == null) {
			listener.onNothingSelected();
		} else {
			listener.onValueSelected(e, high.getDataSetIndex());
		}
	}

	private float total(List<Entry> entries) {
		float sum = 0f;
		for (Entry e : entries) {
			sum += Math.abs(e.getVal());
		}
		return sum;
	}

	private boolean isHighlighted(int xIndex) {
		if (highlighted != null) {
			for (Highlight h : highlighted) {
				if (h != null && h.getXIndex() == xIndex) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getDataSet() == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		float sum = total(entries);
		if (sum <= 0f) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = Math.abs(e.getVal()) / sum * 360f;
			float r = isHighlighted(e.getXIndex()) ? radius : radius * 0.93f;
			oval.set(cx - r, cy - r, cx + r, cy + r);
			paint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || data == null || data.getDataSet() == null) {
			return true;
		}
		List<Entry> entries = data.getDataSet().getYVals();
		float sum = total(entries);
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
		double dist = Math.sqrt(dx * dx + dy * dy);
		if (sum <= 0f || dist > radius || (drawHole && dist < radius * holeRadiusPercent / 100f)) {
			highlightTouch(null);
			return true;
		}
		float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
		float rel = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
		float start = 0f;
		for (Entry e : entries) {
			start += Math.abs(e.getVal()) / sum * 360f;
			if (rel < start) {
				highlightTouch(new Highlight(e.getXIndex(), 0));
				return true;
			}
		}
		highlightTouch(null);
		return true;
	}
}
