/*
 * Binds the read-end layout. Fifteen view IDs, some from R.id and some from ViewIds, are mapped to
 * slots 1 to 15, and mapBindings fills a sixteen-slot array from the inflated tree. The private
 * constructor hands all fifteen views to the superclass. The outer root in slot 0 is kept here as
 * rootLayout2, separate from the inherited rootLayout, which holds slot 4. With no variables or
 * observed fields, executeBindings only clears dirtyFlags.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;
import resources.ViewIds;

public class HomeFragmentReadEndBindingImpl extends HomeFragmentReadEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Both ID sources share one table. The slot number is what the constructor reads; for
        // example, btnReadAgain at slot 9 becomes drawableTextTwo.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivCollect, 1);
        viewIds.put(R.id.ivBg, 2);
        viewIds.put(R.id.btnHome, 3);
        viewIds.put(ViewIds.readEndConstraintLayout, 4);
        viewIds.put(ViewIds.readEndRelativeLayout, 5);
        viewIds.put(R.id.ivAnim, 6);
        viewIds.put(ViewIds.readEndImageFour, 7);
        viewIds.put(R.id.btnTrainingCamp, 8);
        viewIds.put(R.id.btnReadAgain, 9);
        viewIds.put(ViewIds.readEndTextThree, 10);
        viewIds.put(ViewIds.readEndTextTwo, 11);
        viewIds.put(R.id.tvReadCount, 12);
        viewIds.put(ViewIds.readEndFlow, 13);
        viewIds.put(ViewIds.readEndImageThree, 14);
        viewIds.put(R.id.flContainer, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    // nonzero while a rebind is pending
    private long dirtyFlags = -1L;

    public HomeFragmentReadEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is the root slot plus the fifteen mapped IDs; adding a view means a new
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
    }
    private HomeFragmentReadEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow superclass parameter order: btnTrainingCamp 8, then btnReadAgain 9 as
        // drawableTextTwo, readEndConstraintLayout 4 as rootLayout, and so on down to
        // readEndRelativeLayout 5. btnHome (slot 3) lands in imageButton.
        super(bindingComponent, root, 0
            , (com.jaltetro.huiben.widget.DrawableTextView) bindings[8]
            , (com.jaltetro.huiben.widget.DrawableTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.jaltetro.jojopag.JoJoPagImageView) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Slot 0 is the outer root, distinct from the inherited rootLayout, which is slot 4.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 and requests a rebind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
