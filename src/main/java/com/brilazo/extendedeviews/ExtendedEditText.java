package com.brilazo.extendedeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that reports keys to a listener before the input method sees them, so that Back
 * pressed while the soft keyboard is open can be noticed.
 */
public class ExtendedEditText extends EditText {

	/** Receives each key before the input method handles it. */
	public interface KeyImeChange {
		void onKeyIme(int keyCode, KeyEvent event);
	}

	/**
	 * Null until set; keys then go straight to the default handling.
	 */
	private KeyImeChange keyImeChangeListener;

	public ExtendedEditText(Context context) {
		super(context);
	}

	public ExtendedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyImeChangeListener(KeyImeChange listener) {
		keyImeChangeListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The listener only watches: the key still goes on to super, so its handling is unchanged.
		if (keyImeChangeListener != null) {
			keyImeChangeListener.onKeyIme(keyCode, event);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
