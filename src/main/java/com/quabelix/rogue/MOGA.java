package com.quabelix.rogue;

import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import com.unity3d.player.UnityPlayer;

/**
 * Hands each MOGA controller event on to Unity's GameManager.
 */
public class MOGA implements ControllerListener {
	@Override
	public void onKeyEvent(KeyEvent event) {
		UnityPlayer.UnitySendMessage("GameManager", "OnMOGAKeyEvent", event.getKeyCode()+","+event.getAction());
	}
	
	// left stick X and Y, then right stick Z and RZ
	@Override
	public void onMotionEvent(MotionEvent event) {
		UnityPlayer.UnitySendMessage("GameManager", "OnMOGAMotionEvent", event.getAxisValue(MotionEvent.AXIS_X)+","+event.getAxisValue(MotionEvent.AXIS_Y)+","
				+event.getAxisValue(MotionEvent.AXIS_Z)+","+event.getAxisValue(MotionEvent.AXIS_RZ));
	}
	
	@Override
	public void onStateEvent(StateEvent event) {
		UnityPlayer.UnitySendMessage("GameManager", "OnMOGAStateEvent", event.getState()+","+event.getAction());
	}
}
