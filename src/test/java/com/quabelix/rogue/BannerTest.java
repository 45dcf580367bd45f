/*
 * Checks the banner that AdHandler holds. After s1, the test expects the layout under the
 * activity's content view, with a visible AdView inside it. After h1, it expects the layout
 * emptied and both fields null.
 */
package com.quabelix.rogue;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	@Test
	public void s1ShowsBannerOverGameAndH1TakesItDown() {
		RogueMain main = Rogue.launch().get();
		RogueMain.s1();
		AdHandler ads = AdHandler.getInstance();
		LinearLayout layout = ads.layout;
		assertSame(main.findViewById(android.R.id.content), layout.getParent());
		assertSame(layout, ads.adView.getParent());
		assertEquals(View.VISIBLE, ads.adView.getVisibility());

		RogueMain.h1();
		assertEquals(0, layout.getChildCount());
		assertNull(ads.adView);
		assertNull(ads.layout);
		// A second h1 with no banner must not throw.
		RogueMain.h1(); // no banner: nothing to do
		assertNull(ads.layout);
	}
}
