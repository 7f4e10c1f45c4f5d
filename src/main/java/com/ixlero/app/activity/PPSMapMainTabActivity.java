/*
 * Base map screen with a five-button bottom tab menu. onCreate loads the shared title-bar layout,
 * caches common helpers and registers this activity as a listener with the activity monitor
 * service, which is told about resume and stop events and removed again in onDestroy.
 * setupMenuButtonListener, called once the layout holding the menu is set, records which tab this
 * screen is and wires each button to open another tab's activity, optionally finishing this one.
 * Pressing back shows an exit confirmation instead of leaving at once.
 */
package com.ixlero.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.MapActivity;
import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.R;
import com.ixlero.app.activity.billpayment.BillPaymentTabActivity;
import com.ixlero.app.activity.hottestoffer.HottestOfferTabActivity;
import com.ixlero.app.activity.merchantlist.MerchantListTabActivity;
import com.ixlero.app.activity.more.MoreTabActivity;
import com.ixlero.app.activity.registrationlocator.RegistrationLocatorTabActivity;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.ActivityMonitorService;
import com.ixlero.app.service.callback.ActivityMonitorServiceCallback;
import com.ixlero.app.util.LogController;

public class PPSMapMainTabActivity extends MapActivity implements ActivityMonitorServiceCallback {

	protected Handler handler;
	protected AndroidProjectApplication application;
	protected Resources resources;
	protected ActivityMonitorService activityMonitorService;

	/**
	 * Index of the tab this screen represents, 0 to 4 for btn1 to btn5; the default of -1
	 * highlights no button and lets every button navigate.
	 */
	private int currentTabIndex = -1;
	/**
	 * When true, this activity finishes itself after starting another tab, so tabs replace each
	 * other instead of stacking.
	 */
	private boolean isNeedFinish = false;

	private View btn1 = null, btn2 = null, btn3 = null, btn4 = null, btn5 = null;
	private View btn1Icon = null, btn2Icon = null, btn3Icon = null, btn4Icon = null, btn5Icon = null;
	private TextView btn1Label = null, btn2Label = null, btn3Label = null, btn4Label = null, btn5Label = null;

	protected RelativeLayout navigationAnimationLayout;
	protected RelativeLayout spaceLayout, titleBarWithSpaceLayout;

	/*
	 * Life Cycle Event
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		application = (AndroidProjectApplication) getApplication();
		handler = new Handler();
		resources = getResources();
		activityMonitorService = GeneralServiceFactory.getActivityMonitorService();
		// Registration is undone in onDestroy; until then this activity receives the background
		// and foreground callbacks below.
		activityMonitorService.addCallbackListener(this);

		// Must come after requestWindowFeature, because Android rejects window feature requests
		// once content has been set.
		setContentView(R.layout.activity_title_bar_layout);

		// These layouts are protected so subclasses can reach them; the lookups return null if the
		// layout lacks the ids.
		navigationAnimationLayout = (RelativeLayout) PPSMapMainTabActivity.this
				.findViewById(R.id.navigation_animation_layout);
		titleBarWithSpaceLayout = (RelativeLayout) PPSMapMainTabActivity.this.findViewById(R.id.title_bar_with_space_layout);
		spaceLayout = (RelativeLayout) findViewById(R.id.space_layout);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Reports the resume before the locale reset and the framework's own onResume.
		if (activityMonitorService != null) {
			activityMonitorService.activityOnResumed(this);
		}

		// Update language setting on global
		GeneralServiceFactory.getLocaleService().resetLanguage(this);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the listener added in onCreate so the service no longer holds this destroyed
		// activity.
		activityMonitorService.removeCallbackListener(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (activityMonitorService != null) {
			// Paired with activityOnResumed in onResume.
			activityMonitorService.activityOnStopped(this);
		}
		super.onStop();
	}

	/**
	 * Back never leaves directly; only the dialog's confirm button runs the default back
	 * behaviour.
	 */
	public void onBackPressed() {
		clickToExitAlertDialog();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * MapActivity requires this; the screen reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void applicationGoingToBackground() {
		LogController.log("AndroidProjectFrameworkActivity applicationGoingToBackground");

	}

	@Override
	public void applicationGoingToForeground() {
		LogController.log("AndroidProjectFrameworkActivity applicationGoingToForeground");
	}

	/*
	 * Other Function
	 */

	public void clickToExitAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(R.string.exit_dialog_message);

		// Setting Confirm Button
		String positiveBtnText = getResources().getString(R.string.exit_dialog_confirm);
		String cancelBtnText = getResources().getString(R.string.cancel);

		alertDialog.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Calls the superclass method directly, because this class's own onBackPressed
				// would just open the dialog again.
				PPSMapMainTabActivity.super.onBackPressed();
			}
		});
		// A null listener means the neutral button only dismisses the dialog.
		alertDialog.setNeutralButton(cancelBtnText, null);
		alertDialog.show();

	}

	/**
	 * Empty hook run after every tab switch, before any finish; subclasses can override it to add
	 * a transition.
	 */
	protected void globalActivityAnimation() {

	}

	/**
	 * The index parameter shadows the field and is stored first, so the click listeners and
	 * setSessionButtonOn read the saved value.
	 */
	protected void setupMenuButtonListener(int currentTabIndex, final boolean isNeedFinish) {
		this.currentTabIndex = currentTabIndex;
		this.isNeedFinish = isNeedFinish;

		btn1 = this.findViewById(R.id.main_menu_btn1);
		btn2 = this.findViewById(R.id.main_menu_btn2);
		btn3 = this.findViewById(R.id.main_menu_btn3);
		btn4 = this.findViewById(R.id.main_menu_btn4);
		btn5 = this.findViewById(R.id.main_menu_btn5);

		btn1Icon = this.findViewById(R.id.main_menu_btn1_icon);
		btn2Icon = this.findViewById(R.id.main_menu_btn2_icon);
		btn3Icon = this.findViewById(R.id.main_menu_btn3_icon);
		btn4Icon = this.findViewById(R.id.main_menu_btn4_icon);
		btn5Icon = this.findViewById(R.id.main_menu_btn5_icon);

		btn1Label = (TextView) this.findViewById(R.id.main_menu_btn1_label);
		btn2Label = (TextView) this.findViewById(R.id.main_menu_btn2_label);
		btn3Label = (TextView) this.findViewById(R.id.main_menu_btn3_label);
		btn4Label = (TextView) this.findViewById(R.id.main_menu_btn4_label);
		btn5Label = (TextView) this.findViewById(R.id.main_menu_btn5_label);

		// The labels are dereferenced without null checks, so the layout must contain all five,
		// unlike the buttons, which are each checked before a listener is attached.
		btn1Label.getPaint().setFakeBoldText(true);
		btn2Label.getPaint().setFakeBoldText(true);
		btn3Label.getPaint().setFakeBoldText(true);
		btn4Label.getPaint().setFakeBoldText(true);
		btn5Label.getPaint().setFakeBoldText(true);

		if (btn1 != null) {
			btn1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Tapping the current tab does nothing; for example, with index 1 only btn2 is
					// inert and the other four open their screens.
					if (PPSMapMainTabActivity.this.currentTabIndex != 0) {
						Intent intent = new Intent(PPSMapMainTabActivity.this, HottestOfferTabActivity.class);
						startActivity(intent);

						globalActivityAnimation();
						// Runs after startActivity, so the next tab is already launched when this
						// one finishes.
						checkFinishAfterOpenNextActivity();
					}
				}
			});
		}

		if (btn2 != null) {
			btn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (PPSMapMainTabActivity.this.currentTabIndex != 1) {
						Intent intent = new Intent(PPSMapMainTabActivity.this, MerchantListTabActivity.class);
						startActivity(intent);

						globalActivityAnimation();
						checkFinishAfterOpenNextActivity();
					}
				}
			});
		}

		if (btn3 != null) {
			btn3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (PPSMapMainTabActivity.this.currentTabIndex != 2) {
						Intent intent = new Intent(PPSMapMainTabActivity.this, BillPaymentTabActivity.class);
						startActivity(intent);

						globalActivityAnimation();
						checkFinishAfterOpenNextActivity();
					}
				}
			});
		}

		if (btn4 != null) {
			btn4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (PPSMapMainTabActivity.this.currentTabIndex != 3) {
						Intent intent = new Intent(PPSMapMainTabActivity.this, RegistrationLocatorTabActivity.class);
						startActivity(intent);

						globalActivityAnimation();
						checkFinishAfterOpenNextActivity();
					}
				}
			});
		}

		if (btn5 != null) {
			btn5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (PPSMapMainTabActivity.this.currentTabIndex != 4) {
						Intent intent = new Intent(PPSMapMainTabActivity.this, MoreTabActivity.class);
						startActivity(intent);

						globalActivityAnimation();
						checkFinishAfterOpenNextActivity();
					}
				}
			});
		}

		setSessionButtonOn();
	}

	/**
	 * Marks the current tab with its "on" icon and a white label; an index outside 0 to 4, such as
	 * the default -1, leaves all buttons unchanged.
	 */
	private void setSessionButtonOn() {
		// Any exception, for example from a missing icon view, is swallowed, so highlighting can
		// silently fail without breaking setup.
		try {
			switch (currentTabIndex) {
			case 0:
				btn1Icon.setBackgroundResource(R.drawable.btn_promotion_on);
				// 0xffffffff is ARGB for fully opaque white.
				btn1Label.setTextColor(0xffffffff);
				break;

			case 1:
				btn2Icon.setBackgroundResource(R.drawable.btn_list_on);
				btn2Label.setTextColor(0xffffffff);
				break;

			case 2:
				btn3Icon.setBackgroundResource(R.drawable.btn_pay_on);
				btn3Label.setTextColor(0xffffffff);
				break;

			case 3:
				btn4Icon.setBackgroundResource(R.drawable.btn_hot_on);
				btn4Label.setTextColor(0xffffffff);
				break;

			case 4:
				btn5Icon.setBackgroundResource(R.drawable.btn_more_on);
				btn5Label.setTextColor(0xffffffff);
				break;

			default:
				break;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Called from each tab button after the next activity is started.
	 */
	private void checkFinishAfterOpenNextActivity() {
		if (isNeedFinish) {
			finish();
		}
	}
}
