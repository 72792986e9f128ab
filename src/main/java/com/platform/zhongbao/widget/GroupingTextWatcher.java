/*
 * Works only in afterTextChanged: it keeps only the digits, rebuilds the text with a space before
 * every fourth digit and writes it back, then moves the cursor. The formatting flag stops the
 * replace call from re-entering this watcher, and an unchanged result returns early so edits don't
 * loop.
 */
package com.platform.zhongbao.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a number in groups of four digits separated by spaces, as a card number is printed:
 * "6222021234567890" reads "6222 0212 3456 7890". The cursor stays after the same digit.
 */
public class GroupingTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    private GroupingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void attach(EditText editText) {
        editText.addTextChangedListener(new GroupingTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        // -1 means there is no selection, and the cursor is then taken as the end of the text.
        int cursor = editText.getSelectionEnd();
        if (cursor < 0) {
            cursor = text.length();
        }
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                // Counting digits to the left of the cursor lets its place be found again after
                // the spaces move.
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
            // newCursor ends just after the last of those digits: with 5 digits before the cursor,
            // the grouped prefix "6222 0" has length 6, so the cursor lands at 6.
            if (i < digitsBeforeCursor) {
                newCursor = grouped.length();
            }
        }
        if (grouped.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        // Clamped to the text's length in case the replace left shorter text than was built.
        editText.setSelection(Math.min(newCursor, editText.getText().length()));
    }
}
