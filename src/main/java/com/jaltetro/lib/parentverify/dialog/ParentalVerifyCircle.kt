/*
 * Shows the parental check as a DialogFragment whose bound layout hosts a Compose view.
 * newInstance stores the colour and image parameters in the arguments bundle and keeps the three
 * outcome callbacks in fields. onViewCreated reads the parameters back and renders ParentalContent
 * with those callbacks plus a lambda that dismisses the fragment. Inside the content, the close
 * icon reports close or error depending on whether the ring was touched, and the ring's finish
 * reports success; each path then dismisses.
 */
package com.jaltetro.lib.parentverify.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.jaltetro.lib.parentverify.R
import com.jaltetro.lib.parentverify.builder.ParentVerifyCircleParams
import com.jaltetro.lib.parentverify.databinding.ParentCircleParentalVerificationBinding
import com.jaltetro.lib.widgets.circleprogress.TouchRoundProgress

class ParentalVerifyCircle : DialogFragment() {
    /**
     * These default to no-ops, so a fragment created without newInstance still renders but reports
     * nothing.
     */
    private var success: () -> Unit = {}
    private var error: () -> Unit = {}
    private var close: () -> Unit = {}

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var mBind: ParentCircleParentalVerificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.parent_circle_parental_verification, container, false)
        mBind = ParentCircleParentalVerificationBinding.bind(view)
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the system has lost its callbacks (they are fields, see
        // newInstance), so its outcome could not reach the host: it is closed instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Back press and outside taps cannot close the dialog; only the close icon or a finished
        // ring dismisses it.
        isCancelable = false
        // Clears the window's own background so that only the white rounded card drawn in
        // ParentalContent is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        mBind.compose.setContent {
            // Falls back to a default ParentVerifyCircleParams when the bundle lacks the key or
            // holds another type.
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
            // The parameters go into the bundle, so onViewCreated reads them through arguments
            // rather than through a field.
            arguments = Bundle().apply {
                putSerializable("params", params)
            }
            this.success = success
            this.error = error
            this.close = close
        }
    }
}

private const val PARENTAL_VERIFY_CIRCLE_PARAMS_KEY = "params"

/**
 * Draws a 340 by 298 dp white card with a close icon at the top end, the title and hint centred
 * below it, and a 190 dp touch ring with a label laid over its centre. Nothing here refers to the
 * fragment, so the caller's dismiss lambda decides how the dialog closes.
 */
@Composable
fun ParentalContent(
    params: ParentVerifyCircleParams,
    success: () -> Unit,
    error: () -> Unit,
    close: () -> Unit,
    dismiss: () -> Unit,
) {
    // Set once the user has started drawing on the ring
    var isTouched = false
    val modifier = Modifier
        .width(340.dp)
        .height(298.dp)
        .background(
            color = Color.White,
            shape = RoundedCornerShape(20.dp)
        )
    ConstraintLayout(
        modifier = modifier
    ) {
        // One reference per child. The constraints below place the title under the parent top, the
        // hint under the title and the ring under the hint, and they link the label to all four
        // sides of the ring.
        val (closeRef, title, desc, seekbar, bottomRef) = createRefs()
        val closePainter = painterResource(id = params.closeRes)
        Image(
            painter = closePainter,
            contentDescription = null,
            modifier = Modifier
                .absolutePadding(top = 6.dp, right = 6.dp)
                .width(40.dp)
                .height(40.dp)
                .constrainAs(closeRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (!isTouched) {
                            // Reached when the ring has never reported progress, so the user is
                            // treated as backing out. Once it has, the else branch reports error
                            // instead. Dismiss follows in both cases.
                            close.invoke()
                        } else {
                            error.invoke()
                        }
                        dismiss.invoke()
                    }
                )
        )
        Text(
            text = stringResource(id = R.string.parent_circle_parents_verify),
            modifier = Modifier
                .absolutePadding(top = 16.dp)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = colorResource(id = params.titleColor),
            fontSize = 22.sp,
            fontWeight = FontWeight.W600
        )
        Text(
            text = stringResource(id = R.string.parent_circle_parents_verify_hint),
            modifier = Modifier
                .absolutePadding(top = 12.dp)
                .constrainAs(desc) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = colorResource(id = params.subTitleColor),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
        // A fixed 190 dp box that matches the ring's innerRadius argument; TopStart alignment
        // places the ring at the box origin.
        Box(
            modifier = Modifier
                .absolutePadding(top = 14.dp)
                .width(190.dp)
                .height(190.dp)
                .constrainAs(seekbar) {
                    top.linkTo(desc.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // finish reports success and then closes the dialog. touch receives a value from the
            // ring, and any value above zero marks the ring as touched for the close icon.
            TouchRoundProgress(
                innerRadius = 190.dp,
                strokeWidth = 20.dp,
                ringColor = colorResource(id = params.circleColor),
                ringProgressColor = colorResource(id = params.progressColor),
                hintTextSize = 40.dp,
                touchRes = ImageBitmap.imageResource(id = params.touchRes),
                needPlayAnimator = true,
                finish = {
                    success.invoke()
                    dismiss.invoke()
                },
                touch = {
                    if (it > 0) {
                        // isTouched is a plain local, not Compose state, so changing it triggers
                        // no recomposition; only the click lambda above reads it.
                        isTouched = true
                    }
                }
            )
        }
        Text(
            text = stringResource(id = R.string.parent_circle_parents_verify_circle),
            modifier = Modifier
                .absolutePadding(top = 12.dp)
                .constrainAs(bottomRef) {
                    // Linking all four sides to the ring centres the label inside the 190 dp
                    // circle.
                    top.linkTo(seekbar.top)
                    start.linkTo(seekbar.start)
                    bottom.linkTo(seekbar.bottom)
                    end.linkTo(seekbar.end)
                },
            color = colorResource(id = params.hintColor),
            fontSize = 18.sp,
            fontWeight = FontWeight.W400
        )
    }
}
