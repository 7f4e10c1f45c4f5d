package com.ixlero.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixlero.app.R;
import com.ixlero.app.activity.hottestoffer.HottestOfferVideoActivity;
import com.ixlero.app.customView.HottestNewsView;
import com.ixlero.app.pojo.Event;
import com.ixlero.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HottestOfferViewPagerAdapter extends BaseAdapter {

    private List<Event> eventList = new ArrayList<Event>();
    private List<HottestNewsView> hottestNewsViewList = new ArrayList<HottestNewsView>();
    private Activity activity;

    /**
     * One map instance is handed to every page view, so the thumbnail cache is shared across all
     * pages rather than kept per page.
     */
    private Map<String, Bitmap> thumbnailCacheList;

    private Handler handler;

    public HottestOfferViewPagerAdapter(Activity activity, List<Event> eventList, Handler handler) {
        this.eventList = eventList;
        this.activity = activity;
        this.handler = handler;

        this.thumbnailCacheList = new HashMap<String, Bitmap>();

        setUpViews();

    }

    /**
     * Runs once, from the constructor, and builds views in the same order as eventList so that
     * view i always belongs to event i; events added to the list later get no view.
     */
    private void setUpViews() {
        for (int i = 0; i < eventList.size(); i++) {
            final Event event = eventList.get(i);
            HottestNewsView view = new HottestNewsView(activity, null);

            view.setThumbnailCacheList(this.thumbnailCacheList);

            ImageButton imageButton = (ImageButton) view.findViewById(R.id.hottest_image_btn);
            ImageView playBtnIV = (ImageView) view.findViewById(R.id.playbtn_image);

            String url = event.localizedVideoLink();
            // The button and the play overlay are toggled together, so a page never shows a play
            // icon without a tappable button or the reverse.
            if (StringUtil.isStringEmpty(url)) {
                imageButton.setVisibility(View.GONE);
                playBtnIV.setVisibility(View.GONE);
            } else {
                imageButton.setVisibility(View.VISIBLE);
                playBtnIV.setVisibility(View.VISIBLE);
            }

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = event.localizedVideoLink();
                    if (!StringUtil.isStringEmpty(url)) {
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "http://" + url;
                        }

                        Intent intent = new Intent(activity, HottestOfferVideoActivity.class);
                        intent.putExtra("VideoLink", url);
                        activity.startActivity(intent);
                    }
                }
            });

            this.hottestNewsViewList.add(view);
        }

    }

    @Override
    public int getCount() {
        // Counts the views built at construction rather than the live event list.
        return hottestNewsViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is ignored: each position always gets back its own prebuilt view, refilled from
     * its event on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Event event = eventList.get(position);

        HottestNewsView newsView = hottestNewsViewList.get(position);

        newsView.assignContentWithEvent(event);

        return hottestNewsViewList.get(position);
    }


}
