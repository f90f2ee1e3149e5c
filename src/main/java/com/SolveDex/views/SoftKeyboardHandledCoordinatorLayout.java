/*
 * Infers soft-keyboard visibility from layout changes and notifies one listener. A measure pass
 * that offers less height than the current height counts as the keyboard opening. A Back key seen
 * before the input method counts as it closing. The isKeyboardShown flag keeps each notification
 * from repeating.
 */
package com.SolveDex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SoftKeyboardHandledCoordinatorLayout extends CoordinatorLayout {

	private boolean isKeyboardShown;

	private SoftKeyboardVisibilityChangeListener listener;

	public SoftKeyboardHandledCoordinatorLayout(Context context) {
		super(context);
	}

	public SoftKeyboardHandledCoordinatorLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@SuppressLint("NewApi")
	public SoftKeyboardHandledCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// This runs before the input method handles Back. The event is then passed on unchanged.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isKeyboardShown) {
			isKeyboardShown = false;
			listener.onSoftKeyboardHide();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		final int actualHeight = getHeight();
		// Example: with a current height of 1800 and a spec of 1000, show fires once. A later
		// taller spec leaves the flag set.
		if (actualHeight > proposedHeight) {
			if (!isKeyboardShown) {
				isKeyboardShown = true;
				listener.onSoftKeyboardShow();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener) {
		this.listener = listener;
	}

	public interface SoftKeyboardVisibilityChangeListener {
		void onSoftKeyboardShow();
		void onSoftKeyboardHide();
	}
}
