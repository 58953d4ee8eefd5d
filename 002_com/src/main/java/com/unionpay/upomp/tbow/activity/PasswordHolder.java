/*
 * Runs an on-screen password keyboard whose typed characters live in static fields shared with the
 * screens that open it. onCreate builds the whole view in code: a masked input line, a row of
 * three keyboard-type tabs, digit, letter and symbol key blocks with only the digit block visible
 * at first, and a row of delete, clear and done actions. Key listeners call the static helpers
 * such as typeKey, deleteLastChar and showMaskedInput, which change passwordChar and
 * passwordCharLength. After reading a result, CashCardView refills the buffer with '9' and sets
 * the length to 0.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * Virtual password keyboard. Callers start it, hand over the current input with setPasswordChar
 * and read passwordChar/passwordCharLength in onResume once isChangePasswordOk is set.
 */
public class PasswordHolder extends MyBaseActivity {
	/**
	 * Holds at most 12 characters. Only the first passwordCharLength slots count as input, and
	 * this static state outlives any one instance of the activity.
	 */
	static char[] passwordChar = new char[12];
	static int passwordCharLength;
	static boolean isChangePasswordOk, isCardPW, isCVN2Ok;

	int keyboardType;
	View digitKeyboardLayout, letterKeyboardLayout, symbolKeyboardLayout;
	Button digitTypeButton, letterTypeButton, symbolTypeButton, letterCaseButton;
	Button[] digitKeys = new Button[10], letterKeys = new Button[26], symbolKeys = new Button[24];
	String[] defaultLetters = "qwertyuiopasdfghjklzxcvbnm".split("");
	String[] upperCaseChars = "QWERTYUIOPASDFGHJKLZXCVBNM".split("");
	boolean defaultLettersShown, isLowerCase = true;
	PopupWindow keyPopup;
	int keyPopupOffset, keyPopupExtraOffset;
	private TextView inputText;

	static void setPasswordChar(char[] cur) {
		// The copied length is clipped to the buffer, so a 15-character array copies its first 12
		// and null gives an empty input. Slots past the new length keep whatever they held.
		passwordCharLength = cur == null ? 0 : Math.min(cur.length, passwordChar.length);
		for (int i = 0; i < passwordCharLength; i++)
			passwordChar[i] = cur[i];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		inputText = new TextView(this);
		inputText.setHint("请输入密码");
		inputText.setTextSize(22);
		inputText.setTextColor(Color.BLACK);
		inputText.setBackgroundColor(Color.WHITE);
		inputText.setGravity(Gravity.CENTER);
		inputText.setMinHeight(dip2px(this, 56));
		root.addView(inputText);
		LinearLayout tabs = row(root);
		digitTypeButton = button(tabs, "123");
		letterTypeButton = button(tabs, "ABC");
		symbolTypeButton = button(tabs, "#+=");
		digitTypeButton.setOnClickListener(new NumberKeyboardClickListener(this));
		letterTypeButton.setOnClickListener(new LetterKeyboardClickListener(this));
		symbolTypeButton.setOnClickListener(new VirtualKeyboardTypeListener(this));
		// The key blocks must be built before refreshDigitKeys, which writes to digitKeys. Letter
		// labels split into rows of 10, 9 and 7, and symbol labels into two rows of 12, which
		// matches the 26 and 24 slots of their arrays.
		digitKeyboardLayout = keys(root, digitKeys, "0123456789", new DigitKeyTouchListener(this));
		letterKeyboardLayout = keys(root, letterKeys, "qwertyuiop asdfghjkl zxcvbnm", new PasswordKeyTouchListener(this));
		// The case key is added to the vertical letter block, so it takes a full row of its own
		// under the letters.
		letterCaseButton = button((ViewGroup) letterKeyboardLayout, "Aa");
		letterCaseButton.setOnClickListener(new KeyboardCaseToggleListener(this));
		symbolKeyboardLayout = keys(root, symbolKeys, "!@#$%^&*()-_ =+[]{};:,.?/", new SymbolKeyTouchListener(this));
		letterKeyboardLayout.setVisibility(View.GONE);
		symbolKeyboardLayout.setVisibility(View.GONE);
		LinearLayout actions = row(root);
		button(actions, "删除").setOnClickListener(new PasswordKeyboardActionListener(this));
		button(actions, "清空").setOnClickListener(new KeyboardClearListener(this));
		button(actions, "完成").setOnClickListener(new PasswordDoneClickListener(this));
		setContentView(root);
		// The popup's content view is a TextView, and typeKey casts it back to set the pressed
		// label.
		keyPopup = new PopupWindow(new TextView(this), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		keyPopupOffset = dip2px(this, 40);
		keyPopupExtraOffset = dip2px(this, 10);
		// The shuffle runs once per creation, and the mask shows any characters handed in before
		// the screen opened.
		refreshDigitKeys();
		showMaskedInput(this);
	}

	private LinearLayout row(ViewGroup parent) {
		LinearLayout row = new LinearLayout(this);
		parent.addView(row);
		return row;
	}

	/** In a row each key takes an equal share of the width, so ten keys fit a narrow phone; labels are dark. */
	private Button button(ViewGroup parent, String text) {
		Button b = new Button(this);
		b.setText(text);
		b.setTextColor(Color.BLACK);
		b.setMinWidth(0);
		b.setMinimumWidth(0);
		b.setPadding(0, 0, 0, 0);
		// LinearLayout is horizontal by default, so rows made by row() take the weighted path.
		// Vertical parents such as the letter block add the button with default parameters.
		if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL)
			parent.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		else
			parent.addView(b);
		return b;
	}

	/** One row per space-separated group of labels; the tag of each key is its index. */
	private View keys(ViewGroup parent, Button[] keys, String labels, View.OnTouchListener touch) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		parent.addView(layout);
		int i = 0;
		// i keeps counting across rows, so the tags run from 0 to n-1 over the whole block. More
		// labels than array slots would throw ArrayIndexOutOfBoundsException.
		for (String group : labels.split(" ")) {
			LinearLayout row = row(layout);
			for (char c : group.toCharArray()) {
				keys[i] = button(row, String.valueOf(c));
				keys[i].setTag(i);
				keys[i++].setOnTouchListener(touch);
			}
		}
		return layout;
	}

	/** Puts the digits on the digit keys in a new random order. */
	void refreshDigitKeys() {
		char[] digits = "0123456789".toCharArray();
		// Walks from the last position down to 1 and swaps each one with a position that GetRandom
		// picks from 0 to i. Every digit still appears exactly once.
		for (int i = digits.length - 1; i > 0; i--) {
			int j = GetRandom(0, i);
			char c = digits[i];
			digits[i] = digits[j];
			digits[j] = c;
		}
		for (int i = 0; i < digitKeys.length; i++)
			digitKeys[i].setText(String.valueOf(digits[i]));
	}

	/** Colour of the type buttons not in use. */
	static int inactiveTypeButtonColor(PasswordHolder h) {
		// The argument is ignored and light grey is always returned.
		return Color.LTGRAY;
	}

	/** Shows one '*' per entered character. */
	static void showMaskedInput(PasswordHolder h) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < passwordCharLength; i++)
			sb.append('*');
		// A length of 3 shows "***". A length of 0 leaves the text empty, so the hint shows.
		h.inputText.setText(sb);
	}

	/** Deletes the last character. */
	static void deleteLastChar(PasswordHolder h) {
		// The freed slot is set to char 0. An empty input is left unchanged.
		if (passwordCharLength > 0)
			passwordChar[--passwordCharLength] = 0;
	}

	static int getKeyPopupOffset(PasswordHolder h) {
		return h.keyPopupOffset;
	}

	/** Enters the character of the pressed key and shows it above the key. */
	static void typeKey(PasswordHolder h, View key, int yOffset) {
		CharSequence text = ((Button) key).getText();
		// Only the first character of the label is stored. Once 12 are held, further taps are
		// dropped, but the popup still shows.
		if (passwordCharLength < passwordChar.length)
			passwordChar[passwordCharLength++] = text.charAt(0);
		((TextView) h.keyPopup.getContentView()).setText(text);
		// The popup drops below the key and is lifted by yOffset pixels, so it appears over the
		// key.
		h.keyPopup.showAsDropDown(key, 0, -yOffset);
	}

	/** Clears the whole input. */
	static void resetKeyboardState(PasswordHolder h) {
		// Zeroes slots from the end until the length is 0. inputText is not redrawn here.
		while (passwordCharLength > 0)
			deleteLastChar(h);
	}
}
