/*
 * Android activity that keeps the screen awake with a wake lock and runs ShareRendererTest as the
 * libGDX application inside this activity.
 */
package com.game.card.royal.test;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class CircleAvatarActivity extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;
		initialize(new ShareRendererTest(), cfg);
	}
}
