package com.jaltetro.lib.parentverify.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jaltetro.lib.parentverify.R
import com.jaltetro.lib.parentverify.builder.ParentVerifyCircleParams
import com.jaltetro.lib.parentverify.databinding.ParentCircleParentalVerificationBinding

class ParentalVerifyCircle : DialogFragment() {
    private var success: () -> Unit = {}
    private var error: () -> Unit = {}
    private var close: () -> Unit = {}

    private lateinit var mBind: ParentCircleParentalVerificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.parent_circle_parental_verification, container, false)
        mBind = ParentCircleParentalVerificationBinding.bind(view)
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do not dismiss; the content's own callback calls dismiss().
        isCancelable = false
        // A transparent window background leaves only the Compose content visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBind.compose.setContent {
            // If params are missing or of another type, the default ParentVerifyCircleParams() is
            // used.
            ParentalContent(arguments?.getSerializable("params") as? ParentVerifyCircleParams ?: ParentVerifyCircleParams(), success, error, close) {
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            success: () -> Unit,
            error: () -> Unit,
            close: () -> Unit,
            params: ParentVerifyCircleParams
        ) = ParentalVerifyCircle().apply {
            arguments = Bundle().apply {
                putSerializable("params", params)
            }
            // The callbacks are held in fields, not in the Bundle; only params go into arguments.
            this.success = success
            this.error = error
            this.close = close
        }
    }
}
