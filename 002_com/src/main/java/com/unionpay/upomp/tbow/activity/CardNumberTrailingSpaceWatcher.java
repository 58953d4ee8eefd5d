/*
 * Keeps a card-number EditText in groups of four digits while the user types or deletes.
 * beforeTextChanged records the old length and cursor, and onTextChanged keeps the text with its
 * spaces stripped. afterTextChanged then rebuilds the grouped text from those digits and puts the
 * cursor back, so each edit depends on the three callbacks running in that order.
 */
package com.unionpay.upomp.tbow.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

// 卡号每四位数字后插入一个空格
final class CardNumberTrailingSpaceWatcher implements TextWatcher {

    private final EditText editText;
    private int beforeLength;
    private int selectionStart;
    private CharSequence digits;
    private int cursorPosition;
    /**
     * Cursor position saved at the last deletion, used when the selection reads 0 on a non-empty
     * field.
     */
    private int lastDeleteCursor;

    CardNumberTrailingSpaceWatcher(BaseTabActivity activity, EditText editText) {
        this.editText = editText;
        beforeLength = 0;
        selectionStart = 0;
        cursorPosition = 0;
        lastDeleteCursor = 0;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        digits = s.toString().replaceAll(" ", "");
    }

    public void beforeTextChanged(CharSequence s, int start, int before,
                                  int count) {
        beforeLength = s.length();
        selectionStart = editText.getSelectionStart();
        // A cursor of 0 on non-empty text is replaced by one less than the last deletion cursor,
        // so after a deletion at 5 it becomes 4.
        if (beforeLength > 0 && selectionStart == 0) {
            selectionStart = lastDeleteCursor - 1;
        }
    }

    public void afterTextChanged(Editable editable) {
        if (beforeLength < editable.toString().length()) {
            cursorPosition = selectionStart;
            StringBuffer amount = new StringBuffer();
            for (int i = 0; i < digits.toString().toCharArray().length; i++) {
                amount.append(digits.toString().toCharArray()[i]);
                if ((i + 1) % 4 == 0) {
                    amount.append(" ");
                }
            }
            // Typing a fourth digit after "123" with the cursor at 3 gives "1234 " with a trailing
            // space, and the cursor moves to 4.
            editText.setText(amount.toString());
            Editable eEditable = editText.getText();
            Selection.setSelection(eEditable, cursorPosition + 1);
        } else if (beforeLength > editable.toString().length()) {
            lastDeleteCursor = selectionStart;
            StringBuffer amount = new StringBuffer();
            for (int i = 0; i < digits.toString().toCharArray().length; i++) {
                amount.append(digits.toString().toCharArray()[i]);
                if ((i + 1) % 4 == 0) {
                    amount.append(" ");
                }
            }
            String amountStr = amount.toString();
            // On deletion a trailing space is trimmed, so the digits 12345678 become "1234 5678"
            // rather than ending in a space.
            if (amountStr.endsWith(" ")) {
                String tmp = amountStr.substring(0,
                        amount.length() - 1);
                editText.setText(tmp);
            } else {
                editText.setText(amount.toString());
            }

            Editable postEditable = editText.getText();
            // The cursor is restored only for a positive position, and otherwise left wherever
            // setText put it.
            if (selectionStart > 0) {
                Selection.setSelection(postEditable, selectionStart);
            }
        }
    }
}
