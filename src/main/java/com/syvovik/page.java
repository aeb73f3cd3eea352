/*
 * Activity that shows the page layout as an ordinary screen, the same layout the overlay services
 * inflate.
 */
package com.syvovik;

import android.app.Activity;
import android.os.Bundle;

public class page extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page);
	}
}
