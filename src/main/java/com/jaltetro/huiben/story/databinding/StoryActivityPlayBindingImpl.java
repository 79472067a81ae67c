/*
 * Builds the playback screen binding: mapBindings gathers the root and ten id-bearing views into
 * an 11-slot array, the private constructor casts each slot to its field's type, and invalidateAll
 * requests the first rebind. The dirty flag is the only mutable state, and executeBindings just
 * clears it because the binding has no variables.
 */
package com.jaltetro.huiben.story.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.R;

public class StoryActivityPlayBindingImpl extends StoryActivityPlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers do not follow field order: R.id.iv_icon takes slot 2 and becomes ivPlayCover,
    // while R.id.right_view takes slot 10 and becomes rightBubble.
    sViewsWithIds.put(R.id.play_bg_view, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.play_controls, 3);
    sViewsWithIds.put(R.id.left_text_view, 4);
    sViewsWithIds.put(R.id.right_text_view, 5);
    sViewsWithIds.put(R.id.iv_play_back, 6);
    sViewsWithIds.put(R.id.iv_play_more, 7);
    sViewsWithIds.put(R.id.play_pager, 8);
    sViewsWithIds.put(R.id.left_bubble, 9);
    sViewsWithIds.put(R.id.right_view, 10);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public StoryActivityPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is slot 0 for the root plus the ten slots in sViewsWithIds; the count must stay one above
    // the largest slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private StoryActivityPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (com.jaltetro.huiben.story.StoryPlayBgView) bindings[1]
        , (com.jaltetro.huiben.widget.DrawableTextView) bindings[4]
        , (com.jaltetro.huiben.widget.DrawableTextView) bindings[5]
        , (com.jaltetro.huiben.widget.BubbleTextView) bindings[9]
        , (com.jaltetro.huiben.widget.BubbleTextView) bindings[10]
        , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with flag 0x1 and a rebind request, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is written under the binding's monitor because Java does not guarantee atomic
        // writes to a plain long, and hasPendingBindings reads it under the same lock.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
