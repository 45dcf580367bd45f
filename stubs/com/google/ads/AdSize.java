// Stand-in for the ad service's banner size; only its height in dp is used.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);
	public final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
