/*
 * Connects a play-list item's views for data binding without any bound variables. A static table
 * gives each named view a slot, and the public constructor has mapBindings fill a six-slot array
 * from root. The private constructor then casts each slot into the typed field the parent class
 * holds. Binding state is the dirtyFlags field, guarded by the instance lock: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.jaltetro.huiben.story.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.StoryViewIds;

public class StoryItemPlayListPadBindingImpl extends StoryItemPlayListPadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values are slots in the bindings array; 0 is absent because the private constructor
        // takes the root ConstraintLayout from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(StoryViewIds.shapeableImage, 1);
        sViewsWithIds.put(StoryViewIds.primaryText, 2);
        sViewsWithIds.put(StoryViewIds.iconImage, 3);
        sViewsWithIds.put(StoryViewIds.secondaryText, 4);
        sViewsWithIds.put(StoryViewIds.pagImage, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public StoryItemPlayListPadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is slot 0 plus the five mapped ids, so the iconImage view, for example, lands
        // in bindings[3] and is cast to ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoryItemPlayListPadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.jaltetro.jojopag.JoJoPagImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Turns the all-ones starting value of dirtyFlags into 1 and schedules the first binding
        // pass.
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
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
