/*
 * Accepts an edit only if the text it leaves behind is between min and max characters long, both
 * ends included.
 */
package com.renverio.mmd;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the length of a field's text within min..max characters. */
public class InputFilterMinMaxLength implements InputFilter {
	private final int min, max;

	public InputFilterMinMaxLength(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// This is the length after the edit: current text, minus the replaced span, plus the
		// inserted span. For example, 9 characters with 1 typed at the end gives 9 - 0 + 1 = 10.
		int length = dest.length() - (dend - dstart) + (end - start);
		if (length >= min && length <= max) {
			return null;
		}
		// An empty replacement drops the whole change, so the field keeps its old text.
		return "";
	}
}
