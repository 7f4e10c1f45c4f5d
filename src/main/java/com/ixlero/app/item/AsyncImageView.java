/*
 * ImageView that loads its bitmap in the background. setRequestingUrl first looks the URL up in an
 * optional shared cache and, on a miss, hands an ImageReceiver to the thread service with this
 * view as callback. When the receiver reports back, updateToView posts to the caller's handler and
 * shows the bitmap only if its URL still matches the latest request, so a reused view does not
 * show a stale image. Bitmaps shown that way are also added to the shared cache.
 */
package com.ixlero.app.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.runnable.ImageReceiver;
import com.ixlero.app.runnable.ImageReceiverCallback;
import com.ixlero.app.service.ThreadService;

import java.util.Map;

public class AsyncImageView extends ImageView
  implements ImageReceiverCallback
{
  private Handler handler;
  /**
   * A value of -1 means no limit. Only the five-argument setRequestingUrl sets these, and the
   * values stay afterwards, though the three-argument form never passes them on.
   */
  protected int limitHeight = -1;
  protected int limitWidth = -1;
  /**
   * Latest URL asked for; updateToView drops results for any other URL.
   */
  private String requestingUrl = null;
  private ThreadService threadService;
  /**
   * Caller-owned map from URL to bitmap; null or empty disables lookup, and updateToView writes to
   * it only on the handler's thread.
   */
  private Map<String, Bitmap> thumbnailCacheList;

  public AsyncImageView(Context context)
  {
    super(context);
    init();
  }

  public AsyncImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public AsyncImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    this.threadService = GeneralServiceFactory.getThreadService();
  }

  public void setThumbnailCacheList(Map<String, Bitmap> thumbnailCacheList)
  {
    this.thumbnailCacheList = thumbnailCacheList;
  }

  /**
   * Returns true and, as a side effect, shows the cached bitmap when the URL has a non-null entry.
   */
  private boolean isInList(String url)
  {
    boolean found = false;
    if ((this.thumbnailCacheList != null) && (this.thumbnailCacheList.size() != 0))
    {
      Bitmap bitmap = (Bitmap)this.thumbnailCacheList.get(url);
      if (bitmap != null)
      {
        setImageBitmap(bitmap);
        found = true;
      }
    }
    return found;
  }

  public void setRequestingUrl(Handler handler, String url, String savePath)
  {
    // Recorded before the lookup, so a result still in flight for an older URL is rejected when it
    // arrives.
    this.requestingUrl = url;
    this.handler = handler;
    if (!isInList(url))
      if (url != null)
      {
        ImageReceiver imageReceiver = new ImageReceiver(getContext(), url, savePath, this, 0, true);
        this.threadService.executImageRunnable(imageReceiver);
      }
      else
      {
        // A null URL clears the image instead of leaving the previous one.
        setImageBitmap(null);
      }
  }

  public void setRequestingUrl(Handler handler, String url, String savePath, int width, int height)
  {
    this.limitWidth = width;
    this.limitHeight = height;
    this.requestingUrl = url;
    this.handler = handler;
    if (!isInList(url))
      if (url != null)
      {
        ImageReceiver imageReceiver = new ImageReceiver(getContext(), url, savePath, this, 0, true, this.limitWidth, this.limitHeight);
        this.threadService.executImageRunnable(imageReceiver);
      }
      else
      {
        setImageBitmap(null);
      }
  }

  @Override
  public void updateToView(final Bitmap bitmap, int position, final String url)
  {
    // The handler must already be set by setRequestingUrl; posting moves the view update onto the
    // handler's thread, whichever thread the receiver calls from.
    this.handler.post(new Runnable()
    {
      public void run()
      {
        // only show the bitmap if it still belongs to the latest requested url
        if ((url != null) && (AsyncImageView.this.requestingUrl != null) && (bitmap != null) && (url.equals(AsyncImageView.this.requestingUrl)))
        {
          if (AsyncImageView.this.thumbnailCacheList != null)
            AsyncImageView.this.thumbnailCacheList.put(url, bitmap);
          AsyncImageView.this.setImageBitmap(bitmap);
          AsyncImageView.this.invalidate();
        }
      }
    });
  }
}
