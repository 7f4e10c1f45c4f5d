// Stand-in for org.taptwo.android.widget.CircleFlowIndicator of android-viewflow (Patrik Åkerfeldt, Apache-2.0; an
// Eclipse library project, not served by any registry): a row of circles, one per page of its ViewFlow, the current
// one filled with the fill colour, the others outlined with the stroke colour. Members: those the app's
// HottestOfferTabActivity calls.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page, three radii apart and centred, filled for the current page and
 * outlined for the rest, as ViewFlow reports through onSwitched. The radius is a fixed 4 dp and
 * XML attributes go unread, unlike the library's indicator, which takes its look from them.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;
    private int position;
    private int count;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(int position, int count) {
        this.position = position;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * radius * 3 + getPaddingLeft() + getPaddingRight());
        int height = (int) Math.ceil(radius * 2 + 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewFlow == null || count == 0) {
            return;
        }
        float spacing = radius * 3;
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, centerY, radius, i == position ? fillPaint : strokePaint);
        }
    }
}
