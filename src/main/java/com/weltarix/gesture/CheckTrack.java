package com.weltarix.gesture;

import android.gesture.GesturePoint;

import java.util.ArrayList;

/**
 * Least-squares line fitting for a stroke of points, and a four-way swipe classifier built on it.
 */
public class CheckTrack {

	/**
	 * @description : 线性拟合
	 * @parameters :
	 * @Param xValues - Forecasting variable
	 * @Param yValues - Dependent variable
	 * @Param count - Number of samples
	 * @return double[] {intercept, slope}, intercept relative to the centered x values
	 */
	public static double[] PolyFit(double[] xValues, double[] yValues,
			int count) {
		int n, i;
		final int LINEAR = 1;
		double xavg, xmean, delta, dtm, M, M2, M3;
		double[] xi = new double[200];
		double[] Kk = new double[200];
		double[] sArray_x = new double[3];
		double[] bCoefficient = new double[2];
		for (n = 0; n <= LINEAR; n++)
			bCoefficient[n] = 0.0;

		// Calculate of average
		xavg = ave(xValues, count);

		// Mean of the centered x values and mean of the y values
		Kk[0] = 1.0;
		dtm = 1.0 * count;
		M = 0.0;
		M2 = 0.0;

		for (i = 0; i <= count - 1; i++) {
			M = M + (xValues[i] - xavg); // xi-xavg
			M2 = M2 + yValues[i];
		}

		// The centered x values average to 0 up to rounding, so xmean is near 0 and
		// bCoefficient[0] starts as the mean of y.
		xmean = M / dtm;
		bCoefficient[0] = M2 / dtm * Kk[0];
		xi[1] = 1;
		xi[0] = -xmean; // mean data point value
		M = 0.0;
		M2 = 0.0;
		M3 = 0.0;

		for (i = 0; i <= count - 1; i++) {
			delta = xValues[i] - xavg - xmean;
			M = M + delta * delta;
			M2 = M2 + yValues[i] * delta;
			M3 = M3 + delta * ((xValues[i] - xavg) * delta);
		}

		// Slope = sum(y*d)/sum(d*d). When all x values are equal every d is 0, so this is 0/0 and
		// the slope is NaN.
		Kk[1] = M2 / M;
		Kk[2] = M3 / M;

		M = M / dtm;
		bCoefficient[1] = xi[1] * Kk[1];
		bCoefficient[0] = xi[0] * Kk[1] + bCoefficient[0];

		sArray_x[0] = 0;
		sArray_x[1] = 0;
		sArray_x[2] = 0; // Max error;

		for (i = 0; i <= count - 1; i++) {
			dtm = bCoefficient[LINEAR];
			for (n = LINEAR - 1; n >= 0; n--) {
				dtm = dtm * (xValues[i] - xavg) + bCoefficient[n];
			}
			M = dtm - yValues[i];

			if (Math.abs(M) > sArray_x[2])
				sArray_x[2] = Math.abs(M);
			sArray_x[0] = sArray_x[0] + M * M;
			sArray_x[1] = Math.abs(M) + sArray_x[1];
		}

		// Example: x={0,1,2}, y={1,3,5} gives xavg 1, d={-1,0,1}, slope 4/2 = 2 and intercept 3,
		// so the result is {3, 2}, meaning y = 3 + 2(x-1).
		return bCoefficient;
	}

	/**
	 * @description : 计算平均值
	 * @parameters :
	 * @Param data - data array
	 * @Param count - number of values
	 */
	public static double ave(double[] data, int count) {

		int i;
		double avg;

		avg = 0.0;

		// A null array gives 0. A count of 0 gives 0/0 = NaN. Only the first count values are
		// read.
		if (data != null) {
			for (i = 0; i < count; i++)
				avg = avg + data[i];

			avg = avg / count;
		}
		return avg;
	}

	/**
	 * @description : 线性拟合
	 * @parameters :
	 * @Param x - Forecasting variable
	 * @Param data1 - x values of the fit
	 * @Param data2 - coefficients returned by PolyFit
	 * @Param data_length - Data length
	 * @return double Depending on x forecast
	 */
	public static double getY(double x, double[] data1, double[] data2,
			int data_length) {
		double xbar, dtm;
		double dbBeta0, dbBeta1;

		if (!Double.isNaN(data2[1])) {
			xbar = ave(data1, data_length);
			// Converts the centered intercept to one for raw x: beta0 = b0 - xbar*b1. data1 and
			// data_length must match the PolyFit call so that xbar is the same mean. With {3,2}
			// and xbar 1, beta0 is 1 and x = 2 gives 5.
			dbBeta0 = data2[0] - xbar * data2[1];
			dbBeta1 = data2[1];
			dtm = 0.0;

			dtm = dtm + dbBeta1 * x + dbBeta0;
		} else {
			// A NaN slope (all x values equal) falls back to the mean of the x values.
			dtm = ave(data1, data_length);
		}

		return dtm;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// 滑动手势判断，完成上、下、左、右四个方向的判断
	//
	// //////////////////////////////////////////////////////////////////////////////

	public static String checkTrack1(ArrayList<GesturePoint> pointList) {
		String str = null;
		double[] data;

		// Fewer than 3 points returns null.
		int length = pointList.size();
		if (length < 3)
			return str;

		double[] valuex = new double[length];
		double[] valuey = new double[length];

		for (int i = 0; i < pointList.size(); i++) {
			valuex[i] = pointList.get(i).x;
			valuey[i] = -pointList.get(i).y;// 屏幕y轴向下，取反使向上为正

		}

		// Only the first length-1 points go into the fit, but the first-to-last comparisons below
		// still use the last point.
		data = PolyFit(valuex, valuey, valuex.length - 1);

		// atan keeps degree within (-90, 90). A NaN slope gives NaN, which fails every band, so
		// the result is null.
		double degree = Math.atan(data[1]) / Math.PI * 180;

		// Steeper than 60° either way counts as vertical, and within 30° of flat counts as
		// horizontal. Between 30° and 60° returns null. The sign comes from the last point versus
		// the first, and a tie counts as up or right.
		if ((degree > 60.0) && (degree <= 90.0))// 0-90
		{
			if (valuey[length - 1] < valuey[0]) {
				str = "down";
			} else {
				str = "up";
			}
		} else if ((degree > -90.0) && (degree <= -60.0)) {
			if (valuey[length - 1] < valuey[0]) {
				str = "down";
			} else {
				str = "up";
			}
		} else if ((degree >= 0.0) && (degree <= 30.0)) {
			if (valuex[length - 1] < valuex[0]) {
				str = "left";
			} else {
				str = "right";
			}
		} else if ((degree > -30.0) && (degree <= 0)) {
			if (valuex[length - 1] < valuex[0]) {
				str = "left";
			} else {
				str = "right";
			}
		}
		return str;
	}
}
