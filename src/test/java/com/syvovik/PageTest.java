/*
 * Checks the page activity's layout: the menu button is visible with its label, the next, previous
 * and detail buttons carry their labels, and Button3 and the MenuButtons group start hidden.
 */
package com.syvovik;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageTest {

	@Test
	public void pageShowsThePanelButtons() {
		// setupActivity runs the activity through create, start and resume, so the layout is
		// inflated before the lookups.
		page activity = Robolectric.setupActivity(page.class);
		Button menu = activity.findViewById(R.id.ButtonMenu);
		assertEquals("메뉴", menu.getText().toString());
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("다음", ((Button) activity.findViewById(R.id.Button1)).getText().toString());
		assertEquals("이전", ((Button) activity.findViewById(R.id.Button2)).getText().toString());
		assertEquals("상세", ((Button) activity.findViewById(R.id.Button3)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.Button3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.MenuButtons).getVisibility());
	}
}
