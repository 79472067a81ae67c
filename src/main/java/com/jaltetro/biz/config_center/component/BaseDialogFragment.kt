/*
 * Inflates a dialog's data-binding layout by reflection from the type argument VB, so a subclass
 * only has to name its binding class. onCreateView builds mBinding and ties it to the view's
 * lifecycle. onViewCreated then calls initView, and by that point mBinding is always set.
 */
package com.jaltetro.biz.config_center.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import java.lang.reflect.ParameterizedType

/**
 * A dialog fragment whose view is its binding VB, inflated through VB's generated
 * inflate(LayoutInflater, ViewGroup, boolean); subclasses set the view up in initView.
 */
abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment() {

    /**
     * Set in onCreateView, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: VB

    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This works only when the concrete class directly extends BaseDialogFragment with a
        // concrete binding type. A further subclass has a plain Class as its superclass, and this
        // cast then throws ClassCastException.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // The static inflate method is invoked with a null receiver.
        // Boolean::class.javaPrimitiveType selects the overload that takes a primitive boolean,
        // and passing false leaves attaching the view to the dialog.
        mBinding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        // Binding expressions that observe LiveData then follow the view's lifecycle rather than
        // the fragment's.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }
}
