// Stand-in for the MOGA controller SDK's motion event: the left (X, Y) and right (Z, RZ) stick axes.
package com.bda.controller;

public class MotionEvent {
	public static final int AXIS_X = 0, AXIS_Y = 1, AXIS_Z = 2, AXIS_RZ = 3;
	private final float[] axes;

	public MotionEvent(float x, float y, float z, float rz) {
		axes = new float[] { x, y, z, rz };
	}

	public float getAxisValue(int axis) {
		return axes[axis];
	}
}
