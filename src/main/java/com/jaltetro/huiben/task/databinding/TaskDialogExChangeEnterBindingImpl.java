/*
 * Connects the exchange-entry dialog layout to three variables: a text formatted into the confirm
 * button's label, a state that switches between a content group and an empty group, and the dialog
 * that receives clicks. Each setter stores its value, sets its own dirty bit under the lock and
 * schedules a rebind. executeBindings then takes and clears the bits and updates only the views
 * that depend on them. Click listeners are attached on the full-rebind bit and forward to whatever
 * dialog is set at the moment of the click.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.BindingKeys;
import com.jaltetro.huiben.task.StringIds;
import com.jaltetro.huiben.task.TaskViewIds;
import com.jaltetro.huiben.task.exchange.ExChangeEnterDialog;

import callback.ClickHandler;

public class TaskDialogExChangeEnterBindingImpl extends TaskDialogExChangeEnterBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views with no bound expressions or listeners are found by id, in slots 5 to 13.
        // Slots 0 to 4 hold the root and the views this code touches, which are found by tag and
        // have their tags cleared below.
        sViewsWithIds.put(TaskViewIds.page_background, 5);
        sViewsWithIds.put(TaskViewIds.divider_view, 6);
        sViewsWithIds.put(TaskViewIds.banner_image, 7);
        sViewsWithIds.put(TaskViewIds.hint_text, 8);
        sViewsWithIds.put(TaskViewIds.title_text, 9);
        sViewsWithIds.put(TaskViewIds.tag_flow, 10);
        sViewsWithIds.put(TaskViewIds.background_image, 11);
        sViewsWithIds.put(TaskViewIds.rule_icon, 12);
        sViewsWithIds.put(TaskViewIds.message_text, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public TaskDialogExChangeEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TaskDialogExChangeEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jaltetro.huiben.widget.DrawableTextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.confirmButton.setTag(null);
        this.contentGroup.setTag(null);
        this.emptyGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareIcon.setTag(null);

        setRootTag(root);
        // The ids given to each handler match the cases in _internalCallbackOnClick, so shareIcon
        // clicks arrive as 1 and confirm clicks as 2. The handlers must exist before
        // invalidateAll, because the first pass attaches them.
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone stands for everything: every mask in executeBindings includes it, so
                // one full pass refreshes the label, the group visibility and the listeners.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Casts by key, so a value of the wrong type for a known key throws ClassCastException. An
        // unknown key changes nothing and returns false.
        boolean variableSet = true;
        if (BindingKeys.dialog == variableId) {
            setDialog((ExChangeEnterDialog) variable);
        }
        else if (BindingKeys.text == variableId) {
            setText((String) variable);
        }
        else if (BindingKeys.state == variableId) {
            setState((Boolean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingKeys.text);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable ExChangeEnterDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // No branch in executeBindings tests 0x1 alone, because the click callbacks read
            // mDialog when a click happens. The bit still keeps hasPendingBindings true until the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.dialog);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable Boolean State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingKeys.state);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String confirmText = null;
        java.lang.String Text = mText;
        boolean State = false;
        java.lang.Boolean stateValue = mState;
        int contentVisibility = 0;
        int emptyVisibility = 0;

        // 0xa means text or full rebind. For example, setText alone leaves 0x2, which passes this
        // test, while setState alone leaves 0x4, which does not, so the label is not re-read from
        // resources.
        if ((dirtyFlags & 0xaL) != 0) {
            confirmText = confirmButton.getResources().getString(StringIds.exchange_confirm_text, Text);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // A null state unboxes to false, so the content group stays visible and the empty
                // group is hidden.
                State = androidx.databinding.ViewDataBinding.safeUnbox(stateValue);
            if((dirtyFlags & 0xcL) != 0) {
                if(State) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // a set state shows the empty group and hides the content group
            contentVisibility = State ? android.view.View.GONE : android.view.View.VISIBLE;
            // Worked case: setState(true) gives flags 0x4, and 0x4 & 0xc is nonzero, so
            // contentGroup becomes GONE and emptyGroup VISIBLE. The label and listeners are left
            // alone.
            emptyVisibility = State ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.contentGroup.setVisibility(contentVisibility);
            this.emptyGroup.setVisibility(emptyVisibility);
        }
        // Listeners are set only on a full rebind, so setDialog never re-attaches them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            this.shareIcon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, confirmText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases forward the clicked view to the same dialog method, so only the passed view
        // distinguishes the confirm button from the share icon. A null dialog drops the click.
        switch (sourceId) {
            case 2: {
                com.jaltetro.huiben.task.exchange.ExChangeEnterDialog dialog = mDialog;
                if (dialog != null) {
                    dialog.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                com.jaltetro.huiben.task.exchange.ExChangeEnterDialog dialog = mDialog;
                if (dialog != null) {
                    dialog.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1L dialog, 0x2L text, 0x4L state, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
