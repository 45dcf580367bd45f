package com.quabelix.rogue;

import android.widget.LinearLayout;

import com.google.ads.AdView;

/**
 * Holds the top banner and the layout around it.
 */
public class AdHandler {
	private static AdHandler instance;
	
	public AdView adView;
	public LinearLayout layout;
	
	public static AdHandler getInstance() {
		if ( instance == null ) {
			instance = new AdHandler();
		}
		return instance;
	}
}
