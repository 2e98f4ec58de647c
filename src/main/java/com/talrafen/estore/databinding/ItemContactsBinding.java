/*
 * Binds a ContactIBindObj to a CardView row holding a label, a value text and an image. setContact
 * records a dirty bit and asks for a rebind. executeBindings later reads the title, value, image
 * id and click listener from the contact and applies all four in one pass. The click handler comes
 * from the contact itself through its onClick() method rather than from a separate variable. The
 * contact is not observed, so changes inside it show only after setContact or invalidateAll.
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

import com.talrafen.estore.contacts.model.ContactIBindObj;

public class ItemContactsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @Nullable
    private ContactIBindObj mContact;

    public ItemContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 registers no observable fields, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Indices follow the layout: 0 is the card, 1 the label, 2 the value text and 3 the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemContact = (com.talrafen.estore.caustom_views.RobotoRegularTextView) bindings[2];
        this.itemContact.setTag(null);
        this.itemContactImg = (android.widget.ImageView) bindings[3];
        this.itemContactImg.setTag(null);
        this.itemContactLabel = (com.talrafen.estore.caustom_views.RobotoMediumTextView) bindings[1];
        this.itemContactLabel.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 left by the field initializer with the full-refresh bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and bit 0x1 a new contact; mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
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
        // Only id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setContact((ContactIBindObj) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable ContactIBindObj Contact) {
        // Only the reference is stored, so edits inside the same contact need another setContact
        // or invalidateAll to show.
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public ContactIBindObj getContact() {
        return mContact;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a setContact made during this pass set a fresh bit and
            // schedule another pass.
            mDirtyFlags = 0;
        }
        com.talrafen.estore.contacts.model.ContactIBindObj contact = mContact;
        java.lang.String contactTitle = null;
        android.view.View.OnClickListener contactOnClick = null;
        java.lang.String contactValue = null;
        int contactImgId = 0;

        // After setContact(c) the flags are 0x1, and 0x1 & 0x3 = 1, so all four values are read.
        // setContact(null) takes the same path and leaves them as null, null, null and 0.
        if ((dirtyFlags & 0x3L) != 0) {



                // onClick() is called on every pass through this block, so each rebind may install
                // a different listener object.
                if (contact != null) {
                    // read contact.title
                    contactTitle = contact.getTitle();
                    // read contact.onClick()
                    contactOnClick = contact.onClick();
                    // read contact.value
                    contactValue = contact.getValue();
                    // read contact.imgId
                    contactImgId = contact.getImgId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemContact, contactValue);
            // A null listener here removes any earlier click handler from the image.
            this.itemContactImg.setOnClickListener(contactOnClick);
            // The image id goes through setImageSrcCompat; with a null contact it receives 0.
            com.talrafen.estore.contacts.ContactsFragment.setImageSrcCompat(this.itemContactImg, contactImgId);
            // The title goes to the label view, while the value went to the other text view above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemContactLabel, contactTitle);
        }
    }
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoRegularTextView itemContact;
    @NonNull
    public final android.widget.ImageView itemContactImg;
    @NonNull
    public final com.talrafen.estore.caustom_views.RobotoMediumTextView itemContactLabel;

    private long mDirtyFlags = -1L;
    @NonNull 
    public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<ItemContactsBinding>inflate(inflater, com.talrafen.estore.R.layout.item_contacts, root, attachToRoot, bindingComponent);
    }
    @NonNull 
    public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates without a parent, then the same tag check as bind applies.
        return bind(inflater.inflate(com.talrafen.estore.R.layout.item_contacts, null, false), bindingComponent);
    }
    @NonNull 
    public static ItemContactsBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull 
    public static ItemContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Only a root tagged for this layout is accepted; anything else throws a RuntimeException
        // before the child views are cast.
        if (!"layout/item_contacts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemContactsBinding(bindingComponent, view);
    }

}
