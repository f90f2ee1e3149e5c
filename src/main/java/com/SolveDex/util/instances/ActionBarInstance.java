/*
 * Installs a custom view into the given ActionBar, binds its buttons, title and search field
 * through ButterKnife, and forwards clicks and search submissions to an ActionBarListener.
 * initActionBar must run first. It stores the bar and listener and fills the bound fields, and
 * until then each other method finds null fields and does nothing or returns false. A search fires
 * on the keyboard's done or search action, on Enter, or on a tap of the left drawable. The right
 * drawable clears the text, and a text watcher shows that clear icon only while the field holds
 * text.
 */
package com.SolveDex.util.instances;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.DrawableClickListener;
import com.SolveDex.util.Util;
import com.SolveDex.views.CustomEditText;

public class ActionBarInstance
{
	/**
	 * Must be non-null for initActionBar to do anything, and is passed to the keyboard helper when
	 * focus changes.
	 */
	private Context context;

	/**
	 * The bound views stay null until ButterKnife.bind runs in initActionBar, and again after
	 * unbind, so every method null-checks them.
	 */
	@BindView(R.id.scan_button)
	ImageButton scanButton;
	@BindView(R.id.back_button)
	ImageButton backButton;
	@BindView(R.id.menu_button)
	ImageButton menuButton;
	@BindView(R.id.microphone_button)
	ImageButton microphoneButton;
	@BindView(R.id.search_edit_text)
	CustomEditText searchEditText;
	@BindView(R.id.title_text_view)
	TextView titleTextView;

	/**
	 * Both are set only inside initActionBar's guard, so show/hide and click forwarding are
	 * skipped before it succeeds.
	 */
	private ActionBar actionBar;
	private ActionBarListener actionBarListener;

	public ActionBarInstance(Context context)
	{
		this.context = context;
	}

	/**
	 * inventoryScreen picks the layout with the scan button on the right. If the context or any
	 * argument is null, nothing is set or inflated.
	 */
	public void initActionBar(LayoutInflater inflater, ActionBar actionBar, boolean inventoryScreen,
			ActionBarListener actionBarListener)
	{
		if (this.context != null && inflater != null && actionBar != null && actionBarListener != null)
			// first check to make sure params aren't null
		{
			// Wrap-size params pin the custom view at the bar's right edge, centred vertically.
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);

			this.actionBar = actionBar;
			this.actionBarListener = actionBarListener;

			// setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, and
			// the calls below set the same state flag by flag.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setHomeButtonEnabled(false);

			// Inflated without a parent because the layout params are supplied later to
			// setCustomView.
			View customNav = inflater.inflate(inventoryScreen ?
					R.layout.custom_action_bar_scan_right :
					R.layout.custom_action_bar, null);
			// inflate and return custom action bar layout

			if (customNav != null)
			{
				// Fills the @BindView fields and wires the @OnClick methods, so this must precede
				// the searchEditText check below. If inflation gave null, the fields stay null and
				// the search setup is skipped.
				ButterKnife.bind(this, customNav);

				actionBar.setCustomView(customNav, layoutParams);
			}

			if (this.searchEditText != null)
				// if the search edit text was found, setup its listeners and what not
			{
				this.searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// set the done option here to show the keyboards done button or hit enter
				// when done typing
				this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					@Override
					public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent)
					{
						boolean result = false;
						// keyEvent is null for soft-keyboard actions. The Enter test accepts only
						// ACTION_DOWN, so one key press searches once rather than on both down and
						// up.
						if (actionID == EditorInfo.IME_ACTION_SEARCH || actionID == EditorInfo.IME_ACTION_DONE ||
								(keyEvent != null &&
										keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
							// search if the enter or the search button was hit
						{
							onSearchTriggered(searchEditText.getText().toString());

							// Returning true marks the action handled. Any other action returns
							// false and gets the default handling.
							result = true;
						}

						return result;
					}
				});
				this.searchEditText.setDrawableClickListener(new DrawableClickListener()
				{
					@Override
					public void onClick(DrawablePosition drawablePosition)
					{
						// LEFT is the search icon and RIGHT the clear icon set by the text
						// watcher. Clearing the text fires onTextChanged, which then removes the
						// clear icon.
						switch (drawablePosition)
						{
							case LEFT:
								onSearchTriggered(searchEditText.getText().toString());
								break;

							case RIGHT:
								searchEditText.setText("");
								break;

							default:
								break;
						}
					}
				});
				this.searchEditText.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void afterTextChanged(Editable s)
					{
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						// For example, typing "a" adds the clear icon on the right, and deleting
						// back to "" removes it while the search icon stays.
						String searchText = s.toString();

						// left drawable always shown, right drawable only while there is text
						searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0,
								TextUtils.isEmpty(searchText) ? 0 : R.drawable.ic_clear_text, 0);
					}
				});
			}
		}
	}

	public void showHideActionBar(boolean show)
	{
		if (this.actionBar != null)
			// if the action bar was found
		{
			if (show)
				this.actionBar.show();
			else
				this.actionBar.hide();
		}
	}

	/**
	 * The scan and back buttons are kept mutually exclusive. GONE frees the hidden button's space
	 * for the other one.
	 */
	public void showScanButton()
	{
		if (this.scanButton != null && this.backButton != null)
			// if the scanButton & back button were reference properly
		{
			this.scanButton.setVisibility(View.VISIBLE);
			this.backButton.setVisibility(View.GONE);
		}
	}

	public void showBackButton()
	{
		if (this.scanButton != null && this.backButton != null)
			// if the scanButton & back button were reference properly
		{
			this.scanButton.setVisibility(View.GONE);
			this.backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The search field and the title swap in the same way, so exactly one of them is visible.
	 */
	public void showSearch()
	{
		if (this.searchEditText != null && this.titleTextView != null)
			// if the searchEditText & title text view were reference properly
		{
			this.searchEditText.setVisibility(View.VISIBLE);
			this.titleTextView.setVisibility(View.GONE);
		}
	}

	public void showTitle()
	{
		if (this.searchEditText != null && this.titleTextView != null)
			// if the searchEditText & title text view were reference properly
		{
			this.searchEditText.setVisibility(View.GONE);
			this.titleTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps the button's space, so neighbouring views do not shift, unlike the GONE used
	 * for the scan and back buttons.
	 */
	public void showHideMicrophoneButton(boolean show)
	{
		if (this.microphoneButton != null)
			this.microphoneButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void showHideMenuButton(boolean show)
	{
		if (this.menuButton != null)
			this.menuButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * A null title is ignored and the previous text stays.
	 */
	public void setTitle(String title)
	{
		if (this.titleTextView != null && title != null)
			this.titleTextView.setText(title);
	}

	/**
	 * setText fires the text watcher, which updates the clear icon, but it does not trigger a
	 * search.
	 */
	public void setSearchEditTextQuery(String query)
	{
		if (this.searchEditText != null && query != null)
			this.searchEditText.setText(query);
	}

	public void requestSearchEditTextFocus()
	{
		if (this.searchEditText != null)
		{
			this.searchEditText.requestFocus();

			// The keyboard is shown only after the focus request, so it attaches to this field.
			Util.showHideSoftKeyboard(this.context, this.searchEditText, true); // make the user happy and show the keyboard
		}
	}

	public void clearSearchEditTextFocus()
	{
		if (this.searchEditText != null)
		{
			this.searchEditText.clearFocus();

			Util.showHideSoftKeyboard(this.context, this.searchEditText, false); // hide the keyboard
		}
	}

	public void enableDisableSearchEditTextKeyboard(boolean enable, boolean disableTouch)
	{
	}

	public void setSearchEditTextEnabled(boolean enable)
	{
		if (searchEditText != null)
			searchEditText.setEnabled(enable);
	}

	public void setScanButtonEnabled(boolean enable)
	{
		if (scanButton != null)
			scanButton.setEnabled(enable);
	}

	public void setSearchEditTextInputType(int inputType)
	{
		if (searchEditText != null)
			searchEditText.setInputType(inputType);
	}

	/**
	 * Returns false when the field is not bound.
	 */
	public boolean hasSearchEditTextFocus()
	{
		boolean result = false;

		if (this.searchEditText != null)
			result = this.searchEditText.hasFocus();

		return (result);
	}

	/**
	 * Shared by the editor action and the left-drawable tap. The query is dropped when no listener
	 * is set.
	 */
	private void onSearchTriggered(String query)
	{
		if (this.actionBarListener != null)
			this.actionBarListener.onSearchTriggered(query);
	}

	/**
	 * Called through the click listeners attached by ActionBarInstance_ViewBinding.
	 */
	@OnClick(R.id.scan_button)
	void scanButtonClicked()
	{
		if (this.actionBarListener != null)
			this.actionBarListener.onScanClicked();
	}

	@OnClick(R.id.back_button)
	void backButtonClicked()
	{
		if (this.actionBarListener != null)
			this.actionBarListener.onBackClicked();
	}

	@OnClick(R.id.menu_button)
	void menuButtonClicked()
	{
		if (this.actionBarListener != null)
			this.actionBarListener.onMenuClicked();
	}

	@OnClick(R.id.microphone_button)
	void microphoneButtonClicked()
	{
		if (this.actionBarListener != null)
			this.actionBarListener.onMicrophoneClicked();
	}
}
