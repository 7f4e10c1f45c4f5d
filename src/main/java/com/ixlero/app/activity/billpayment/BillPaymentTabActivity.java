/*
 * Runs the bill payment tab: onCreate builds the tab's main content, a hidden web detail page and
 * a coupon web dialog, and warns if there is no network. When launched with the NeedAnim extra,
 * onResume hides the bars and content and starts a chain of delayed animations that ends with a
 * version check, a one-time push opt-in prompt and a campaign request. CampaignAsyncTask reports
 * back through campaignServiceCall, which either loads the campaign page into the coupon web view
 * or closes it, while a 10-second timer closes it if no answer arrives. The login button opens the
 * detail page, and leaving that page asks for confirmation first.
 */
package com.ixlero.app.activity.billpayment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.ApiConstant;
import com.ixlero.app.R;
import com.ixlero.app.activity.PPSMainTabActivity;
import com.ixlero.app.activity.hottestoffer.HottestOfferVideoActivity;
import com.ixlero.app.asynctask.CampaignAsyncTask;
import com.ixlero.app.item.CouponWebViewClient;
import com.ixlero.app.item.CustomWebViewClient;
import com.ixlero.app.service.callback.CampaignServiceCallback;
import com.ixlero.app.util.DeviceUtil;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;
import com.ixlero.app.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CampaignServiceCallback to receive the campaign result from CampaignAsyncTask, and
 * OnClickListener for the login button, which it recognises by its tag.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BillPaymentTabActivity extends PPSMainTabActivity implements
		CampaignServiceCallback, OnClickListener {
	private boolean canGoToOtherActivity = true;
	private LinearLayout tabBarLayout;
	/**
	 * Read from the "NeedAnim" extra and cleared once the intro starts, so later resumes do not
	 * replay it.
	 */
	private Boolean needAnim = false;

	/**
	 * Daemon timer made in toLuckyDraw that fires the close task after 10 seconds; it is cancelled
	 * when that task runs or when the campaign comes back null.
	 */
	Timer loadtimer;

	private String videoLink;
	private RelativeLayout billPaymentLayout, billPaymentDetail;
	private ImageButton backCouponButton, closeCouponButton;
	private View firstLoadingView;
	private WebView couponWebview;
	private LinearLayout progressView;
	private Dialog couponDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to false, so a plain launch skips the intro animation.
		needAnim = getIntent().getBooleanExtra("NeedAnim", false);
		super.setupNavigationSpaceLayout(R.string.tab_bar_label_billpayment);
		super.hiddenNavigationTitleBar();
		super.setupMenuButtonListener(2, true);
		setTitleLabel();
		setupSpaceLayout();
		setupCoponDialog();
		addListenerToButtons();

		// Only warns: the layouts above are already built, so the screen still shows while
		// offline.
		if (!NetworkConnective.checkNetwork(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.no_network_connection_title);
			alert.setMessage(R.string.no_network_connection_msg);
			alert.setPositiveButton(R.string.done, null);
			alert.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		// Tab bar children are disabled here so tabs cannot be switched during the intro;
		// CloseCouponViewHandler enables them again when the coupon view closes.
		if(needAnim)
		{
			RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.main_view_title_bar);
			tabBarLayout = (LinearLayout) findViewById(R.id.main_view_tab_bar);
			titleBarLayout.setVisibility(View.GONE);
			tabBarLayout.setVisibility(View.GONE);
			billPaymentLayout.setVisibility(View.GONE);
			performTouch(tabBarLayout,false);
			startTopAnimation();
		}
	}

	
	/**
	 * Timeline from here: tab bar bounces in at 0 ms for 500 ms, title bar at 700 ms, content
	 * fades in at 1400 ms for 300 ms, and toLuckyDraw runs at 2400 ms.
	 */
	private void startTopAnimation() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pushFromTopAnimation();
			}
		}, 700);
		
		
		Animation tabBarAnimation = AnimationUtils.loadAnimation(this,R.anim.push_in_from_bottom);
		tabBarAnimation.setInterpolator(new BounceInterpolator());
		tabBarAnimation.setDuration(500);
		tabBarLayout.setVisibility(View.VISIBLE);
		tabBarLayout.startAnimation(tabBarAnimation);
		
		// Cleared at the start rather than the end, so a resume during the chain does not start it
		// a second time.
		needAnim = false;
	}

	private void pushFromTopAnimation() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fadeInAnimation();
			}
		}, 700);
		
		Animation titleBarAnimation = AnimationUtils.loadAnimation(this,R.anim.push_in_from_top);
		titleBarAnimation.setInterpolator(new BounceInterpolator());
		titleBarAnimation.setDuration(500);
		RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.main_view_title_bar);
		titleBarLayout.setVisibility(View.VISIBLE);
		titleBarLayout.startAnimation(titleBarAnimation);
	}
	
	private void fadeInAnimation() {
		Animation billPaymentAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_in_from_center);
		billPaymentAnimation.setDuration(300);
		billPaymentAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The version check runs only after the fade ends and only when online;
				// canDownloadDb is set before the call.
				if (NetworkConnective.checkNetwork(AndroidProjectApplication.application)) {
					application.canDownloadDb = true;
					LogController.log("Start to Calling version checking");
					application.appVersionChecking();//Check if version control is available or not
				}
			}
		});
		
		billPaymentLayout.setVisibility(View.VISIBLE);
		billPaymentLayout.setAnimation(billPaymentAnimation);
		
		
		// Null only until the user answers once; each button stores a value, so the prompt shows
		// once. The stored value follows the label: the negative button is labelled yes and stores
		// "YES".
		String showPushAlert = application.getSharedPreferences("shared_preference_application_key", 0).getString("show_push_alert_key", null);
		if(showPushAlert == null)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.push_title);
			alert.setMessage(R.string.push_msg);
			alert.setNegativeButton(R.string.push_yes,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogController.log("YES clicked");
					SharedPreferences shared = application.getSharedPreferences("shared_preference_application_key", 0);
					Editor editor  = shared.edit();
					editor.putString("show_push_alert_key","YES");
					// commit() writes synchronously, so the answer is on disk before the dialog
					// closes.
					editor.commit();
				}
			});
			alert.setPositiveButton(R.string.push_no,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogController.log("NO clicked");
					SharedPreferences shared = application.getSharedPreferences("shared_preference_application_key", 0);
					Editor editor  = shared.edit();
					editor.putString("show_push_alert_key","NO");
					editor.commit();
				}
			});
			alert.show();
		}
		
		// The campaign request starts 1000 ms after the fade begins, whether or not the push
		// prompt has been answered.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toLuckyDraw();
			}
		}, 1000);
		
	}
	@Override
	public void onBackPressed() {
		// Passing nulls makes the confirm dialog take its return-to-list branch instead of
		// replaying a click.
		if(isDetailViewDisplaying) {
			blockIntentActivityActionHandling(null, null);
		} else {
			super.onBackPressed();
		}
	}

	private void setTitleLabel() {
		TextView titleLabelTextView = (TextView) findViewById(R.id.title_label_textview);
		titleLabelTextView.setText(resources.getString(R.string.tab_bar_label_billpayment));
		titleLabelTextView.getPaint().setFakeBoldText(true);
	}

	/**
	 * The main content goes into the inherited spaceLayout and the detail page into
	 * navigationSpaceLayout; toggleShowDetailView and toggleShowListView switch between them.
	 */
	private void setupSpaceLayout() {
		billPaymentLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_bill_payment_layout, null);
		spaceLayout.addView(billPaymentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		billPaymentDetail = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_bill_payment_web_layout, null);
		navigationSpaceLayout.addView(billPaymentDetail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	
	@SuppressLint("NewApi")
	private void setupCoponDialog() {
		// Not cancelable, so Back does not dismiss it; it closes through the close button, the
		// page's CloseButton call, the timeout or a null campaign.
		couponDialog = new Dialog(this, R.style.CouponDialog);
		couponDialog.setContentView(R.layout.coupon_webview_dialog);
		couponDialog.setCancelable(false);
		backCouponButton = (ImageButton) couponDialog.findViewById(R.id.back_coupon_button);
		backCouponButton.setVisibility(View.GONE);
		// Reloads the current page instead of going back in history, then hides itself until the
		// page calls AddBackButton again.
		backCouponButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				couponWebview.reload();
				backCouponButton.setVisibility(View.GONE);
			}
		});

		closeCouponButton = (ImageButton) couponDialog.findViewById(R.id.close_coupon_button);
		closeCouponButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseCouponViewHandler.sendEmptyMessage(0);
			}
		});

		// Looked up in the activity layout, not in the dialog.
		firstLoadingView = findViewById(R.id.first_loading_view);

		progressView = (LinearLayout) couponDialog.findViewById(R.id.progressView);
		couponWebview = (WebView) couponDialog.findViewById(R.id.coupon_Webview);
		couponWebview.getSettings().setDefaultTextEncodingName("utf-8");
		couponWebview.getSettings().setJavaScriptEnabled(true);
		couponWebview.getSettings().setDomStorageEnabled(true);
		couponWebview.setBackgroundColor(Color.TRANSPARENT);
		// Uses a software layer on API 11 and above.
		if (Build.VERSION.SDK_INT >= 11) {
			couponWebview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		couponWebview.setWebViewClient(new CouponWebViewClient(this, couponWebview,
				progressView, StopCouponTask, loadtimer, couponDialog,
				firstLoadingView));
		couponWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
				try {
					new AlertDialog.Builder(BillPaymentTabActivity.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											result.confirm();
										}
									}).setCancelable(false).create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		WebSettings webSettings = couponWebview.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		// Exposed to the page as "android", as in android.CloseButton(). These methods run off the
		// UI thread, so they only post to Handlers created on the activity's main thread.
		couponWebview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void AddBackButton() {
				OpenCouponBackbtHandler.sendEmptyMessage(0);
			}
			
			 @JavascriptInterface
			 public void CloseButton() {
			      CloseCouponViewHandler.sendEmptyMessage(0);
			    }
		}, "android");

	}
	
	/**
	 * Shared by the close button, the page's CloseButton call, StopCouponTask on the timer thread
	 * and a null campaign result; the isShowing check makes a second close harmless.
	 */
	Handler CloseCouponViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			firstLoadingView.setVisibility(View.GONE);
			couponWebview.stopLoading();
			couponWebview.clearCache(true);
			if (couponDialog.isShowing()) {
				couponDialog.dismiss();
 			}
			performTouch(tabBarLayout,true);
		}
	};

	Handler OpenCouponBackbtHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			backCouponButton.setVisibility(View.VISIBLE);
		}
	};

	
	
	private void addListenerToButtons() {
		ImageButton loginBtn = (ImageButton) findViewById(R.id.bill_login_button);
		// onClick compares against this tag to recognise the login button.
		loginBtn.setTag("10000");
		loginBtn.setOnClickListener(this);
		
		ImageButton tutorialBtn = (ImageButton) findViewById(R.id.bill_payment_tutorial_button);
		tutorialBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String videoLink = "http://media.example/video/tutorial.mp4";
				
				if (!StringUtil.isStringEmpty(videoLink)) { 
					if (!videoLink.startsWith("http://")) {
						videoLink = "http://" + videoLink;
					}

					Intent intent = new Intent(BillPaymentTabActivity.this, HottestOfferVideoActivity.class);
					intent.putExtra("VideoLink", videoLink);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Rebuilds the detail web view's listeners and settings on every login press, then loads the
	 * page from ApiConstant.getWebPageAPI().
	 */
	private void goToWebDetailPage() {
		canGoToOtherActivity = false;

		toggleShowDetailView();

		
		WebView billPaymentDetailWeb = (WebView) billPaymentDetail.findViewById(R.id.bill_payment_detail_web);
		billPaymentDetailWeb.requestFocus(View.FOCUS_DOWN);
		// Requesting focus on down and up lets form fields in the page get keyboard input;
		// returning false leaves the touch for the WebView to handle.
		billPaymentDetailWeb.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		
		RelativeLayout progrBarLayout = (RelativeLayout) billPaymentDetail.findViewById(R.id.progressBar_layout);
		ImageView imgView = (ImageView) billPaymentDetail.findViewById(R.id.loading_background);
		// setAlpha(int) takes 0 to 255, so 50 is about 20% opacity.
		imgView.setAlpha(50);

		billPaymentDetailWeb.getSettings().setJavaScriptEnabled(true);
		billPaymentDetailWeb.getSettings().setSavePassword(false);
		billPaymentDetailWeb.getSettings().setSaveFormData(false); 

		billPaymentDetailWeb.setWebViewClient(new CustomWebViewClient(progrBarLayout, billPaymentDetailWeb));
		billPaymentDetailWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				promptAlertView(message);
				result.confirm();
				return true;
			}
		});
		
		String webAPI = ApiConstant.getWebPageAPI(); 
    	LogController.log("webAPI: " + webAPI);
    	billPaymentDetailWeb.loadUrl(webAPI);
	}

	private void promptAlertView(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setMessage(message);
		alert.setNegativeButton("OK", null);
		alert.show();
	}

	/**
	 * Returns false while the detail page is showing.
	 */
	@Override
	public boolean isCanGoToOtherActivity() {
		return !isDetailViewDisplaying;
	}
	
	@Override
	public void blockIntentActivityActionHandling(final View view, final OnClickListener onClickListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.logout_title);
		alert.setMessage(R.string.logout_message);
		alert.setPositiveButton(R.string.Continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	if(view != null && onClickListener != null) {
            		confirmAfterBlockStartActivityAction = true;
	       			onClickListener.onClick(view);
            	} else if(isDetailViewDisplaying) {
            		toggleShowListView();
            	}
            }
        });
		alert.setNegativeButton(R.string.cancel, null);
		alert.show();
	}
	@Override
	public void onClick(View v) {
		LogController.log("Login Btn did Press");
    	// Only the login button registers this activity as its listener, and it always has the
    	// tag.
    	if(v.getTag().equals("10000")) {
	    	if(NetworkConnective.checkNetwork(this))
			{	
				goToWebDetailPage();
			}
			else
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    		alert.setTitle(R.string.no_network_connection_title);
	    		alert.setMessage(R.string.no_network_connection_msg);
	    		alert.setPositiveButton(R.string.done, null);
	    		alert.show();
			}
    	} 
	}

	@Override
	public void databaseUpdated() {
	}

	/**
	 * Enables or disables every descendant: it recurses into nested groups right away, while each
	 * setEnabled is posted through runOnUiThread, which runs at once when already on the UI
	 * thread.
	 */
	private void performTouch(final ViewGroup viewGroup, final boolean set)
	{
		final int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			final View view = viewGroup.getChildAt(i);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					view.setEnabled(set);	
				}
			});

			if (view instanceof ViewGroup)
			{
				performTouch((ViewGroup) view,set);
			}	
		}
	}

	// Closes the coupon dialog when the campaign has not loaded within the timeout
	public class StopCouponTask extends TimerTask {
		/**
		 * Runs on the timer thread. It cancels the timer so it fires no more, then has the handler
		 * do the rest of the closing on the main thread.
		 */
		@Override
		public void run() {
			LogController.log("StopCouponTask");
			if (loadtimer != null) {
				loadtimer.cancel();
			}
			if (couponDialog.isShowing()) {
				couponDialog.dismiss();
			}
			CloseCouponViewHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void campaignServiceCall(String campid) {
		if(campid != null)
		{
			couponWebview.loadUrl(campid+"?uuid="+DeviceUtil.uuid+"&lang=tch");
			StopCouponTask.cancel();
		} else {
			if (loadtimer != null) {
				loadtimer.cancel();
			}
			if(StopCouponTask != null) {
				StopCouponTask.cancel();
			}
			LogController.log("campaignServiceCall");
			CloseCouponViewHandler.sendEmptyMessage(0);
			
		}
		
	}
	/**
	 * Shows the loading view and starts the campaign request together with a 10000 ms close; each
	 * call replaces the timer and task fields.
	 */
	private void toLuckyDraw() {
		LogController.log("toLuckyDraw");
		firstLoadingView.setVisibility(View.VISIBLE);
		
		CampaignAsyncTask campaignTask = new CampaignAsyncTask(this);
		campaignTask.execute();

		StopCouponTask = new StopCouponTask();
		// A daemon timer does not keep the process alive.
		loadtimer = new Timer(true);
		loadtimer.schedule(StopCouponTask, 10000);
	}
	StopCouponTask StopCouponTask;
}
