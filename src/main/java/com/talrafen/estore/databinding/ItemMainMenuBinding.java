/*
 * Binds one main-menu row layout to a MenuItemDto and a MenuClickListener: the image view and
 * title text come from the menu item, and taps on the row container go to the listener. Each
 * setter stores its variable, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. Bit 0x1 marks
 * the menu item, 0x2 the click listener and 0x4 a full refresh, and the flags are only touched
 * under the instance lock. Instances come from the static inflate and bind methods, which check
 * the root view's tag first.
 */
package com.talrafen.estore.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemMainMenuBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView imgMainMenuItem;
    @NonNull
    public final android.widget.LinearLayout menuItemContainer;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView titleMainMenuItem;
    // variables
    @Nullable
    private com.talrafen.estore.main.model.MenuItemDto mMenu;
    @Nullable
    private com.talrafen.estore.main.listeners.MenuClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickOnMenuItemClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemMainMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the three views of the layout by index (0 the container, 1 the image, 2 the
        // title); their tags are then cleared so only the root keeps the layout tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imgMainMenuItem = (android.widget.ImageView) bindings[1];
        this.imgMainMenuItem.setTag(null);
        this.menuItemContainer = (android.widget.LinearLayout) bindings[0];
        this.menuItemContainer.setTag(null);
        this.titleMainMenuItem = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[2];
        this.titleMainMenuItem.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views reflect the variables even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x4 is the catch-all bit that both update
                // masks in executeBindings include.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, whether from a setter or from invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false so the caller knows nothing was set, and a value of the wrong type fails
        // at the cast.
        if (16 == variableId) {
            setMenu((com.talrafen.estore.main.model.MenuItemDto) variable);
        }
        else if (5 == variableId) {
            setClick((com.talrafen.estore.main.listeners.MenuClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable com.talrafen.estore.main.model.MenuItemDto Menu) {
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.main.model.MenuItemDto getMenu() {
        return mMenu;
    }

    public void setClick(@Nullable com.talrafen.estore.main.listeners.MenuClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.talrafen.estore.main.listeners.MenuClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is observed here, so only the setters and invalidateAll mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter running during the bind sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int menuImageId = 0;
        java.lang.String menuTitle = null;
        com.talrafen.estore.main.model.MenuItemDto menu = mMenu;
        com.talrafen.estore.main.listeners.MenuClickListener click = mClick;
        android.view.View.OnClickListener clickOnMenuItemClickAndroidViewViewOnClickListener = null;

        // 0x5 is menu changed or full refresh. Example: after only setMenu the flags are 0x1, so
        // image and title update while the container's listener is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null menu the image id stays 0 and the title null, and those defaults are
                // still pushed to the views below.
                if (menu != null) {
                    // read menu.imageId
                    menuImageId = menu.getImageId();
                    // read menu.title
                    menuTitle = menu.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (click != null) {
                    // read click::onMenuItemClick
                    clickOnMenuItemClickAndroidViewViewOnClickListener = (((mClickOnMenuItemClickAndroidViewViewOnClickListener == null) ? (mClickOnMenuItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnMenuItemClickAndroidViewViewOnClickListener).setValue(click));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.talrafen.estore.main.RwMainAdapter.setMenuImageSrc(this.imgMainMenuItem, menuImageId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleMainMenuItem, menuTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.menuItemContainer.setOnClickListener(clickOnMenuItemClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talrafen.estore.main.listeners.MenuClickListener value;
        public OnClickListenerImpl setValue(com.talrafen.estore.main.listeners.MenuClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller install no listener at all rather
            // than one with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the listener stored by the most recent setValue.
            this.value.onMenuItemClick(arg0); 
        }
    }
    @NonNull
    public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMainMenuBinding>inflate(inflater, com.talrafen.estore.R.layout.item_main_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_main_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMainMenuBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainMenuBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so a binding is never built
        // over the wrong view tree.
        if (!"layout/item_main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMainMenuBinding(bindingComponent, view);
    }
}
