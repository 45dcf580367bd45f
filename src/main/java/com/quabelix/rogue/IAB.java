package com.quabelix.rogue;

import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.unity3d.player.UnityPlayer;

/**
 * In-app billing. A failed set-up or purchase sends PauseMenu.herr with the response code; a
 * paid purchase sends PauseMenu.hok with the product id.
 */
public class IAB {
	private static final int REQUEST_CODE = 10001;
	private static IAB instance;
	
	// the helper that purchases use, and the one whose set-up is still under way
	private IabHelper helper;
	private IabHelper setupHelper;
	
	public static IAB getInstance() {
		if ( instance == null ) {
			instance = new IAB();
		}
		return instance;
	}
	
	/**
	 * When the set-up succeeds, the set-up helper becomes the one that purchases use.
	 */
	public void initBilling() {
		setupHelper = new IabHelper(RogueMain.ctx);
		setupHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if ( result.isSuccess() ) {
					helper = setupHelper;
					setupHelper = null;
				} else {
					herr(result.getResponse());
				}
			}
		});
	}
	
	public void launchPurchase(String sku) {
		if ( helper == null ) {
			herr(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
			return;
		}
		helper.launchPurchaseFlow(UnityPlayer.currentActivity, sku, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase info) {
				if ( result.isSuccess() ) {
					UnityPlayer.UnitySendMessage("PauseMenu", "hok", info.getSku());
				} else {
					herr(result.getResponse());
				}
			}
		});
	}
	
	/**
	 * Returns true when the result was the helper's and it handled it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
	}
	
	public void disposeHelper() {
		if ( helper != null ) {
			helper.dispose();
			helper = null;
		}
	}
	
	public void disposeSetupHelper() {
		if ( setupHelper != null ) {
			setupHelper.dispose();
			setupHelper = null;
		}
	}
	
	private static void herr(int code) {
		UnityPlayer.UnitySendMessage("PauseMenu", "herr", String.valueOf(code));
	}
}
