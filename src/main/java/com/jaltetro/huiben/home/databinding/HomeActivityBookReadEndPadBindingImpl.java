/*
 * Concrete binding for the book-read-end pad layout. A static table maps seventeen view ids to
 * slots 1 to 17. The public constructor has mapBindings walk the root and fill an 18-entry array,
 * with the root in slot 0. The private constructor casts each slot to its view type, hands the
 * views to the abstract parent and marks everything dirty. The layout has no variables or observed
 * fields, so a rebind only clears the dirty flag.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.home.R;
import com.jaltetro.huiben.widget.DrawableTextView;
import com.jaltetro.huiben.widget.VerticalTextView;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeActivityBookReadEndPadBindingImpl extends HomeActivityBookReadEndPadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers here are the indexes the private constructor reads. Changing one without changing
   * its cast there hands the wrong view to the parent.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.home_appcompatimageview, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.rlTitle, 3);
    sViewsWithIds.put(R.id.ivAnim, 4);
    sViewsWithIds.put(R.id.ivTitleFlag, 5);
    sViewsWithIds.put(R.id.btnAgain, 6);
    sViewsWithIds.put(R.id.btnTrainingCamp, 7);
    sViewsWithIds.put(R.id.ivCountStart, 8);
    sViewsWithIds.put(R.id.ivCountNum, 9);
    sViewsWithIds.put(R.id.ivCountEnd, 10);
    sViewsWithIds.put(R.id.flowBtn, 11);
    sViewsWithIds.put(R.id.flowText, 12);
    sViewsWithIds.put(R.id.ivListBg, 13);
    sViewsWithIds.put(R.id.flBar, 14);
    sViewsWithIds.put(R.id.tvBarTitle, 15);
    sViewsWithIds.put(R.id.rvList, 16);
    sViewsWithIds.put(R.id.ivFlowerAnim, 17);
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor calls
   * invalidateAll, which narrows it to bit 0.
   */
  private long dirtyFlags = -1L;

  public HomeActivityBookReadEndPadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Passes 18 because slot 0 holds the root and slots 1 to 17 hold the id-mapped views, so the
    // highest slot, 17, still fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private HomeActivityBookReadEndPadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot given to that id above. For example, btnAgain was put at 6, so
    // bindings[6] goes in the btnAgain position, and flBar at 14 becomes the third view argument.
    super(bindingComponent, root, 0, (DrawableTextView) bindings[6],
        (DrawableTextView) bindings[7], (AppCompatImageView) bindings[14], (Flow) bindings[11],
        (Flow) bindings[12], (AppCompatImageView) bindings[1], (SVGAImageView) bindings[4],
        (ImageButton) bindings[2], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[9],
        (AppCompatTextView) bindings[8], (SVGAImageView) bindings[17],
        (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[5],
        (ConstraintLayout) bindings[3], (RecyclerView) bindings[16],
        (VerticalTextView) bindings[15]
        );
    // Slot 0 holds the root, which has no entry in the id table.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag((Object)null);
    // Ties this binding to the root view so the data-binding library can find the existing binding
    // from that view later.
    setRootTag(root);
    // Sets the dirty flag and asks for a rebind, so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards dirtyFlags, because a rebind request and the rebind itself may run on
    // different threads.
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending. After executeBindings clears the flag to zero, this returns
      // false until the next invalidateAll.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores both arguments and reports true for any variable id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // Returns false because the binding observes no fields, matching the local field count of 0
  // passed to the parent.
  return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole rebind: no values are written to any view.
        this.dirtyFlags = 0;
    }
  }
}
