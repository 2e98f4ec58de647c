/*
 * Switches GridView measuring between normal and full-height. setExpanded stores the mode and
 * requests a new layout, and onMeasure picks the height spec from that mode on the next pass.
 */
package com.talrafen.estore.gallery.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, when expanded, measures itself at the full height of all its rows instead of
 * scrolling, so it can sit inside a ScrollView together with other views.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * Off by default, so a new grid measures like a plain GridView until setExpanded(true) is
     * called.
     */
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expanded grids take the height of all rows; collapsed ones behave like a plain GridView.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Without a new layout request, the changed mode would only take effect the next time
        // something else relaid the grid.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a measure spec can carry, with AT_MOST, lets the grid report the
            // height of every row.
            int fullHeightSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // The width spec is passed on unchanged, so the columns are still laid out across the
            // width the parent offers.
            super.onMeasure(widthMeasureSpec, fullHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
