/*
 * Builds the More tab: five information rows, language and push-alert toggles, and version and
 * device-id labels in a scrolling layout, plus a detail panel holding a web view. onCreate loads
 * settingList once, and each row tap looks up a Setting by its type, picks the English or Chinese
 * URL and loads it in the detail panel. The row index links listNameArray, the row tag and the
 * switch cases in pushToListContent. Changing language or a database update restarts the activity,
 * so every view and the setting list are rebuilt.
 */
package com.ixlero.app.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlero.app.R;
import com.ixlero.app.activity.PPSMainTabActivity;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.item.CustomMoreWebViewClient;
import com.ixlero.app.pojo.Setting;
import com.ixlero.app.service.impl.LocaleServiceImpl;
import com.ixlero.app.util.DataUtil;
import com.ixlero.app.util.DeviceUtil;
import com.ixlero.app.util.NetworkConnective;

import java.util.ArrayList;
import java.util.List;

public class MoreTabActivity extends PPSMainTabActivity {
    /**
     * The order here must match the switch cases 0 to 4 in pushToListContent. Each index becomes a
     * row's tag and selects the detail title, so reordering entries without reordering the cases
     * opens the wrong page.
     */
    private int[] listNameArray = new int[]{R.string.list_about_us, R.string.list_contact_us, R.string.list_terms, R.string.list_privacy, R.string.list_disclaimer};
    private RelativeLayout moreLayout;

    /**
     * Added to navigationSpaceLayout rather than spaceLayout, and brought into view by
     * toggleShowDetailView at the end of pushToListContent.
     */
    private RelativeLayout detailLayout;

    private RelativeLayout tmpProgressBar;
    private WebView tmpWebView;

    private TextView closeButton;
    private TextView openButton;

    private Intent loadingIntent;
    /**
     * Never null after onCreate: it falls back to an empty list when loading fails.
     */
    private List<Setting> settingList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupSpaceLayout must run before initListView, because initListView finds its views
        // inside moreLayout. The setting list must also be loaded before any row can be tapped.
        super.onCreate(savedInstanceState);
        super.setupNavigationSpaceLayout(R.string.tab_bar_label_more);
        super.setupMenuButtonListener(4, true);


        this.setTitleLabel();
        this.setupSpaceLayout();
        this.loadSettingListFromDatabase();
        this.initListView();
    }

    @Override
    public boolean isCanGoToOtherActivity() {
        // Always allows leaving this tab for another activity.
        return true;
    }

    private void setupSpaceLayout() {
        // Inflated with no parent, so the fill-parent sizing comes from the params given to
        // addView.
        moreLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_more_layout, null);
        this.spaceLayout.addView(moreLayout, new ViewGroup.LayoutParams(android.view.WindowManager.LayoutParams.FILL_PARENT, android.view.WindowManager.LayoutParams.FILL_PARENT));

        detailLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.notebook_page_view_for_more, null);
        this.navigationSpaceLayout.addView(detailLayout, new ViewGroup.LayoutParams(android.view.WindowManager.LayoutParams.FILL_PARENT, android.view.WindowManager.LayoutParams.FILL_PARENT));
    }

    private void setTitleLabel() {
        TextView titleLabelTextView = (TextView) this.findViewById(R.id.title_label_textview);
        titleLabelTextView.setText(resources.getString(R.string.tab_bar_label_more));
        titleLabelTextView.getPaint().setFakeBoldText(true);
    }

    /**
     * On a GeneralException the stack trace is printed and an empty list is used, so every later
     * type lookup finds nothing and pushToListContent returns early.
     */
    private void loadSettingListFromDatabase() {
        try {
            settingList = CustomServiceFactory.getMoreService().getSettingList();
        } catch (GeneralException e) {
            e.printStackTrace();
            settingList = new ArrayList<Setting>();
        }
    }

    private void initListView() {
        TextView chineseTextView = (TextView) moreLayout.findViewById(R.id.chinese_button);
        TextView englishTextView = (TextView) moreLayout.findViewById(R.id.english_button);

        closeButton = (TextView) moreLayout.findViewById(R.id.close_button);
        openButton = (TextView) moreLayout.findViewById(R.id.open_button);

        // The button for the current language gets the title color and the other gets white; with
        // EN current, English is highlighted and Chinese is white.
        if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
            chineseTextView.setTextColor(Color.WHITE);
            englishTextView.setTextColor(this.getResources().getColor(R.color.notebook_title_color));
        } else {
            chineseTextView.setTextColor(this.getResources().getColor(R.color.notebook_title_color));
            englishTextView.setTextColor(Color.WHITE);
        }

        chineseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageButtonAction(v);
            }
        });

        englishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageButtonAction(v);
            }
        });

        SharedPreferences sharedPreferences = application.getSharedPreferences("shared_preference_application_key",
                Activity.MODE_PRIVATE);

        // A missing preference is treated like "NO"
        String showPushAlert = sharedPreferences.getString("show_push_alert_key", null);
        // Any stored value other than "NO" counts as on; for "YES", open is highlighted and close
        // is white, and the reverse for "NO" or no value.
        if (showPushAlert != null && !showPushAlert.equals("NO")) {
            closeButton.setTextColor(Color.WHITE);
            openButton.setTextColor(this.getResources().getColor(R.color.notebook_title_color));
        } else {
            openButton.setTextColor(Color.WHITE);
            closeButton.setTextColor(this.getResources().getColor(R.color.notebook_title_color));
        }

        // The two buttons write opposite values under the same key and swap the same two colors,
        // so the screen matches what the next onCreate reads back.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = application.getSharedPreferences("shared_preference_application_key",
                        Activity.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("show_push_alert_key", "NO");
                // commit writes synchronously before the colors change, so a restart triggered
                // right after still sees the new value.
                editor.commit();

                openButton.setTextColor(Color.WHITE);
                closeButton.setTextColor(MoreTabActivity.this.getResources().getColor(R.color.notebook_title_color));

            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = application.getSharedPreferences("shared_preference_application_key",
                        Activity.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("show_push_alert_key", "YES");
                editor.commit();

                closeButton.setTextColor(Color.WHITE);
                openButton.setTextColor(MoreTabActivity.this.getResources().getColor(R.color.notebook_title_color));

            }
        });

        // One row per listNameArray entry, each 50dp tall after conversion to pixels and rounded,
        // for example 100px on a screen with density 2.0 if dip2px multiplies by density.
        for (int i = 0; i < listNameArray.length; i++) {
            RelativeLayout listRowLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.list_view_row, null);
            LinearLayout tmpScrollViewLinearLayout = (LinearLayout) moreLayout.findViewById(R.id.more_tab_scroll_view_linear_layout);
            tmpScrollViewLinearLayout.addView(listRowLayout, new ViewGroup.LayoutParams(android.view.WindowManager.LayoutParams.FILL_PARENT, Math.round(DataUtil.dip2px(this, 50))));

            // The index travels in the view tag because the anonymous listener cannot capture the
            // changing loop variable i; the listener casts it back to Integer.
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToListContent((Integer) v.getTag());
                }
            });

            TextView cellTextView = (TextView) listRowLayout.findViewById(R.id.list_view_text);
            cellTextView.setText(listNameArray[i]);
        }

        try {
            // If the package lookup fails, the version label keeps whatever text the layout gives
            // it.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            RelativeLayout tmpScrollViewRelativeLayout = (RelativeLayout) moreLayout.findViewById(R.id.more_tab_scroll_view_relative_layout);
            TextView versionTextView = (TextView) tmpScrollViewRelativeLayout.findViewById(R.id.version_text);
            versionTextView.setText("v " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceId = DeviceUtil.getDeviceUUID(this);
        RelativeLayout tmpScrollViewRelativeLayout = (RelativeLayout) moreLayout.findViewById(R.id.more_tab_scroll_view_relative_layout);
        TextView idTextView = (TextView) tmpScrollViewRelativeLayout.findViewById(R.id.id_text);
        // Shown with an "id " prefix under the version label.
        idTextView.setText("id " + deviceId);
    }

    /**
     * Resets the shared detail panel for the row at position. It sets the title, hides, stops and
     * clears the web view, and attaches a new CustomMoreWebViewClient holding the progress bar and
     * web view. It then loads the chosen setting's URL when online, or shows the no-network
     * message, and finally toggles the detail view into place. The web view is left GONE here.
     */
    public void pushToListContent(int position) {

        tmpProgressBar = (RelativeLayout) detailLayout.findViewById(R.id.progressBar_layout);
        ImageView tmpImageView = (ImageView) detailLayout.findViewById(R.id.loading_background);
        // Uses the 0 to 255 alpha scale, so 50 draws the loading background at about one fifth
        // opacity.
        tmpImageView.setAlpha(50);

        TextView tmpTextView = (TextView) detailLayout.findViewById(R.id.notebook_title_label);

        tmpTextView.setText(listNameArray[position]);
        tmpTextView.getPaint().setFakeBoldText(true);

        tmpWebView = (WebView) detailLayout.findViewById(R.id.notebook_content_web_view);
        tmpWebView.setVisibility(WebView.GONE);
        tmpWebView.stopLoading();
        tmpWebView.clearView();
        tmpWebView.setWebViewClient(new CustomMoreWebViewClient(tmpProgressBar, tmpWebView));

        // Fully transparent, so the panel background shows behind the page.
        tmpWebView.setBackgroundColor(0x00000000);

        String urlString = null;
        Setting selectedSetting = null;
        // Each case runs the same search with a different type key, compared ignoring case, and
        // the first matching setting wins. If none matches, the method returns before the network
        // check and toggleShowDetailView. The title and web view have already been reset, but the
        // panel is not shown.
        switch (position) {
            case 0:
                for (int i = 0; i < settingList.size(); i++) {
                    Setting setting = (Setting) settingList.get(i);
                    if (setting.getType().equalsIgnoreCase("aboutUs")) {
                        selectedSetting = setting;
                        break;
                    }
                }
                if (selectedSetting == null) {
                    return;
                }

                // English takes getContentEn; every other language type takes getContentTc.
                if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
                    urlString = selectedSetting.getContentEn();
                } else {
                    urlString = selectedSetting.getContentTc();
                }


                break;
            case 1:
                for (int i = 0; i < settingList.size(); i++) {
                    Setting setting = (Setting) settingList.get(i);
                    if (setting.getType().equalsIgnoreCase("contactUs")) {
                        selectedSetting = setting;
                        break;
                    }
                }
                if (selectedSetting == null) {
                    return;
                }

                if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
                    urlString = selectedSetting.getContentEn();
                } else {
                    urlString = selectedSetting.getContentTc();
                }

                break;
            case 2:
                for (int i = 0; i < settingList.size(); i++) {
                    Setting setting = (Setting) settingList.get(i);
                    if (setting.getType().equalsIgnoreCase("tnc")) {
                        selectedSetting = setting;
                        break;
                    }
                }
                if (selectedSetting == null) {
                    return;
                }

                if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
                    urlString = selectedSetting.getContentEn();
                } else {
                    urlString = selectedSetting.getContentTc();
                }

                break;
            case 3:
                for (int i = 0; i < settingList.size(); i++) {
                    Setting setting = (Setting) settingList.get(i);
                    if (setting.getType().equalsIgnoreCase("privacyPolicy")) {
                        selectedSetting = setting;
                        break;
                    }
                }
                if (selectedSetting == null) {
                    return;
                }

                if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
                    urlString = selectedSetting.getContentEn();
                } else {
                    urlString = selectedSetting.getContentTc();
                }

                break;
            case 4:
                for (int i = 0; i < settingList.size(); i++) {
                    Setting setting = (Setting) settingList.get(i);
                    if (setting.getType().equalsIgnoreCase("disclaimer")) {
                        selectedSetting = setting;
                        break;
                    }
                }
                if (selectedSetting == null) {
                    return;
                }

                if (GeneralServiceFactory.getLocaleService().getCurrentLanguageType().equals(LocaleServiceImpl.LANGUAGE_TYPE.EN)) {
                    urlString = selectedSetting.getContentEn();
                } else {
                    urlString = selectedSetting.getContentTc();
                }

                break;
            default:
                break;
        }


        TextView noNetworkTextView = (TextView) detailLayout.findViewById(R.id.notebook_no_network_content);

        // Online, the URL starts loading and the progress overlay appears. Offline, the web view
        // and progress bar are hidden and the no-network text is shown. The detail view is toggled
        // either way.
        if (NetworkConnective.checkNetwork(this)) {
            tmpWebView.loadUrl(urlString);
            tmpProgressBar.setVisibility(RelativeLayout.VISIBLE);
            noNetworkTextView.setVisibility(TextView.GONE);
        } else {
            tmpWebView.setVisibility(WebView.GONE);
            tmpProgressBar.setVisibility(RelativeLayout.GONE);
            noNetworkTextView.setVisibility(TextView.VISIBLE);
        }

        this.toggleShowDetailView();
    }

    @Override
    public void blockIntentActivityActionHandling(View view, View.OnClickListener listener) {
    }

    /**
     * Shows the loading overlay, stores the chosen language through the locale service, then
     * starts a new MoreTabActivity and finishes this one. The restart is what redraws every string
     * and the button colors in the new language, and a view with neither id changes no language
     * but still restarts.
     */
    public void languageButtonAction(View view) {
        RelativeLayout prograssLayout = (RelativeLayout) findViewById(R.id.progressBar_layout);
        ImageView tmpImageView = (ImageView) findViewById(R.id.loading_background);
        tmpImageView.setAlpha(50);
        prograssLayout.setVisibility(View.VISIBLE);

        if (view.getId() == R.id.chinese_button) {
            GeneralServiceFactory.getLocaleService().setTChinese(MoreTabActivity.this, false);

        } else if (view.getId() == R.id.english_button) {
            GeneralServiceFactory.getLocaleService().setEnglish(MoreTabActivity.this, false);
        }

        Intent tmpIntent = new Intent(MoreTabActivity.this, MoreTabActivity.class);
        startActivity(tmpIntent);
        MoreTabActivity.this.finish();
    }

	@Override
	public void databaseUpdated() {
		Intent tmpIntent = new Intent(this, MoreTabActivity.class);
		startActivity(tmpIntent);
		finish();
	}
}
