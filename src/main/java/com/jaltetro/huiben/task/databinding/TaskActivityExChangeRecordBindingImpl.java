/*
 * Binds the exchange-record screen's layout to typed view references, with no bound variables or
 * expressions. The static id table lets the data binding base class find seventeen views by
 * resource id, each in a fixed slot of an eighteen-slot array, with slot 0 holding the root
 * ConstraintLayout. The private constructor then hands those slots to the superclass in its
 * parameter order. Because there is nothing to bind, the dirty-flag cycle only records that a
 * rebind was requested: invalidateAll sets a flag and schedules a pass, and executeBindings clears
 * it.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.TaskViewIds;

public class TaskActivityExChangeRecordBindingImpl extends TaskActivityExChangeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots must stay unique and below the
     * count of 18 passed to mapBindings. Slot 0 is left out because the root is reached by its tag
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(TaskViewIds.page_background, 1);
        sViewsWithIds.put(TaskViewIds.close_button, 2);
        sViewsWithIds.put(TaskViewIds.badge_image, 3);
        sViewsWithIds.put(TaskViewIds.record_title_image, 4);
        sViewsWithIds.put(TaskViewIds.record_title_text, 5);
        sViewsWithIds.put(TaskViewIds.record_time_text, 6);
        sViewsWithIds.put(TaskViewIds.record_status_text, 7);
        sViewsWithIds.put(TaskViewIds.record_name_text, 8);
        sViewsWithIds.put(TaskViewIds.record_flow, 9);
        sViewsWithIds.put(TaskViewIds.record_icon, 10);
        sViewsWithIds.put(TaskViewIds.record_tip_text, 11);
        sViewsWithIds.put(TaskViewIds.record_container, 12);
        sViewsWithIds.put(TaskViewIds.record_list, 13);
        sViewsWithIds.put(TaskViewIds.record_decor_image, 14);
        sViewsWithIds.put(TaskViewIds.record_image, 15);
        sViewsWithIds.put(TaskViewIds.record_empty_text, 16);
        sViewsWithIds.put(TaskViewIds.record_group, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TaskActivityExChangeRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root plus the seventeen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TaskActivityExChangeRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, not slot order, so moving a view in
        // the id table means changing the matching cast here. A view of another type fails here
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that located the root during mapping, now that the reference is held in a
        // field.
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Comes last so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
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
            // Nothing is bound, so a pass only clears the flags, and hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flags; 0x1L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
