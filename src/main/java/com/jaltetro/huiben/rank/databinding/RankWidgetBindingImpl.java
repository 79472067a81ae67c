/*
 * Fills in the widget binding. mapBindings scans the inflated tree into a 14-slot array, with the
 * root at 0 and thirteen id-mapped views at 1–13. The private constructor casts each slot to the
 * matching field, then registers itself on the root. Like the list binding, it declares no
 * variables or observed fields, so the dirty-flag cycle only records and clears a pending rebind.
 */
package com.jaltetro.huiben.rank.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.rank.RankViewIds;
import com.jaltetro.huiben.widget.AniBookCoverView;
import com.jaltetro.lib.widgets.text.VerticalTextView;

public class RankWidgetBindingImpl extends RankWidgetBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	// Maps view ids to their index in the bindings array
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers follow this listing, not field order: badgeImage sits in slot 1 but is the
		// eighth constructor argument, and coverFirst sits in slot 5.
		sViewsWithIds.put(RankViewIds.badgeImage, 1);
		sViewsWithIds.put(RankViewIds.subtitleVertical, 2);
		sViewsWithIds.put(RankViewIds.titleVertical, 3);
		sViewsWithIds.put(RankViewIds.divider, 4);
		sViewsWithIds.put(RankViewIds.coverFirst, 5);
		sViewsWithIds.put(RankViewIds.coverSecond, 6);
		sViewsWithIds.put(RankViewIds.coverThird, 7);
		sViewsWithIds.put(RankViewIds.coverFourth, 8);
		sViewsWithIds.put(RankViewIds.coverFifth, 9);
		sViewsWithIds.put(RankViewIds.coverSixth, 10);
		sViewsWithIds.put(RankViewIds.shadow, 11);
		sViewsWithIds.put(RankViewIds.authorVertical, 12);
		sViewsWithIds.put(RankViewIds.contentGroup, 13);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1L;

	public RankWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 14 covers the root plus the thirteen entries above, so slot 13 (contentGroup) fits.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	private RankWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Argument order must follow the superclass constructor: e.g. titleVertical is
		// bindings[3], authorVertical is bindings[12] and subtitleVertical is bindings[2].
		super(bindingComponent, root, 0, (AniBookCoverView) bindings[5]
			, (AniBookCoverView) bindings[6]
			, (AniBookCoverView) bindings[7]
			, (AniBookCoverView) bindings[8]
			, (AniBookCoverView) bindings[9]
			, (AniBookCoverView) bindings[10]
			, (Group) bindings[13]
			, (AppCompatImageView) bindings[1]
			, (VerticalTextView) bindings[3]
			, (VerticalTextView) bindings[12]
			, (VerticalTextView) bindings[2]
			, (View) bindings[4]
			, (View) bindings[11]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Called last so the scheduled pass runs against fully assigned fields.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Setting 1 makes hasPendingBindings report true until executeBindings clears it.
				dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any nonzero flag, including the starting -1, means a rebind is pending.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Accepts every variable id without storing it, since the layout binds no variables.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are watched, so no change ever triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Nothing to evaluate, so a pass just clears the flags.
			dirtyFlags = 0;
		}
	}
}
