// Stand-in for the Unity engine's player: a plain view, and UnitySendMessage logs each message
// under the tag "Unity" as object.method(argument), so runs and tests can read what Unity receives.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String object, String method, String argument) {
		Log.i("Unity", object + "." + method + "(" + argument + ")");
	}
}
