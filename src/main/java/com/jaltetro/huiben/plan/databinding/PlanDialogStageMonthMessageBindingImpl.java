/*
 * Binds the dialog layout by mapping five ids into slots 1 to 5 of a six-slot array and casting
 * each slot into the parent's fields. Slot 0, the root, becomes dialogContainer. No variables are
 * bound, so pendingFlags alone tracks whether a rebind is due.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlanDialogStageMonthMessageBindingImpl extends PlanDialogStageMonthMessageBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

	static {
		// Slot 1, taken from the headerImage id, becomes messageIcon, and slot 2, from the
		// titleText id, becomes messageText. Renaming either field does not change which layout id
		// feeds it.
		sViewsWithIds.put(ids.PlanViewIds.headerImage, 1);
		sViewsWithIds.put(ids.PlanViewIds.titleText, 2);
		sViewsWithIds.put(ids.PlanViewIds.messageList, 3);
		sViewsWithIds.put(ids.PlanViewIds.confirmButton, 4);
		sViewsWithIds.put(ids.PlanViewIds.closeButton, 5);
	}

	// value = dirty flag
	private long pendingFlags = -1L;

	public PlanDialogStageMonthMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private PlanDialogStageMonthMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
			, (android.widget.Button) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
			, (androidx.recyclerview.widget.RecyclerView) bindings[3]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			);
		// dialogContainer is bindings[0], the root layout, so this clears the root's tag before
		// setRootTag stores the binding on root.
		this.dialogContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				pendingFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (pendingFlags != 0) {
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
			pendingFlags = 0;
		}
	}
}
