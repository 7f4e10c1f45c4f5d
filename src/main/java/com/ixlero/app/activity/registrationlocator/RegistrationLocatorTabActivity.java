/*
 * After the parent tab activity has been created, marks menu button 3 as this tab's button and
 * sets the screen title to the registration locator label in fake-bold type.
 */
package com.ixlero.app.activity.registrationlocator;

import android.os.Bundle;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.activity.PPSMapMainTabActivity;

/**
 * Tab 3, the registration locator: the map tab of the bottom bar.
 */
public class RegistrationLocatorTabActivity extends PPSMapMainTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupMenuButtonListener(3, true);

		TextView titleLabelTextView = (TextView) findViewById(R.id.title_label_textview);
		titleLabelTextView.setText(resources.getString(R.string.tab_bar_label_registrationlocator));
		titleLabelTextView.getPaint().setFakeBoldText(true);
	}
}
