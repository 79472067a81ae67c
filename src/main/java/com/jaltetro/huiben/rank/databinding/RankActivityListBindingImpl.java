/*
 * Builds the concrete binding for the list layout. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into an 8-slot array, with the root in slot 0
 * and the id-mapped views in slots 1–7. The private constructor then casts each slot to its field
 * type. No variables or observed fields exist, so the dirty-flag cycle only records that a rebind
 * was asked for and then clears it.
 */
package com.jaltetro.huiben.rank.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.rank.RankViewIds;
import com.opensource.svgaplayer.SVGAImageView;

public class RankActivityListBindingImpl extends RankActivityListBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	// Maps view ids to their index in the bindings array
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// No included layouts, so mapBindings has no include slots to fill.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each index must match the cast in the private constructor; e.g. backButton is stored in
		// slot 3 and read back as bindings[3].
		sViewsWithIds.put(RankViewIds.crownImage, 1);
		sViewsWithIds.put(RankViewIds.rankBadgeImage, 2);
		sViewsWithIds.put(RankViewIds.backButton, 3);
		sViewsWithIds.put(RankViewIds.subtitleText, 4);
		sViewsWithIds.put(RankViewIds.titleText, 5);
		sViewsWithIds.put(RankViewIds.rankRecycler, 6);
		sViewsWithIds.put(RankViewIds.svgaAnimation, 7);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * Starts as -1, so every bit reads dirty until the constructor's invalidateAll call sets it to
	 * 1.
	 */
	private long dirtyFlags = -1L;

	public RankActivityListBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 8 is the array size: the root plus the seven id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private RankActivityListBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, (ImageButton) bindings[3]
			, (AppCompatImageView) bindings[1]
			, (AppCompatImageView) bindings[2]
			, (SVGAImageView) bindings[7]
			, (RecyclerView) bindings[6]
			, (AppCompatTextView) bindings[5]
			, (AppCompatTextView) bindings[4]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clearing the root's tag removes the layout tag string; setRootTag then links the root
		// view back to this binding instance.
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Runs after every field is set, so the scheduled pass sees a complete binding.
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
			// Any nonzero value, including the initial -1, counts as pending.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// No variables are declared, so every id is accepted and nothing is stored.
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
			// With no expressions to evaluate, a pass only clears the flags, and
			// hasPendingBindings then returns false.
			dirtyFlags = 0;
		}
	}
}
