package com.synolor.global.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * EditText that drops any typed or pasted text holding an emoji, by ClearEditText's rule.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Added to the filters already set (maxLength and the like), not in their place.
     */
    private void init() {
        InputFilter[] filters = getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = (source, start, end, dest, dstart, dend) ->
                ClearEditText.containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
        setFilters(all);
    }
}
