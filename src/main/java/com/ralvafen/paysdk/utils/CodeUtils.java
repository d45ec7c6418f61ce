/*
 * A lazily made singleton keeps one Random for every drawing, so the same code gives a different
 * picture on each call.
 */
package com.ralvafen.paysdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a captcha code (from the server) as an image: each character slightly shifted and
 * coloured, with a few noise lines.
 */
public class CodeUtils {

	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static final int FONT_SIZE = 48;
	private static final int LINE_COUNT = 4;

	private static CodeUtils instance;
	private final Random random = new Random();

	public static synchronized CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	public Bitmap createBitmap(String code) {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		String text = code == null ? "" : code;
		// The characters share the width minus a 10-pixel margin on each side. For 4 characters
		// the step is (200-20)/4 = 45, so x starts at 10, 55, 100 and 145, each plus 0 to 9
		// pixels.
		int step = text.length() == 0 ? 0 : (WIDTH - 20) / text.length();
		for (int i = 0; i < text.length(); i++) {
			paint.setColor(randomColor());
			// The baseline sits about a third of the font size below the middle, at 40 + 16 = 56,
			// then moves between 5 pixels up and 4 pixels down.
			canvas.drawText(String.valueOf(text.charAt(i)), 10 + i * step + random.nextInt(10),
					HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(10) - 5, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		// Each channel stays below 160, so the text and lines are darker than the light grey
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
