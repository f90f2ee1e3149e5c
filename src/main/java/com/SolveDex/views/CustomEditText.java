package com.SolveDex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.SolveDex.listeners.DrawableClickListener;

/**
 * Text field whose left and right compound drawables act as buttons: a touch that ends on one of
 * them is reported to the DrawableClickListener instead of moving the cursor.
 */
public class CustomEditText extends AppCompatEditText {

	private DrawableClickListener drawableClickListener;

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDrawableClickListener(DrawableClickListener drawableClickListener) {
		this.drawableClickListener = drawableClickListener;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
			// getCompoundDrawables holds left, top, right, bottom. A drawable's area runs from the
			// view's edge to the far side of the drawable, padding included.
			Drawable[] drawables = getCompoundDrawables();
			Drawable leftDrawable = drawables[0];
			Drawable rightDrawable = drawables[2];
			float x = event.getX();

			if (rightDrawable != null && x >= getWidth() - getPaddingRight() - rightDrawable.getBounds().width()) {
				drawableClickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
				return true;
			}
			if (leftDrawable != null && x <= getPaddingLeft() + leftDrawable.getBounds().width()) {
				drawableClickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
