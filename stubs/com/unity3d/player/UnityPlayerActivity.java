// Stand-in for the Unity engine's activity: it shows a plain UnityPlayer view and sets currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		setContentView(new UnityPlayer(this));
	}
}
