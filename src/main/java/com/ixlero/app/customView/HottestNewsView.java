/*
 * Shows one event as a card: a size-limited image loaded in the background, a bold title and a
 * description, all taken from the inflated layout. A caller may first share a bitmap cache through
 * setThumbnailCacheList so the image view can reuse bitmaps already loaded, then call
 * assignContentWithEvent to fill the card.
 */
package com.ixlero.app.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlero.app.ApiConstant;
import com.ixlero.app.R;
import com.ixlero.app.item.AsyncImageView;
import com.ixlero.app.pojo.Event;
import com.ixlero.app.runnable.ImageReceiverCallback;
import com.ixlero.app.util.DataUtil;

import java.util.Map;

public class HottestNewsView extends LinearLayout
  implements ImageReceiverCallback
{
  private Handler handler;
  private Context mContext;

  public HottestNewsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.notebook_page_view_for_hottest, this);
    // Handler() binds to the looper of the constructing thread, and the image view posts its
    // results through it, so this view must be built on the UI thread.
    this.handler = new Handler();
    this.mContext = context;
  }

  public void setThumbnailCacheList(Map<String, Bitmap> thumbnailCacheList)
  {
    AsyncImageView hottestImageView = (AsyncImageView)findViewById(R.id.hottest_image_view);
    hottestImageView.setThumbnailCacheList(thumbnailCacheList);
  }

  public void assignContentWithEvent(Event event)
  {
    AsyncImageView hottestImageView = (AsyncImageView)findViewById(R.id.hottest_image_view);
    String imageLink = ApiConstant.ppsImageLink(event.localizedImagName());
    String savePath = "/data/data/com.ixlero.app/files/images/";
    // The 320 by 243 dp target is converted to pixels for this screen by DataUtil.dip2px and
    // passed to the image view as its decode limits.
    int width = (int)DataUtil.dip2px(getContext(), 320);
    int height = (int)DataUtil.dip2px(getContext(), 243);
    hottestImageView.setRequestingUrl(this.handler, imageLink, savePath, width, height);
    TextView titleTextView = (TextView)findViewById(R.id.notebook_title_label);
    titleTextView.setText(event.localizedTitle());
    titleTextView.getPaint().setFakeBoldText(true);
    TextView contentTextView = (TextView)findViewById(R.id.notebook_content_label);
    contentTextView.setText(event.localizedDesc());
    contentTextView.invalidate();
  }

  @Override
  public void updateToView(Bitmap bitmap, int position, String url)
  {
    // Sets the bitmap directly, with no URL check or handler post; assignContentWithEvent gives
    // the image view itself, not this view, to the receiver as callback.
    AsyncImageView hottestImageView = (AsyncImageView)findViewById(R.id.hottest_image_view);
    hottestImageView.setImageBitmap(bitmap);
  }
}
