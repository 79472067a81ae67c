/*
 * Holds the resource ids that style the circle dialog: close icon, title and subtitle colors, ring
 * and progress colors, touch button and hint color, each defaulting to a library resource.
 */
package com.jaltetro.lib.parentverify.builder

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.jaltetro.lib.parentverify.R
import java.io.Serializable

data class ParentVerifyCircleParams(

    @DrawableRes val closeRes: Int = R.drawable.parent_ic_parental_verify_close,

    @ColorRes val titleColor: Int = R.color.parent_2B323C,

    @ColorRes val subTitleColor: Int = R.color.parent_2B323C,

    @ColorRes val circleColor: Int = R.color.parent_EEEEEE,

    @ColorRes val progressColor: Int = R.color.parent_FFA928,

    @DrawableRes val touchRes: Int = R.drawable.parent_ic_parental_verify_circle_button,

    /**
     * 提示
     */
    @ColorRes val hintColor: Int = R.color.parent_424242

) : Serializable
