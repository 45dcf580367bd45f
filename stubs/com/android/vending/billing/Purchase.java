// Stand-in for Google Play in-app billing's purchase.
package com.android.vending.billing;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
