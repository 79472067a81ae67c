/*
 * Concrete binding for the controller layout. A static table maps view ids to slots in the array
 * that mapBindings fills, and the constructor hands those slots to the base fields. The included
 * action list is its own binding, registered as observed local field 0, so a matching property
 * change on it marks dirtyFlags. executeBindings, hasPendingBindings, invalidateAll and
 * setLifecycleOwner all pass through to it, while this binding's own pass only clears flags.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jaltetro.huiben.service.ServiceFlags;
import com.jaltetro.huiben.service.ServiceIds;
import com.jaltetro.huiben.service.ServiceLayouts;
import com.jaltetro.huiben.widget.CardProgressBar;

public class ServiceLayoutControllerBindingImpl extends ServiceLayoutControllerBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Eleven slots: the root in 0, the include in 1 and the id-mapped views in 2 to 10.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // The root in slot 0 holds one include with the given tag, whose binding goes in slot 1
        // and is built from the serviceControlActionList layout.
        includedLayouts.setIncludes(0, new String[]{"service_control_action_list"}, new int[]{1}, new int[]{ServiceLayouts.serviceControlActionList});
        viewIdMap = new SparseIntArray();
        // These views are found by id and stored in the listed slot.
        viewIdMap.put(ServiceIds.wechatIcon, 2);
        viewIdMap.put(ServiceIds.titleText, 3);
        viewIdMap.put(ServiceIds.closeIcon, 4);
        viewIdMap.put(ServiceIds.shareIcon, 5);
        viewIdMap.put(ServiceIds.qqIcon, 6);
        viewIdMap.put(ServiceIds.progressBar, 7);
        viewIdMap.put(ServiceIds.actionButton, 8);
        viewIdMap.put(ServiceIds.weiboIcon, 9);
        viewIdMap.put(ServiceIds.confirmButton, 10);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ServiceLayoutControllerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, includedLayouts, viewIdMap));
    }

    private ServiceLayoutControllerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The 1 declares one observed local field, the action list.
        super(dataBindingComponent, view, 1, (AppCompatButton) objects[8], (Button) objects[10], (ServiceControlActionListBinding) objects[1], (CardProgressBar) objects[7], (AppCompatImageView) objects[4], (AppCompatImageView) objects[5], (AppCompatImageView) objects[2], (AppCompatImageView) objects[9], (AppCompatImageView) objects[6], (TextView) objects[3]);
        // Registers the child binding as part of this one, so its changes reach onFieldChange as
        // field 0.
        setContainedBinding(this.actionList);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only property id firstValue counts: it sets bit 1 and returns true, which tells the
     * framework to request a rebind, while other ids return false and are ignored.
     */
    private boolean onActionListChanged(ServiceControlActionListBinding serviceControlActionListBinding, int i) {
        if (i != ServiceFlags.firstValue) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the only observed field, the action list.
        if (i != 0) {
            return false;
        }
        return onActionListChanged((ServiceControlActionListBinding) obj, i2);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout keeps its own lifecycle owner, so it has to be set there too for
        // lifecycle-aware observers inside it.
        this.actionList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and reports true for any id.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the child's pending bindings now, inside this pass, instead of waiting for its own
        // scheduled rebind.
        ViewDataBinding.executeBindingsOn(actionList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the child has unapplied changes.
        return actionList.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The child is invalidated too, so a full refresh also covers the included layout.
        actionList.invalidateAll();
        requestRebind();
    }
}
