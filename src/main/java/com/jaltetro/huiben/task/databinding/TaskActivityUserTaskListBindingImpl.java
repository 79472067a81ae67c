/*
 * Binds the user task-list layout to the typed fields declared by its abstract parent, with no
 * variables or expressions. Fourteen views are found by resource id into slots 1 to 14 of a
 * fifteen-slot array, and the root ConstraintLayout takes slot 0. The private constructor passes
 * the slots to the parent in its parameter order. The flag cycle only tracks whether a rebind was
 * requested: invalidateAll sets one bit and schedules a pass, and executeBindings clears it.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.TaskViewIds;

public class TaskActivityUserTaskListBindingImpl extends TaskActivityUserTaskListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must be unique and below the 15 passed to mapBindings. The root needs no
     * entry, since it is found through its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(TaskViewIds.page_background, 1);
        sViewsWithIds.put(TaskViewIds.close_button, 2);
        sViewsWithIds.put(TaskViewIds.icon_image, 3);
        sViewsWithIds.put(TaskViewIds.badge_image, 4);
        sViewsWithIds.put(TaskViewIds.tab_group, 5);
        sViewsWithIds.put(TaskViewIds.tab_other_button, 6);
        sViewsWithIds.put(TaskViewIds.tab_all_button, 7);
        sViewsWithIds.put(TaskViewIds.effect_view, 8);
        sViewsWithIds.put(TaskViewIds.animation_view, 9);
        sViewsWithIds.put(TaskViewIds.tab_container, 10);
        sViewsWithIds.put(TaskViewIds.coin_image, 11);
        sViewsWithIds.put(TaskViewIds.progress_text, 12);
        sViewsWithIds.put(TaskViewIds.top_image, 13);
        sViewsWithIds.put(TaskViewIds.reward_container, 14);
    }

    public TaskActivityUserTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TaskActivityUserTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters: for example slot 13 becomes topImage and
        // slot 0 becomes rootLayout. Editing the id table means updating the matching cast.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (com.yy.mobile.rollingtextview.RollingTextView) bindings[12]
            );
        // The root is kept in the inherited rootLayout field rather than a private one, so its tag
        // is cleared through that field after mapping.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the single full-rebind bit, replacing the all-ones initial value, and schedules the
        // first pass.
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
            // With nothing to bind, clearing the flags is all a pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flags; 0x1L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
