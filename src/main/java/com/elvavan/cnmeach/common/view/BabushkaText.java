/*
 * Collects coloured pieces in a list and, on display, joins them into one spanned text set on the
 * view. Pieces added after display stay unseen until display runs again, so the order is reset,
 * addPiece for each piece, then display.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A text made of pieces, each in its own colour.
 */
public class BabushkaText extends TextView {
	/**
	 * Kept in the order of addition, which is the order display draws them in.
	 */
	private final ArrayList<Piece> pieces = new ArrayList<Piece>();

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		pieces.clear();
	}

	public void addPiece(Piece piece) {
		pieces.add(piece);
	}

	/** Shows the pieces added since the last reset. */
	public void display() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (Piece piece : pieces) {
			// Each piece's span runs from the old end of the text to its new end. For example,
			// pieces "ab" then "cd" are coloured over 0–2 and 2–4.
			int start = text.length();
			text.append(piece.text);
			text.setSpan(new ForegroundColorSpan(piece.textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(text);
	}

	public static class Piece {
		private final String text;
		private final int textColor;

		private Piece(Builder builder) {
			text = builder.text;
			textColor = builder.textColor;
		}

		public static class Builder {
			private final String text;
			/**
			 * Stays 0 unless textColor is called, and colour 0 is fully transparent, so such a
			 * piece is drawn invisible.
			 */
			private int textColor;

			public Builder(String text) {
				// String.valueOf turns a null text into the four letters "null", so append never
				// gets null.
				this.text = String.valueOf(text);
			}

			public Builder textColor(int textColor) {
				this.textColor = textColor;
				return this;
			}

			public Piece build() {
				return new Piece(this);
			}
		}
	}
}
