/*
 * Full-screen launch screen that shows an image chosen for the current orientation. After a 2000
 * ms delay it finishes and starts the intent that LoginRouter selects. Loading the image is
 * handled by Glide and repeated whenever the activity receives a configuration change directly.
 * The Handler field connects the delayed launch in onCreate to onDestroy, which cancels any launch
 * still pending and releases the image.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.bumptech.glide.Glide;

public class SplashScreen extends AppCompatActivity
{

	@BindView(R.id.splashImageView)		ImageView	splashImageView;

	/**
	 * Holds the delayed launch so onDestroy can cancel it with removeCallbacksAndMessages.
	 */
	private final Handler splashHandler = new Handler();


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Sets the full-screen flag before setContentView so the layout is drawn without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_screen);
		ButterKnife.bind(this);

		setSplashImage();

		// Calls finish before startActivity, so the splash screen is never kept on the back stack.
		splashHandler.postDelayed(new Runnable()
		{

			/*
			 * Showing splash screen with a timer.
			 */
			@Override
			public void run()
			{
				finish();

				// This method will be executed once the timer is over
				Intent i = LoginRouter.getInitialIntent(SplashScreen.this);
				startActivity(i);
				overridePendingTransition(R.anim.switch_activity_animation_increase, R.anim.switch_activity_animation_decrease);
			}

		}, 2000);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Without this, leaving the splash screen within the 2000 ms would still launch the next
		// screen later.
		splashHandler.removeCallbacksAndMessages(null);

		if (splashImageView != null)
		{
            // View.setBackground exists from API 16 onward; older devices need the
            // setBackgroundDrawable call below.
            if (Build.VERSION.SDK_INT >= 16) {
                splashImageView.setBackground(null);
            } else {
                splashImageView.setBackgroundDrawable(null);
            }
			splashImageView.setImageBitmap(null);
			splashImageView = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		setSplashImage();
	}

	/* ---------------------------------------------     P R I V A T E     M E T H O D S     --------------------------------------------- */
	/* ------------------------------------------------------------------------------------------------------------------------------------ */
	private void setSplashImage()
	{
		// The orientation is read on each call, so a rotation that reaches onConfigurationChanged
		// loads the matching image, with the landscape image for landscape and the portrait one
		// otherwise.
		boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		Glide.with(this).load(isLandscape ? R.drawable.img_app_bg : R.drawable.img_app_bg_splash_portrait)
				.into(splashImageView);
	}
}
