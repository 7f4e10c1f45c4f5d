/*
 * Shows the merchant tab. The main space holds a searchable list of categories, and the navigation
 * space holds a searchable merchant list for one chosen category. onCreate inflates both layouts,
 * loads the category list and the full merchant list once, then builds adapters over them. Typing
 * in the main search box swaps the list to the full merchant adapter filtered by the text, and
 * clearing the box restores the categories. isSearching records which adapter is showing, so
 * category taps are ignored while merchants are listed.
 */
package com.ixlero.app.activity.merchantlist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.activity.PPSMainTabActivity;
import com.ixlero.app.adapter.MerchantCateListViewAdapter;
import com.ixlero.app.adapter.MerchantListAdapter;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.pojo.Category;
import com.ixlero.app.pojo.Merchant;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;

import java.util.List;

public class MerchantListTabActivity extends PPSMainTabActivity {

	private LinearLayout merchantListLayout;
	private RelativeLayout merchantListDetailLayout;
	private ListView merchantCateListView;
	private ListView merchantDetailListView;
	private MerchantListAdapter merchantListAdapter;
	private MerchantListAdapter fullMerchantListAdapter;
	private MerchantCateListViewAdapter cateListAdpater;
	private List<Category> cateList;
	private List<Merchant> merchantList;
	private List<Merchant> fullMerchanList;
	/**
	 * True while the main list shows filtered merchants instead of categories; read by the item
	 * click listener and goToMerchanlistWithCategory.
	 */
	private boolean isSearching = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setupNavigationSpaceLayout(R.string.tab_bar_label_merchantlist);
		super.setupMenuButtonListener(1, true);

		setTitleLabel();
		setupSpaceLayout();
		// Must run before setUpListView, which builds its adapters over cateList and
		// fullMerchanList as they stand at that moment.
		loadMerchantContentFromDatabase();
		setUpListView();

		// Warn the user when there is no network connection
		if (!NetworkConnective.checkNetwork(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.no_network_connection_title);
			alert.setMessage(R.string.no_network_connection_msg);
			alert.setPositiveButton(R.string.done, null);
			alert.show();
		}

	}

	/**
	 * Set title of this page
	 */
	private void setTitleLabel() {
		TextView titleLabelTextView = (TextView) findViewById(R.id.title_label_textview);
		titleLabelTextView.setText(resources
				.getString(R.string.tab_bar_label_merchantlist));
		titleLabelTextView.getPaint().setFakeBoldText(true);
	}

	/**
	 * Add a view to the space layout defined in Parent class
	 */
	private void setupSpaceLayout() {
		merchantListLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_merchant_list_layout, null);
		this.spaceLayout.addView(merchantListLayout,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

		merchantListDetailLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_merchantlist_detail_layout, null);
		// The detail layout goes into the navigation space, not the main space, and its views are
		// looked up through merchantListDetailLayout.
		this.navigationSpaceLayout.addView(merchantListDetailLayout);
	}

	@Override
	public boolean isCanGoToOtherActivity() {
		return true;
	}

	/**
	 * Block the Activity Action which is being perform by references Layout
	 * click
	 */
	@Override
	public void blockIntentActivityActionHandling(View view,
			View.OnClickListener onClickListener)
	{
	}

	private void setUpCategoryAdapterOnListView(ListView listView) {
		listView.setAdapter(cateListAdpater);
	}

	private void setUpFullMerchantListAdapterOnListView(ListView listView) {
		listView.setAdapter(fullMerchantListAdapter);
	}

	private void setUpListView() {
		cateListAdpater = new MerchantCateListViewAdapter(this,
				R.layout.list_view_row, R.id.list_view_text, cateList);

		fullMerchantListAdapter = new MerchantListAdapter(this,
				R.layout.list_view_row, R.id.list_view_text, fullMerchanList);

		// This has the same id as the list found below, so both lookups return one ListView, and
		// the watcher and the click listener act on the same list.
		merchantCateListView = (ListView) findViewById(R.id.merchant_list_list_view);

		// make filter for search text
		EditText textView = (EditText) findViewById(R.id.merchant_cate_search_text_view);
		textView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String searchText = s.toString();
				// Example: typing "a" shows the merchants filtered by "a", and deleting back to
				// empty shows every category again; the adapter's Filter does the filtering
				// asynchronously.
				if (searchText.length() > 0) {
					isSearching = true;
					setUpFullMerchantListAdapterOnListView(merchantCateListView);
					fullMerchantListAdapter.getFilter().filter(searchText);
				} else {
					isSearching = false;
					setUpCategoryAdapterOnListView(merchantCateListView);
					cateListAdpater.notifyDataSetChanged();
				}
			}
		});

		ListView aListView = (ListView) findViewById(R.id.merchant_list_list_view);
		setUpCategoryAdapterOnListView(aListView);

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View container,
					int position, long id) {
				// While searching, position indexes the filtered merchant list, not cateList, so
				// it must not be used as a category index.
				if (isSearching) {
					return;
				}
				Category aCategory = cateList.get(position);
				goToMerchanlistWithCategory(aCategory);
			}
		};

		aListView.setOnItemClickListener(itemClickListener);
	}

	private void goToMerchanlistWithCategory(Category aCategory) {
		if (isSearching == false) {
			merchantDetailListView = (ListView) merchantListDetailLayout
					.findViewById(R.id.merchant_detail_list_view);
			LogController.log("aCategory: " + aCategory.getId() + " "
					+ aCategory.localizedName());
			try {
				merchantList = CustomServiceFactory.getMerchantService()
						.getMerchantListByCategoryId(aCategory.getId());
				TextView merchahntListSubtitleTextView = (TextView) merchantListDetailLayout
						.findViewById(R.id.merchant_list_detail_subtitle_text);
				merchahntListSubtitleTextView.setText(aCategory.localizedName());
				merchahntListSubtitleTextView.getPaint().setFakeBoldText(true);
				// A new adapter is built on each category tap from that category's merchants.
				merchantListAdapter = new MerchantListAdapter(this,
						R.layout.merchant_list_view_row, R.id.list_view_text,
						merchantList);
				merchantDetailListView.setAdapter(merchantListAdapter);

				// make filter for search text
				EditText editTextView = (EditText) merchantListDetailLayout
						.findViewById(R.id.merchant_detail_search_text_view);
				// Each category tap adds another watcher to the same EditText. Every watcher reads
				// the merchantListAdapter field, so all of them filter the most recent adapter.
				editTextView.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						String searchText = s.toString();
						merchantListAdapter.getFilter().filter(searchText);
					}
				});

				// Reached only when the merchant fetch succeeds; on GeneralException the detail
				// view is not toggled and the previous adapter stays in place.
				toggleShowDetailView();
			} catch (GeneralException e) {
				e.printStackTrace();
			}

		}
	}

	private void updateDetailViewTitle(String title) {
		// Searches navigationMainLayout only, so the label changed is the one inside that layout,
		// not necessarily the one setTitleLabel found through the activity.
		TextView textView = (TextView) navigationMainLayout
				.findViewById(R.id.title_label_textview);
		textView.setText(title);
	}

	private void loadMerchantContentFromDatabase() {
		{
			// Both fetches share one try block. If the category fetch throws, the full merchant
			// list is not fetched either, and any field not yet assigned stays null.
			try {
				List<Category> categoryList = CustomServiceFactory
						.getMerchantService().getMerchantCategoryList();
				cateList = categoryList;

				// This local shadows the merchantList field, which this method leaves unchanged.
				List<Merchant> merchantList = CustomServiceFactory
						.getMerchantService().getMerchantListFull();
				fullMerchanList = merchantList;
			} catch (GeneralException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty, so the lists loaded in onCreate are kept when the database changes.
	 */
	@Override
	public void databaseUpdated() {
	}
}
