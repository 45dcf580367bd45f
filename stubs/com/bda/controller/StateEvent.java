// Stand-in for the MOGA controller SDK's state event.
package com.bda.controller;

public class StateEvent {
	private final int state, action;

	public StateEvent(int state, int action) {
		this.state = state;
		this.action = action;
	}

	public int getState() {
		return state;
	}

	public int getAction() {
		return action;
	}
}
