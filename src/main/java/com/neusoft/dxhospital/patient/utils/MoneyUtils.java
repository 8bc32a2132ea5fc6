/*
 * Builds a yuan amount label whose decimal part is drawn smaller.
 */
package com.neusoft.dxhospital.patient.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public class MoneyUtils {

    /** "¥ 25.00" with the decimals drawn smaller than the text size of {@code textView}. */
    public static SpannableString format(String money, TextView textView) {
        String text = "¥ " + money;
        SpannableString spannable = new SpannableString(text);
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // For "25.00" the text is "¥ 25.00", the dot is at index 4 and the span covers ".00";
            // a 40-pixel text size gives 28-pixel decimals. With no dot, nothing is shrunk.
            spannable.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.7f)), dot, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
