/*
 * Creates the outline-screen binding. mapBindings collects the ten views whose ids are listed in
 * sViewsWithIds into an 11-slot array, and each slot is cast into the parent's fields in
 * constructor order. No variables or observable fields are bound, so pendingFlags is the only
 * state: invalidateAll sets it to 1, hasPendingBindings reports any nonzero value and
 * executeBindings resets it to 0.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlanActivityReadPlanOutlineBindingImpl extends PlanActivityReadPlanOutlineBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

	static {
		// Slot numbers here must agree with the indexes the private constructor casts. For
		// example, the backButton id lands in slot 3, which is cast to BackIcon, so that view in
		// the layout must be a BackIcon or construction fails with a ClassCastException.
		sViewsWithIds.put(ids.PlanViewIds.outlineIconThree, 1);
		sViewsWithIds.put(ids.PlanViewIds.outlineIconTwo, 2);
		sViewsWithIds.put(ids.PlanViewIds.backButton, 3);
		sViewsWithIds.put(ids.PlanViewIds.tabGroup, 4);
		sViewsWithIds.put(ids.PlanViewIds.secondTabButton, 5);
		sViewsWithIds.put(ids.PlanViewIds.firstTabButton, 6);
		sViewsWithIds.put(ids.PlanViewIds.outlineIconOne, 7);
		sViewsWithIds.put(ids.PlanViewIds.divider, 8);
		sViewsWithIds.put(ids.PlanViewIds.outlineList, 9);
		sViewsWithIds.put(ids.PlanViewIds.titleText, 10);
	}

	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	// value = dirty flag
	private long pendingFlags = -1L;

	public PlanActivityReadPlanOutlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}
	private PlanActivityReadPlanOutlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.view.View) bindings[8]
			, (com.jaltetro.huiben.widget.BackIcon) bindings[3]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[7]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[2]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
			, (android.widget.RadioButton) bindings[6]
			, (android.widget.RadioButton) bindings[5]
			, (android.widget.RadioGroup) bindings[4]
			, (androidx.recyclerview.widget.RecyclerView) bindings[9]
			, (androidx.appcompat.widget.AppCompatTextView) bindings[10]
			);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Removes the tag mapBindings consumed and tags root with this binding before the first
		// invalidateAll schedules a rebind.
		this.rootLayout.setTag(null);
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
			// Nothing is bound to any view, so clearing the flag is the whole rebind.
			pendingFlags = 0;
		}
	}
}
