/*
 * Draws the view's text itself instead of using TextView's own layout, so Chinese text without
 * spaces still wraps. Text is split at newline characters, then each line is cut at the character
 * that would overflow the width between the paddings. onDraw computes that width into a field
 * first; splitTextLines and breakLongLine read it while cutting, and onDraw draws the pieces from
 * top to bottom.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义文本框，防止TextView中文不换行
 */
public class WordBreakTextView extends TextView {

	/**
	 * Content width in pixels, recalculated on every onDraw call before any line is split, because
	 * breakLongLine compares against it.
	 */
	private float maxWidth;

	public WordBreakTextView(Context context) {
		super(context);
	}

	public WordBreakTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordBreakTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		getPaint().setColor(getCurrentTextColor());
		maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		canvas.drawColor(getDrawingCacheBackgroundColor());

		Paint.FontMetrics fm = getPaint().getFontMetrics();
		// The full font height from ascent to descent; the first baseline sits this far below the
		// top padding.
		float height = fm.descent - fm.ascent;

		float x = getPaddingLeft();
		float y = getPaddingTop() + height;

		String text = getText().toString();

		if (text == null) {
			return;
		}

		ArrayList lines = splitTextLines(text);

		for (String line : (ArrayList<String>)lines) {
			canvas.drawText(line, x, y, getPaint());
			// Each following baseline moves down by the font height plus the font's recommended
			// leading.
			y += height + fm.leading;
		}

	}

	private ArrayList splitTextLines(String text) {
		// String.split drops trailing empty strings, so newlines at the end of the text add no
		// blank lines.
		String[] lines = text.toString().split("\n");
		ArrayList allLines = new ArrayList();
		for (String line : lines) {
			List sublines = breakLongLine(line);
			allLines.addAll(sublines);
		}

		return allLines;

	}

	private List breakLongLine(String line) {
		int iOffset = 0;
		List lines;
		int lineWidth = line.length();

		float width = getPaint().measureText(line);

		// A line that already fits, including an empty line, is returned whole, so a blank line
		// still takes up one row.
		if (width <= maxWidth) {
			return Arrays.asList(line);
		}

		// For example, a line measuring 250 px with maxWidth 100 gives ceil(2.5) = 3; the result
		// only sets the list's starting capacity.
		int nLines = (int)Math.ceil(width / maxWidth);

		lines = new ArrayList(nLines);

		while (true) {
			int oldOffset = iOffset;

			// 按字符断行：中文没有问题，非中文的单词可能被从中间截断
			int tmp = getPaint().breakText(line, iOffset, lineWidth, true, maxWidth, null);
			if (tmp <= 0) {
				// 宽度不足一个字符时至少取一个字符，保证继续前进
				tmp = Character.charCount(line.codePointAt(iOffset));
			}
			iOffset += tmp;
			// The last piece takes everything up to the end of the line, and the loop stops there.
			if (iOffset >= lineWidth) {
				lines.add(line.substring(oldOffset, lineWidth));
				break;
			} else {
				lines.add(line.substring(oldOffset, iOffset));
			}
		}
		return lines;
	}
}
