/*
 * Builds the outline item binding. mapBindings places the five listed ids into slots 1 to 5 of a
 * six-slot array, slot 0 holds the root ConstraintLayout, and the private constructor casts each
 * slot into the parent's fields. No variables or observables are bound, so executeBindings only
 * resets pendingFlags.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlanItemReadPlanOutlineBindingImpl extends PlanItemReadPlanOutlineBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

	static {
		// The constructor reads slot 4, from the itemTitleText id, as titleText, and slot 3, from
		// the titleText id, as subtitleText. A change to either this list or the constructor must
		// keep the two in step.
		sViewsWithIds.put(ids.PlanViewIds.itemDivider, 1);
		sViewsWithIds.put(ids.PlanViewIds.dateText, 2);
		sViewsWithIds.put(ids.PlanViewIds.titleText, 3);
		sViewsWithIds.put(ids.PlanViewIds.itemTitleText, 4);
		sViewsWithIds.put(ids.PlanViewIds.itemList, 5);
	}

	// value = dirty flag
	private long pendingFlags = -1L;

	public PlanItemReadPlanOutlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private PlanItemReadPlanOutlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.view.View) bindings[1]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (androidx.recyclerview.widget.RecyclerView) bindings[5]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[4]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[3]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
			);
		// itemLayout is the root taken from slot 0; its tag is cleared before the binding is
		// stored on root.
		this.itemLayout.setTag(null);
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
