/*
 * Shows hottest-offer events as swipeable pages in a ViewFlow with a circle indicator. onCreate
 * builds the title and layout and binds an adapter to an empty list.
 * loadHottestOfferListFromDatabase then copies the service's events into a fresh list, binds a new
 * adapter at startPage and attaches the indicator, and databaseUpdated repeats that load. A
 * push-message extra chooses the opening page during each load, and an "eventId" extra, checked
 * after the load in onCreate, moves the selection to the matching event.
 */
package com.ixlero.app.activity.hottestoffer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.activity.PPSMainTabActivity;
import com.ixlero.app.adapter.HottestOfferViewPagerAdapter;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.Event;
import com.ixlero.app.util.NetworkConnective;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class HottestOfferTabActivity extends PPSMainTabActivity {
	
	private ViewFlow hottestViewPager;
	private RelativeLayout hottetestOfferLayout;
	/**
	 * Replaced, not cleared, by each load, so an adapter built earlier keeps the old list.
	 */
	private List<Event> eventList = new ArrayList<Event>();

	private HottestOfferViewPagerAdapter hottestOfferViewPagerAdapter;
	private Handler handler;
	/**
	 * Index of the event named by the push extra; it keeps its last value when a later load finds
	 * no match.
	 */
	private int startPage = 0;
	/**
	 * Set to -1 in onCreate and left there when no event matches the "eventId" extra.
	 */
	private int targetPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		
		super.setupMenuButtonListener(0, true);
		setTitleLabel();
		setupSpaceLayout();

		handler = new Handler();
		hottestViewPager = (ViewFlow) findViewById(R.id.hottest_ViewPager);
		
		// If the load below throws GeneralException, this adapter over the empty list is the one
		// left on the pager.
		hottestOfferViewPagerAdapter = new HottestOfferViewPagerAdapter(this, eventList, handler);
		hottestViewPager.setAdapter(hottestOfferViewPagerAdapter);
		
		loadHottestOfferListFromDatabase();
		
		// Warn the user when there is no network connection
		if (!NetworkConnective.checkNetwork(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.no_network_connection_title);
			alert.setMessage(R.string.no_network_connection_msg);
			alert.setPositiveButton(R.string.done, null);
			alert.show();
		}
		
		
		// The "eventId" extra is parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		targetPage = -1;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("eventId") != null) {
			int targetId = Integer.parseInt(bundle.getString("eventId"));
			// The first match wins: for event ids 7, 12 and 30 and an extra of "12", targetPage
			// becomes 1 and page 1 is selected.
			for (int i = 0; i < eventList.size(); i++) {
				Event tmpEvent = eventList.get(i);
				int currentId = tmpEvent.getId();
				if (targetId == currentId) {
					targetPage = i;
					hottestViewPager.setSelection(targetPage);
					return;
				}
			}
			
		}
		
	}

	/**
	 * Set title of this page
	 */
	private void setTitleLabel() {
		TextView titleLabelTextView = (TextView) findViewById(R.id.title_label_textview);
		titleLabelTextView.setText(resources.getString(R.string.tab_bar_label_hottestoffer));
		titleLabelTextView.getPaint().setFakeBoldText(true);
	}
	
	/**
	 * Add a view to the space layout defined in Parent class
	 */
	private void setupSpaceLayout() {
		hottetestOfferLayout = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_hottest_offer_layout, null);
        this.spaceLayout.addView(hottetestOfferLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public boolean isCanGoToOtherActivity(){
		return true;
	}
	
	/**
	 * Block the Activity Action which is being perform by references Layout click
	 */
	@Override
	public void blockIntentActivityActionHandling(View view, View.OnClickListener onClickListener) 
	{}
	
	private void loadHottestOfferListFromDatabase()
	{
		try
		{
			List<Event> eventListFromDatabase = CustomServiceFactory.getHottestOfferService().getEventList();
			
			// A fresh list means a null result from the service leaves an empty list here rather
			// than null.
			eventList = new ArrayList<Event>();
			
			if (eventListFromDatabase != null)
			{
				for (int i=0; i<eventListFromDatabase.size(); i++)
				{
					eventList.add(eventListFromDatabase.get(i));
				}
			}
			
			// The message is compared with each event id through Integer.valueOf, and the first
			// matching index becomes startPage, so ids 7, 12, 30 and a message "30" open page 2.
			String pushString = getIntent().getStringExtra("gcm_push_notification_message");
			if (pushString != null) {
				for (int j = 0; j < eventList.size(); j++) {
					Event tmpEvent = eventList.get(j);
					if (Integer.valueOf(pushString).intValue() == tmpEvent.getId()) {
						startPage = j;
						break;
					}
				}
			}
			
			// A new adapter is needed because eventList now points at the list built above, not
			// the one the earlier adapter was given.
			hottestOfferViewPagerAdapter = new HottestOfferViewPagerAdapter(this, eventList, handler);
			hottestViewPager.setAdapter(hottestOfferViewPagerAdapter, startPage);
			
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			indic.setFillColor(getResources().getColor(R.color.notebook_title_color));
			indic.setStrokeColor(0xFF444444);
			hottestViewPager.setFlowIndicator(indic);
		}
		catch (GeneralException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void databaseUpdated()
	{
		// The intent is read again during the reload, so the same push extra picks the same start
		// page.
		loadHottestOfferListFromDatabase();
	}
	
}
