// Stand-in for the MOGA controller SDK (a device). No controller is attached: it keeps the listener
// and Handler it was given and its state, so a test or the example can play the controller's part.
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller {
	public ControllerListener listener;
	public Handler handler;
	public String state = "new";

	public static Controller getInstance(Context context) {
		return new Controller();
	}

	public boolean init() {
		state = "init";
		return true;
	}

	public void setListener(ControllerListener listener, Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	public void onPause() {
		state = "paused";
	}

	public void onResume() {
		state = "resumed";
	}

	public void exit() {
		state = "exited";
		listener = null;
	}
}
