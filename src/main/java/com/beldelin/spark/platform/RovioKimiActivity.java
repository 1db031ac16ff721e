/*
 * Adds the same Application hooks on top of KimiActivity, so navigation bar sizing and the
 * Facebook center lifecycle still apply. Key down and up return the Unity player's result, and
 * ACTION_MULTIPLE goes straight to the player. Other events go through the window and
 * KeyEvent.dispatch, which calls back into onKeyDown and onKeyUp.
 */
package com.beldelin.spark.platform;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.rovio.rcs.Application;

/**
 * Adds the Rovio Application hooks to KimiActivity, and sends key input straight to the Unity
 * player.
 */
public class RovioKimiActivity extends KimiActivity
{

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Application.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().takeInputQueue(null);
		Application.setActivity(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs after KimiActivity.onResume, so the Unity view is already sized when Application
		// hears of the resume.
		Application.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Application.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Application.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		{
			onUserInteraction();
			Window window = getWindow();
			if (window.superDispatchKeyEvent(event))
				return true;
			View decor = window.getDecorView();
			return event.dispatch(this,
					decor != null ? decor.getKeyDispatcherState() : null, this);
		}
	}
}
