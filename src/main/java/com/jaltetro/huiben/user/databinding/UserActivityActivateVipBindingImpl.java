/*
 * Binds the views behind UserActivityActivateVipBinding. A static map gives each view id a slot,
 * mapBindings fills a 23-entry array from the inflated root, and the private constructor casts
 * each slot into the parent's view fields. There are no variables or observed fields, so the
 * invalidateAll, hasPendingBindings and executeBindings cycle only sets and clears a dirty flag
 * and never writes to a view.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserActivityActivateVipBindingImpl extends UserActivityActivateVipBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 1 to 22 are used and slot 0 holds
     * the root, so the size passed to mapBindings is 23; a new view needs a free slot, a larger
     * size and a matching constructor argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivIcon, 1);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.btnClose, 2);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvEmpty, 3);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivImage, 4);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvSubtitle, 5);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvPrice, 6);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.btn_activate, 7);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivAvatar, 8);
        // Example: the view whose id equals UserResourceIds.tvVipName lands in slot 9, and
        // bindings[9] is the first argument cast in the private constructor.
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvVipName, 9);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.btnRenew, 10);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvValidity, 11);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvDesc, 12);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.iv_back, 13);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.ivContentBg, 14);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.tv_to_home, 15);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.btn_again, 16);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.tv_active_code, 17);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.tvStatus, 18);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.tvRecordExpire, 19);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.tvVipExpire, 20);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.layoutContent, 21);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.ivAd, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserActivityActivateVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The super arguments follow the parent constructor's parameter order, not slot order. A view
     * whose class differs from its cast throws ClassCastException here, and the 0 means no
     * observable fields are tracked.
     */
    private UserActivityActivateVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            );
        // Slot 0 holds the root, cast to ConstraintLayout, so the layout's top element must be of
        // that class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag bit 0 under the lock, then requestRebind schedules executeBindings. The lock keeps
     * the 64-bit write consistent with the reads in other threads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flag, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored; every call reports true whatever the id or value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, so a later hasPendingBindings returns false; no view is updated
     * because no variable feeds one.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
