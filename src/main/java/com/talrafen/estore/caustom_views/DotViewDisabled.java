/*
 * Dot whose paint starts in the disabled colour. This works because the DotView constructor reads
 * getDotColorRes, and this class overrides it.
 */
package com.talrafen.estore.caustom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrafen.estore.R;

/**
 * Stock marker that is always grey; shown in place of {@link DotView} for products out of stock.
 */
public class DotViewDisabled extends DotView {

    public DotViewDisabled(Context context) {
        this(context, null);
    }

    public DotViewDisabled(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotViewDisabled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDotColorRes() {
        // Returned during construction, before this class's own initialisation, so it must stay a
        // plain constant.
        return R.color.text_disabled;
    }
}
