/*
 * Caps input length and, after every edit, rewrites the text into its grouped form. format strips
 * non-digits, keeps the first 11 and inserts the spaces, and the watcher writes the result back
 * only when it differs.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number input that groups the digits 3-4-4 with spaces as they are typed, so 11 digits
 * take 13 characters.
 */
public class MobileEditView extends AppCompatEditText {

    public MobileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pasted text longer than 13 characters is cut before the watcher runs, so digits past
        // that point are lost.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = format(s.toString());
                // Replacing only when the text differs ends the recursion: replace fires
                // afterTextChanged again, which then finds the text already formatted.
                if (!formatted.contentEquals(s)) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    /**
     * The digits of text, at most 11, with a space after the 3rd and the 7th.
     */
    private static String format(String text) {
        // Dropping spaces along with other non-digits keeps re-formatting stable; "138 0013"
        // yields 1380013 and formats back to itself.
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // The space goes before the 4th and 8th digit, so none trails: 8 digits 13800138
            // become "138 0013 8".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
