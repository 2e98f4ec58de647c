/*
 * Binds a CategoryDetails and a CategoryClickListener to a CardView tile holding a progress bar,
 * an image and a title. Unlike a plain value, the category is observed: setCategory registers it,
 * and its notifications come back through onFieldChange and onChangeCategory. Those two methods
 * turn a whole-object change or an isPicLoaded change into separate dirty bits. executeBindings
 * reads the bits to update only what changed: the title and image on a new category or a full
 * refresh, and the progress bar's visibility also when only isPicLoaded changes. Card clicks go
 * through one callback object that reads the current listener and category at click time, so
 * replacing the listener needs no view update.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.catalogue.listeners.CategoryClickListener;
import com.talrafen.estore.catalogue.rest.CategoryDetails;

public class ItemCategoryBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @Nullable
    private CategoryDetails mCategory;
    @Nullable
    private CategoryClickListener mClick;

    public ItemCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observation slot, used as local field id 0 for the category.
        super(bindingComponent, root, 1);
        // Indices follow the layout: 0 is the card, 1 the progress bar, 2 the image and 3 the
        // title.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.categoryItemTitle = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[3];
        this.categoryItemTitle.setTag(null);
        this.imgCategory = (android.widget.ImageView) bindings[2];
        this.imgCategory.setTag(null);
        this.imgCategoryProgress = (android.widget.ProgressBar) bindings[1];
        this.imgCategoryProgress.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this callback when _internalCallbackOnClick runs; it is the only
        // callback created here.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 is a new category, 0x2 a new listener, 0x4 an isPicLoaded
                // change and 0x8 a full refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the category and id 5 sets the listener; any other id returns false and
        // changes nothing.
        if (3 == variableId) {
            setCategory((CategoryDetails) variable);
        } else if (5 == variableId) {
            setClick((CategoryClickListener) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable CategoryDetails Category) {
        // Registering slot 0 moves observation from the previous category to this one. When the
        // new object is observable, its property changes arrive in onFieldChange with localFieldId
        // 0.
        updateRegistration(0, Category);
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public CategoryDetails getCategory() {
        return mCategory;
    }
    public void setClick(@Nullable CategoryClickListener Click) {
        // Bit 0x2 appears in none of the masks in executeBindings, because the click callback
        // reads mClick when the click happens. The rebind requested here therefore updates no
        // view.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public CategoryClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered; any other slot returns false, meaning no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCategory((CategoryDetails) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the caller to schedule a rebind. A change to any other property of the
     * category returns false and leaves the views as they are.
     */
    private boolean onChangeCategory(CategoryDetails Category, int fieldId) {
        // 0: whole object changed, 13: isPicLoaded changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        com.talrafen.estore.catalogue.rest.CategoryDetails category = mCategory;
        int categoryIsPicLoaded = 0;
        com.talrafen.estore.catalogue.listeners.CategoryClickListener click = mClick;

        // Mask 0xd is 0x1|0x4|0x8. For example, an isPicLoaded notification leaves the flags at
        // 0x4. Since 0x4 & 0xd = 0x4, the visibility is read, but 0x4 & 0x9 = 0, so the name is
        // skipped and the title keeps its text.
        if ((dirtyFlags & 0xdL) != 0) {


                if ((dirtyFlags & 0x9L) != 0 && category != null) {
                    // read category.name
                    categoryName = category.getName();
                }
                // Read on every pass through this block; it stays 0 when the category is null.
                if (category != null) {
                    // read category.isPicLoaded
                    categoryIsPicLoaded = category.getIsPicLoaded();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryItemTitle, categoryName);
            // setImage receives the whole category object, which may be null.
            com.talrafen.estore.catalogue.adapters.RwCategoriesAdapter.setImage(this.imgCategory, category);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The int from getIsPicLoaded goes straight to setVisibility, so it must hold one of
            // View's visibility constants. With a null category, 0 is passed, which is
            // View.VISIBLE.
            this.imgCategoryProgress.setVisibility(categoryIsPicLoaded);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on the full-refresh bit, which the constructor sets, so the same
            // callback object serves every click.
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.talrafen.estore.catalogue.rest.CategoryDetails category = mCategory;
        com.talrafen.estore.catalogue.listeners.CategoryClickListener click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // With no listener set the click is ignored. When a listener exists it is still called,
        // even if the category is null.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.onClick(category);
        }
    }
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView categoryItemTitle;
    @NonNull
    public final android.widget.ImageView imgCategory;
    @NonNull
    public final android.widget.ProgressBar imgCategoryProgress;

    private long mDirtyFlags = -1L;
    @NonNull 
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<ItemCategoryBinding>inflate(inflater, com.talrafen.estore.R.layout.item_category, root, attachToRoot, bindingComponent);
    }
    @NonNull 
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates without a parent, so layout params from the XML root are not resolved against
        // any container; bind then validates the root tag.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_category, null, false), bindingComponent);
    }
    @NonNull 
    public static ItemCategoryBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Rejects any root whose tag does not name this layout, throwing before the constructor
        // casts the child views.
        if (!"layout/item_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCategoryBinding(bindingComponent, view);
    }

}
