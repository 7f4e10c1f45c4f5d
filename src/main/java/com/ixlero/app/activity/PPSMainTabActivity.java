/*
 * Serves as the base screen for the five main tabs: it installs the title-bar layout, wires a
 * five-button bottom menu that opens the other tab activities, and slides between a list view and
 * a detail view. A subclass calls setupMenuButtonListener with its own tab index, and
 * setupNavigationSpaceLayout if it has a detail view. Both rely on views found in onCreate, so
 * they must run after super.onCreate. Menu navigation can be vetoed through isCanGoToOtherActivity
 * and blockIntentActivityActionHandling. isDetailViewDisplaying is the shared state that the back
 * key, the navigation back button and the two toggle methods read and update.
 */
package com.ixlero.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.R;
import com.ixlero.app.activity.billpayment.BillPaymentTabActivity;
import com.ixlero.app.activity.hottestoffer.HottestOfferTabActivity;
import com.ixlero.app.activity.merchantlist.MerchantListTabActivity;
import com.ixlero.app.activity.more.MoreTabActivity;
import com.ixlero.app.activity.registrationlocator.RegistrationLocatorTabActivity;

public abstract class PPSMainTabActivity extends AndroidProjectFrameworkActivity {
	
	/**
	 * Index of the tab this screen represents, 0 to 4 in bottom-menu order. It is -1 until
	 * setupMenuButtonListener runs, and while it is -1 no button is highlighted and every button
	 * navigates.
	 */
	private int currentTabIndex = -1; 
	/**
	 * When true, this activity finishes after opening another tab, so the previous tab does not
	 * stay on the back stack.
	 */
	private boolean isNeedFinish = false; 
	/**
	 * Lets a menu tap proceed even though isCanGoToOtherActivity returns false, so a subclass can
	 * allow navigation after blocking it once.
	 */
	protected boolean confirmAfterBlockStartActivityAction = false; 
	
	private View btn1 = null;
	private View btn2 = null;
	private View btn3 = null;
	private View btn4 = null;
	private View btn5 = null;
	
	private View btn1Icon = null;
	private View btn2Icon = null;
	private View btn3Icon = null;
	private View btn4Icon = null;
	private View btn5Icon = null;
	
	private TextView btn1Label = null;
	private TextView btn2Label = null;
	private TextView btn3Label = null;
	private TextView btn4Label = null;
	private TextView btn5Label = null;
	
	/**
	 * Found in onCreate; setupNavigationSpaceLayout adds the detail layout into it.
	 */
	protected RelativeLayout navigationAnimationLayout;
	/**
	 * The list side, hidden and slid off to the left while the detail view is shown.
	 */
	protected RelativeLayout titleBarWithSpaceLayout;
	/**
	 * The detail side, inflated by setupNavigationSpaceLayout; it stays null until then, which
	 * makes both toggle methods do nothing.
	 */
	protected RelativeLayout navigationMainLayout;
	protected RelativeLayout spaceLayout;
	protected RelativeLayout navigationSpaceLayout;
	protected View navigationBackBtn;
	
	protected TranslateAnimation animationListViewOut;
	protected TranslateAnimation animationNavigationViewOut;
	
	protected TranslateAnimation animationListViewIn;
	protected TranslateAnimation animationNavigationViewIn;
	
	/**
	 * Screen width in pixels, used as the slide distance of every animation.
	 */
	protected int viewWidth = 0;
	
	/**
	 * Slide duration in milliseconds.
	 */
	protected final int ANIMATION_TIME = 500;
	protected boolean isDetailViewDisplaying = false;

	/**
	 * Called instead of navigating when a menu tap is blocked. It receives the tapped view and
	 * that tap's own listener, so an implementation can set confirmAfterBlockStartActivityAction
	 * and call onClick again to complete the move.
	 */
	public abstract void blockIntentActivityActionHandling(View currentView, final View.OnClickListener onClickListener);
	public abstract boolean isCanGoToOtherActivity();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_title_bar_layout);
		
		// Captured once here and reused each time setAnimationObject rebuilds the animations.
		viewWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		//for animation use
		navigationAnimationLayout = (RelativeLayout)findViewById(R.id.navigation_animation_layout);
		navigationAnimationLayout.setBackgroundColor(0xff282828);
		
		titleBarWithSpaceLayout = (RelativeLayout)findViewById(R.id.title_bar_with_space_layout);
		
		spaceLayout = (RelativeLayout) findViewById(R.id.space_layout);
	}
	
	/**
	 * Handle the event when click android hard key - "back"
	 */
	
	@Override
	public void onBackPressed() {
		// With the detail view open, back returns to the list; only from the list does it offer to
		// exit.
		if(isDetailViewDisplaying) {
			toggleShowListView();
		} else {
			clickToExitAlertDialog();
		}
	}
	
	/**
	 * Bottom menu setting
	 */
	protected void setupMenuButtonListener(int currentTab, boolean isNeedToFinishCurrenctActivity) {
		// Must be called once the layout holding the main_menu views is in place, since every
		// button, icon and label is looked up here.
		this.currentTabIndex = currentTab;
		
		this.isNeedFinish = isNeedToFinishCurrenctActivity;
		
		btn1 = (View)findViewById(R.id.main_menu_btn1);
		btn2 = (View)findViewById(R.id.main_menu_btn2);
		btn3 = (View)findViewById(R.id.main_menu_btn3);
		btn4 = (View)findViewById(R.id.main_menu_btn4);
		btn5 = (View)findViewById(R.id.main_menu_btn5);
		//menu icon setting
		btn1Icon = (View)findViewById(R.id.main_menu_btn1_icon);
		btn2Icon = (View)findViewById(R.id.main_menu_btn2_icon);
		btn3Icon = (View)findViewById(R.id.main_menu_btn3_icon);
		btn4Icon = (View)findViewById(R.id.main_menu_btn4_icon);
		btn5Icon = (View)findViewById(R.id.main_menu_btn5_icon);
		//menu label
		btn1Label = (TextView)findViewById(R.id.main_menu_btn1_label);
		btn2Label = (TextView)findViewById(R.id.main_menu_btn2_label);
		btn3Label = (TextView)findViewById(R.id.main_menu_btn3_label);
		btn4Label = (TextView)findViewById(R.id.main_menu_btn4_label);
		btn5Label = (TextView)findViewById(R.id.main_menu_btn5_label);
		//set Bold
		btn1Label.getPaint().setFakeBoldText(true);
		btn2Label.getPaint().setFakeBoldText(true);
		btn3Label.getPaint().setFakeBoldText(true);
		btn4Label.getPaint().setFakeBoldText(true);
		btn5Label.getPaint().setFakeBoldText(true);
		
		// All five listeners follow the same rule. A tap on the current tab, or while
		// AndroidProjectApplication.canPressBtn is false, does nothing. Otherwise the subclass may
		// block it, and if it doesn't the target tab opens with the shared transition and this
		// screen may finish. Button order maps to HottestOffer, MerchantList, BillPayment,
		// RegistrationLocator and More.
		if(btn1 != null) {
			btn1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(PPSMainTabActivity.this.currentTabIndex != 0 && AndroidProjectApplication.canPressBtn) {
						if(!isCanGoToOtherActivity() && !confirmAfterBlockStartActivityAction) {
							// Passing this listener lets the handler replay the same tap later.
							blockIntentActivityActionHandling(v, this);
						}else {
							Intent intent = new Intent(PPSMainTabActivity.this, HottestOfferTabActivity.class);
							PPSMainTabActivity.this.startActivity(intent);
							// The qualified super call runs the parent class's version directly,
							// bypassing any override in a subclass.
							PPSMainTabActivity.super.globalActivityAnimation();
							// Finishing comes after startActivity, so the next tab is already
							// launching when this one closes.
							checkFinishAfterOpenNextActivity();
						}
					}
				}
			});
		}
		if(btn2 != null) {
			btn2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(PPSMainTabActivity.this.currentTabIndex != 1 && AndroidProjectApplication.canPressBtn) {
						if(!isCanGoToOtherActivity() && !confirmAfterBlockStartActivityAction) {
							blockIntentActivityActionHandling(v, this);
						}else {
							Intent intent = new Intent(PPSMainTabActivity.this, MerchantListTabActivity.class);
							PPSMainTabActivity.this.startActivity(intent);
							PPSMainTabActivity.super.globalActivityAnimation();
							checkFinishAfterOpenNextActivity();
						}
					}
				}
			});
		}
		if(btn3 != null) {
			btn3.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(PPSMainTabActivity.this.currentTabIndex != 2 && AndroidProjectApplication.canPressBtn) {
						if(!isCanGoToOtherActivity() && !confirmAfterBlockStartActivityAction) {
							blockIntentActivityActionHandling(v, this);
						}else {
							Intent intent = new Intent(PPSMainTabActivity.this, BillPaymentTabActivity.class);
							PPSMainTabActivity.this.startActivity(intent);
							PPSMainTabActivity.super.globalActivityAnimation();
							checkFinishAfterOpenNextActivity();
						}
					}
				}
			});
		}
		if(btn4 != null) {
			btn4.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(PPSMainTabActivity.this.currentTabIndex != 3 && AndroidProjectApplication.canPressBtn) {
						if(!isCanGoToOtherActivity() && !confirmAfterBlockStartActivityAction) {
							blockIntentActivityActionHandling(v, this);
						}else {
							Intent intent = new Intent(PPSMainTabActivity.this, RegistrationLocatorTabActivity.class);
							PPSMainTabActivity.this.startActivity(intent);
							PPSMainTabActivity.super.globalActivityAnimation();
							checkFinishAfterOpenNextActivity();
						}
					}
				}
			});
		}
		if(btn5 != null) {
			btn5.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(PPSMainTabActivity.this.currentTabIndex != 4 && AndroidProjectApplication.canPressBtn) {
						if(!isCanGoToOtherActivity() && !confirmAfterBlockStartActivityAction) {
							blockIntentActivityActionHandling(v, this);
						}else {
							Intent intent = new Intent(PPSMainTabActivity.this, MoreTabActivity.class);
							PPSMainTabActivity.this.startActivity(intent);
							PPSMainTabActivity.super.globalActivityAnimation();
							checkFinishAfterOpenNextActivity();
						}
					}
				}
			});
		}
		
		this.setSessionButtonOn();
	}
	
	private void setSessionButtonOn() {
		try {
			// Example: currentTabIndex 2 gives the third button the pay icon and a white label; -1
			// matches no case and leaves every button in its default look.
			switch (currentTabIndex) {
			case 0:
				btn1Icon.setBackgroundResource(R.drawable.btn_promotion_on);
				btn1Label.setTextColor(Color.WHITE);
				break;
			case 1:
				btn2Icon.setBackgroundResource(R.drawable.btn_list_on);
				btn2Label.setTextColor(Color.WHITE);
				break;
			case 2:
				btn3Icon.setBackgroundResource(R.drawable.btn_pay_on);
				btn3Label.setTextColor(Color.WHITE);
				break;
			case 3:
				btn4Icon.setBackgroundResource(R.drawable.btn_hot_on);
				btn4Label.setTextColor(Color.WHITE);
				break;
			case 4:
				btn5Icon.setBackgroundResource(R.drawable.btn_more_on);
				btn5Label.setTextColor(Color.WHITE);
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	
	private void checkFinishAfterOpenNextActivity() {
		if(isNeedFinish) {
			this.finish();
		}
	}
	
	/**
	 * Navigation Title bar setting
	 */
	protected void setupNavigationSpaceLayout(int navigationTitleLabel) {
		// Inflated without a parent and attached to navigationAnimationLayout at the end, filling
		// it; it starts hidden to match isDetailViewDisplaying being false.
		navigationMainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_title_bar_with_navigation_layout, null);
		
		TextView navigationTitleTextView = (TextView) navigationMainLayout.findViewById(R.id.title_label_textview);
		navigationTitleTextView.setText(navigationTitleLabel);
		navigationTitleTextView.getPaint().setFakeBoldText(true);;
		
		navigationBackBtn = navigationMainLayout.findViewById(R.id.title_navigation_back_btn);
		navigationBackBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The navigation back button only returns to the list; it does nothing while the
				// list is already showing.
				if(isDetailViewDisplaying) {
					toggleShowListView();
				}
			}
		});
		
		navigationSpaceLayout = (RelativeLayout) navigationMainLayout.findViewById(R.id.navigation_space_layout);
		
		navigationMainLayout.setVisibility(RelativeLayout.GONE);
		navigationAnimationLayout.addView(navigationMainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Has no effect until setupNavigationSpaceLayout has run.
	 */
	protected void hiddenNavigationTitleBar() {
		if(navigationMainLayout != null) {
			navigationMainLayout.findViewById(R.id.navigation_title_bar).setVisibility(RelativeLayout.GONE);
			navigationMainLayout.findViewById(R.id.title_bar_size_adjustment_layout).setVisibility(RelativeLayout.GONE);
		}
	}
	
	/**
	 * Animation
	 * - Set the animation movement
	 */
	private void setAnimationObject() {
		// Example with viewWidth 1080: list out moves 0 to -1080 (off to the left), list in moves
		// -1080 to 0, navigation out moves 0 to 1080 (off to the right), and navigation in moves
		// 1080 to 0. Fill-after holds each view at its end position until the animation is
		// cleared.
		animationListViewOut = new TranslateAnimation(0, -viewWidth, 0, 0);
		animationListViewOut.setFillAfter(true);
		animationListViewOut.setFillEnabled(true);
		animationListViewOut.setDuration(ANIMATION_TIME);
		
		animationListViewIn = new TranslateAnimation(-viewWidth, 0, 0, 0);
		animationListViewIn.setFillAfter(true);
		animationListViewIn.setFillEnabled(true);
		animationListViewIn.setDuration(ANIMATION_TIME);
		
		animationNavigationViewOut = new TranslateAnimation(0, viewWidth, 0, 0);
		animationNavigationViewOut.setFillAfter(true);
		animationNavigationViewOut.setFillEnabled(true);
		animationNavigationViewOut.setDuration(ANIMATION_TIME);
		
		animationNavigationViewIn = new TranslateAnimation(viewWidth, 0, 0, 0);
		animationNavigationViewIn.setFillAfter(true);
		animationNavigationViewIn.setFillEnabled(true);
		animationNavigationViewIn.setDuration(ANIMATION_TIME);
	}
	
	// Clears the animations shortly after they end
	private Animation.AnimationListener getAnimationListener() {
		Animation.AnimationListener animationListener = new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			public void onAnimationEnd(Animation animation) {
				// Both views' animations are cleared 100 ms after the end, so the held end
				// position no longer stays applied; handler comes from the parent class.
				handler.postDelayed(new Runnable() {
					
					public void run() {
						titleBarWithSpaceLayout.clearAnimation();
						navigationMainLayout.clearAnimation();
					}
				}, 100);
			}
		};
		
		return animationListener;
	}
	
	/**
	 * Animation
	 * - Show the main view
	 */
	protected void toggleShowListView() {
		if(titleBarWithSpaceLayout != null && navigationMainLayout != null) {
			// The animations are rebuilt on every toggle, and only the navigation animation
			// carries the clearing listener, which still clears both views.
			setAnimationObject();
			animationNavigationViewOut.setAnimationListener(getAnimationListener());
			
			// The list slides back in from the left while the detail slides off to the right; the
			// flag changes at once, not when the slide ends.
			titleBarWithSpaceLayout.setAnimation(animationListViewIn);
			navigationMainLayout.setAnimation(animationNavigationViewOut);
			
			titleBarWithSpaceLayout.setVisibility(RelativeLayout.VISIBLE);
			navigationMainLayout.setVisibility(RelativeLayout.GONE);
			isDetailViewDisplaying = false;
		}
	}
	
	/**
	 * Animation
	 * - Show the detail view
	 */
	protected void toggleShowDetailView() {
		if(titleBarWithSpaceLayout != null && navigationMainLayout != null) {
			setAnimationObject();
			animationNavigationViewIn.setAnimationListener(getAnimationListener());
			
			// Reverse of toggleShowListView: the list slides off to the left while the detail
			// enters from the right.
			titleBarWithSpaceLayout.setAnimation(animationListViewOut);
			navigationMainLayout.setAnimation(animationNavigationViewIn);
			
			titleBarWithSpaceLayout.setVisibility(RelativeLayout.GONE);
			navigationMainLayout.setVisibility(RelativeLayout.VISIBLE);
			isDetailViewDisplaying = true;
		}
	}
	
	/**
	 * Show Alert dialog when clicking the back button
	 */
	public void clickToExitAlertDialog() {
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(PPSMainTabActivity.this);
		alertDialog.setMessage(R.string.exit_dialog_message);
		String positiveBtnText = getResources().getString(R.string.exit_dialog_confirm);
		String cancelBtnText = getResources().getString(R.string.cancel);
		alertDialog.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs the parent's back handling, bypassing this class's override so that
				// confirming does not reopen the dialog.
				PPSMainTabActivity.super.onBackPressed();
			}
		});
		// A null listener means the cancel button only dismisses the dialog.
		alertDialog.setNeutralButton(cancelBtnText, null);
		
		alertDialog.show();
	}
}
