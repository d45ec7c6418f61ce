/*
 * Builds a SpannableString from the given text, puts a colour span and an absolute-size span on
 * every match of one substring, and sets it as the view's text.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can draw every occurrence of one part of its text in its own colour and size.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * size is in pixels.
     */
    public void setSpecifiedTextsColorAndSize(String text, String specifiedText, int color, int size) {
        SpannableString spannable = new SpannableString(text);
        // With a null or empty substring the text is set plain, with no spans. This also prevents
        // an endless loop on an empty match.
        if (specifiedText != null && specifiedText.length() > 0) {
            // Matches do not overlap, because each search restarts at the previous match's end.
            // Example: "aaaa" with "aa" styles 0–2 and 2–4. "aaa" with "aa" styles only 0–2.
            int start = text.indexOf(specifiedText);
            while (start >= 0) {
                int end = start + specifiedText.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(specifiedText, end);
            }
        }
        // Replaces any earlier text and spans on the view.
        setText(spannable);
    }
}
