/*
 * Builds the read-plan binding from an inflated view. mapBindings walks the tree under root and
 * puts each view whose id appears in sViewsWithIds into the array slot given there; the private
 * constructor then casts those slots into the parent's fields. No variables are bound, so the only
 * state is pendingFlags: invalidateAll raises it, hasPendingBindings reads it and executeBindings
 * clears it, all under the instance lock.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlanActivityReadPlanBindingImpl extends PlanActivityReadPlanBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

	static {
		sViewsWithIds.put(ids.PlanViewIds.headerImage, 1);
		sViewsWithIds.put(ids.PlanViewIds.planList, 2);
		sViewsWithIds.put(ids.PlanViewIds.emptyView, 3);
		sViewsWithIds.put(ids.PlanViewIds.introAnimation, 4);
		sViewsWithIds.put(ids.PlanViewIds.planIcon, 5);
		sViewsWithIds.put(ids.PlanViewIds.decorImage, 6);
		sViewsWithIds.put(ids.PlanViewIds.backButton, 7);
		sViewsWithIds.put(ids.PlanViewIds.footerImage, 8);
		sViewsWithIds.put(ids.PlanViewIds.startAnimation, 9);
		sViewsWithIds.put(ids.PlanViewIds.finishAnimation, 10);
	}

	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	// value = dirty flag
	private long pendingFlags = -1L;

	public PlanActivityReadPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
			// The size of 11 covers slot 0 plus the ten mapped ids, so slot 10 is the highest
			// index the constructor reads.
			this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
		}
	private PlanActivityReadPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.ImageButton) bindings[7]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[5]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[6]
			, (com.jaltetro.jojopag.JoJoPagView) bindings[4]
			, (androidx.appcompat.widget.AppCompatImageView) bindings[8]
			, (com.jaltetro.jojopag.JoJoPagView) bindings[9]
			, (com.jaltetro.jojopag.JoJoPagView) bindings[10]
			, (com.jaltetro.huiben.plan.widget.PlanEmptyView) bindings[3]
			, (androidx.recyclerview.widget.RecyclerView) bindings[2]
			);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Clears the view tag that mapBindings read, then marks root with this binding so it can
		// be fetched from the view later.
		this.rootLayout.setTag(null);
		setRootTag(root);
		// The starting value of -1 already reads as pending; this sets a single bit and requests a
		// rebind, so executeBindings runs once.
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
