/*
 * Widens the gaps between characters by storing the text the caller gives and displaying a rebuilt
 * copy. The copy has a no-break space after every character but the last, each space narrowed by a
 * ScaleXSpan. setText, setLetterSpacing and the XML constructor all go through applySpacing.
 * getText returns the stored text, not the displayed one.
 */
package com.calrelia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SpacingTextView extends TextView {

	/**
	 * 字符间隔大小，用于计算字符间插入的不换行空格的横向缩放比例.
	 */
	private float letterSpacing = 0.2f;
	private CharSequence text;

	public SpacingTextView(Context context) {
		super(context);
	}

	public SpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor applies spacing to text given in XML.
		// this.text already holds the unspaced text passed to setText by the super constructor.
		applySpacing();
		this.invalidate();
	}

	public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public float getLetterSpacing() {
		return this.letterSpacing;
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		this.text = text;
		applySpacing();
	}

	@Override
	public CharSequence getText() {
		return this.text;
	}

	private void applySpacing() {

		if (this == null || this.text == null)
			return;

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Each character is lowercased as it is copied.
			builder.append(("" + text.charAt(i)).toLowerCase());
			if (i + 1 < text.length()) {
				builder.append("\u00A0");
			}
		}
		SpannableString finalText = new SpannableString(builder.toString());
		if (builder.toString().length() > 1) {
			// Inserted spaces sit at every odd index: "abc" becomes a, space, b, space, c, with
			// spans on indices 1 and 3. With letterSpacing 0.2 the scale is 1.2 / 10 = 0.12 of a
			// normal space.
			for (int i = 1; i < builder.toString().length(); i += 2) {
				finalText.setSpan(
						new ScaleXSpan((letterSpacing + 1) / 10),
						i,
						i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// The displayed text is always SPANNABLE, whatever BufferType was passed to setText.
		super.setText(finalText, BufferType.SPANNABLE);
	}

	public class LetterSpacingLevels {

		public static final float ZERO = 0f;

		public static final float SMALL = 0.025f;
		/** Little more than <b>small</b> and little less than <b>large</b>. */
		public static final float MEDIUM = 0.05f;

		public static final float LARGE = 0.2f;
	}
}
