package com.ixlero.app.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.ixlero.app.R;

public class LoadingViewActivity extends AndroidProjectFrameworkActivity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Image alpha uses a 0 to 255 scale, so 50 leaves the background about 20% opaque.
		this.setContentView(R.layout.activity_loading_view_layout);
		
		((ImageView)this.findViewById(R.id.loading_background)).setAlpha((50));
	}
	
	/**
	 * Closes the loading view once the database has been updated
	 */
	@Override
	public void databaseUpdated() {
		// This is the only way the view closes, because the back key is ignored below.
		this.finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		
	}
}
