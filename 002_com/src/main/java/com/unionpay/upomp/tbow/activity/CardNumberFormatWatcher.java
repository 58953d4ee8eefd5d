/*
 * Reformats a card number field into groups of four digits separated by spaces as the user types
 * or deletes. beforeTextChanged records the old length and cursor, onTextChanged copies the new
 * text without spaces into digits, and afterTextChanged rebuilds the grouped text and places the
 * cursor. The callbacks must run in that order on each edit, because each reads the state the
 * previous one left.
 */
package com.unionpay.upomp.tbow.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberFormatWatcher implements TextWatcher
{
	private int selectionStart;
	private int cursorPosition;
	private int lastCursorPosition;
	private char[] digits;
	private int previousLength;
	private final EditText editText;

	CardNumberFormatWatcher(BaseTabActivity baseTabActivity, EditText text)
	{
		editText = text;
		previousLength = 0;
		selectionStart = 0;
		cursorPosition = 0;
		lastCursorPosition = 0;
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		int j=0;
		for (int k = 0; k < sequence.length(); k++)
		{
			if (sequence.charAt(k) == ' ')
			{
				j++;
			}
		}
		digits = new char[sequence.length() - j];
		j = 0;
		for (int g = 0; g < sequence.length(); g++)
		{
			if (sequence.charAt(g) == ' ')
			{
				j++;
			}
			else
			{
				digits[(g - j)] = sequence.charAt(g);
			}
		}
	}

	public final void beforeTextChanged(CharSequence sequence,
			int start, int count, int after)
	{
		previousLength = sequence.length();
		selectionStart = editText.getSelectionStart();
		if((previousLength>0)&&(selectionStart==0))
		{
			// When the field reports cursor 0 on non-empty text, the cursor saved by the last
			// deletion, minus one, is used instead.
			selectionStart = lastCursorPosition - 1;
		}
	}
	
	public final void afterTextChanged(Editable editable)
	{
		if (previousLength < editable.length())
		{
			cursorPosition = selectionStart;
			int i = 0;
			// One space goes before each group after the first: 8 digits give (8-1)/4 = 1 space,
			// as in "dddd dddd"; 9 digits give 2, as in "dddd dddd d"; no digits give 0 and an
			// empty field.
			int m = (digits.length - 1) / 4;
			char[] formatted = new char[digits.length + m];
			for (int k = 0; k < formatted.length; k++)
			{
				if (k % 5 == 4)
				{
					formatted[k] = ' ';
				}
				else
				{
					formatted[k] = digits[i];
					i++;
				}
			}
			// setText runs this watcher again, and a pass that leaves the length unchanged
			// rebuilds nothing, which ends the chain.
			editText.setText(formatted, 0, formatted.length);
			Editable text = editText.getText();
			Selection.setSelection(text, cursorPosition + 1);
		}
		else if (previousLength > editable.length())
		{
			lastCursorPosition = selectionStart;
			int i = 0;
			int m = (digits.length - 1) / 4;
			char[] formatted = new char[digits.length + m];
			for (int k = 0; k < formatted.length; k++)
			{
				if (k % 5 == 4)
				{
					formatted[k] = ' ';
				}
				else
				{
					formatted[k] = digits[i];
					i++;
				}
			}
			editText.setText(formatted, 0, formatted.length);
			Editable text = editText.getText();
			// A saved position of 0 or less is not applied, so the cursor stays where setText put
			// it.
			if(selectionStart>0)
			{
				Selection.setSelection(text, selectionStart);
			}
		}
	}
}
