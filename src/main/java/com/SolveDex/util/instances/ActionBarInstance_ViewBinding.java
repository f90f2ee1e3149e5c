/*
 * Connects an ActionBarInstance to an inflated view by looking up each required id, casting it
 * into the target's package-private fields, and attaching debounced click listeners that call the
 * target's click methods. ButterKnife.bind constructs it, and unbind undoes all of it exactly
 * once. The four button views are kept here so unbind can detach their listeners.
 */
package com.SolveDex.util.instances;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.SolveDex.views.CustomEditText;

public class ActionBarInstance_ViewBinding implements Unbinder
{
	private ActionBarInstance target;

	private View scanButtonView;
	private View backButtonView;
	private View menuButtonView;
	private View microphoneButtonView;

	public ActionBarInstance_ViewBinding(final ActionBarInstance target, View view)
	{
		this.target = target;

		// findRequiredView throws IllegalStateException when the id is absent from the layout. The
		// description string names the field and method in that error.
		View scanButtonView = Utils.findRequiredView(view, R.id.scan_button, "field 'scanButton' and method 'scanButtonClicked'");
		target.scanButton = Utils.castView(scanButtonView, R.id.scan_button, "field 'scanButton'", ImageButton.class);
		this.scanButtonView = scanButtonView;
		// The debouncing listener collapses rapid repeated taps, so the target's handler runs once
		// per burst.
		scanButtonView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.scanButtonClicked();
			}
		});

		View backButtonView = Utils.findRequiredView(view, R.id.back_button, "field 'backButton' and method 'backButtonClicked'");
		target.backButton = Utils.castView(backButtonView, R.id.back_button, "field 'backButton'", ImageButton.class);
		this.backButtonView = backButtonView;
		backButtonView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.backButtonClicked();
			}
		});

		View menuButtonView = Utils.findRequiredView(view, R.id.menu_button, "field 'menuButton' and method 'menuButtonClicked'");
		target.menuButton = Utils.castView(menuButtonView, R.id.menu_button, "field 'menuButton'", ImageButton.class);
		this.menuButtonView = menuButtonView;
		menuButtonView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.menuButtonClicked();
			}
		});

		View microphoneButtonView = Utils.findRequiredView(view, R.id.microphone_button, "field 'microphoneButton' and method 'microphoneButtonClicked'");
		target.microphoneButton = Utils.castView(microphoneButtonView, R.id.microphone_button, "field 'microphoneButton'", ImageButton.class);
		this.microphoneButtonView = microphoneButtonView;
		microphoneButtonView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.microphoneButtonClicked();
			}
		});

		// These two views have no click methods, so no listener is set and no view reference is
		// kept for them.
		target.searchEditText = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'searchEditText'", CustomEditText.class);
		target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title_text_view, "field 'titleTextView'", TextView.class);
	}

	@Override
	public void unbind()
	{
		ActionBarInstance target = this.target;
		// Nulling target makes a second unbind throw instead of touching cleared fields.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scanButton = null;
		target.backButton = null;
		target.menuButton = null;
		target.microphoneButton = null;
		target.searchEditText = null;
		target.titleTextView = null;

		// Detaching the listeners stops the buttons from holding a reference to the target after
		// unbind.
		this.scanButtonView.setOnClickListener(null);
		this.scanButtonView = null;
		this.backButtonView.setOnClickListener(null);
		this.backButtonView = null;
		this.menuButtonView.setOnClickListener(null);
		this.menuButtonView = null;
		this.microphoneButtonView.setOnClickListener(null);
		this.microphoneButtonView = null;
	}
}
