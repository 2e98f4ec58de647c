package com.talrafen.estore.caustom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talrafen.estore.R;

/**
 * Small round marker in front of the stock text: green while the product is in stock, grey after
 * {@link #disable()} until {@link #enable()}.
 */
public class DotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, getDotColorRes()));
    }

    /**
     * @return the colour of an enabled dot
     */
    protected int getDotColorRes() {
        return R.color.in_stock;
    }

    /**
     * Gives the dot its own colour back (product in stock).
     */
    public void enable() {
        paint.setColor(ContextCompat.getColor(getContext(), getDotColorRes()));
        invalidate();
    }

    /**
     * Greys the dot out (product not in stock).
     */
    public void disable() {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_disabled));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
    }
}
