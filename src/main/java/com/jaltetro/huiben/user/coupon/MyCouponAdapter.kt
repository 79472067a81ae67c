/*
 * Binds each row of a user's coupon list in one of three looks (valid, used or expired), chosen by
 * the type set through setCurrentType. convert first resets the first row's left margin and the
 * shared text fields. It then hands the binding to handleEffective, bindUsed or bindInvalid, and
 * each of these sets every view whose state differs between the looks, because RecyclerView reuses
 * rows across types. CouponBean timestamps are multiplied by 1000 before building a DateTime, so
 * they are read as seconds and shown as yyyy.MM.dd. Tapping the button on a valid coupon navigates
 * according to the coupon type and records a click event.
 */
package com.jaltetro.huiben.user.coupon

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.bean.ReadCouponTypeEnum
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.user.databinding.UserItemMyCouponBinding
import com.jaltetro.huiben.user.DrawableRes
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.dimenIntToPx
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MyCouponAdapter : BaseQuickAdapter<CouponBean, BaseDataBindingHolder<UserItemMyCouponBinding>>(
    UserLayouts.user_item_my_coupon
) {
    /**
     * Row look used by convert for every item; it starts as the valid type and changes only
     * through setCurrentType, which does not rebind rows already shown, so the caller must refresh
     * the list after changing it.
     */
    private var currentType = MyCouponModule.TYPES.getEnableType()
    private val dateFormatter = DateTimeFormat.forPattern("yyyy.MM.dd")

    /**
     * 左边间距 第一项需要
     */
    private val leftMarginPx = 80.dimenIntToPx()

    @SuppressLint("")
    override fun convert(holder: BaseDataBindingHolder<UserItemMyCouponBinding>, item: CouponBean) {
        holder.dataBinding?.apply {
            /**
             *  头部第一项有左间距，之后没有
             */
            val params = root.layoutParams as RecyclerView.LayoutParams
            // The margin is set in both directions because a recycled holder may earlier have been
            // at position 0; each check skips the write when the margin already holds the wanted
            // value.
            if (holder.absoluteAdapterPosition == 0) {
                if (params.leftMargin == 0) {
                    params.leftMargin = leftMarginPx
                }
            } else if (params.leftMargin != 0) {
                params.leftMargin = 0
            }
            tvTitle.text = item.couponTitle
            tvMarketPrice.text = item.couponDesc
            tvNewPrice.text = item.couponName
            tvNumber.text = "${item.userCouponCount}"
            // The image and padding are reset on every bind so a reused row starts from the same
            // state before the type-specific binder runs.
            ImageLoaders.loadImage(ivRight, context, DrawableRes.ic_coupon_right)
            ivRight.setPadding(0, 0, 0, 0)
            // A type outside the three codes matches no branch, leaving the type-specific views as
            // a previous bind left them.
            when (currentType) {
                MyCouponModule.TYPES.getEnableType() -> {
                    handleEffective(this, item)
                }

                MyCouponModule.TYPES.getUsedType() -> {
                    bindUsed(this, item)
                }

                MyCouponModule.TYPES.getExpiredType() -> {
                    bindInvalid(this, item)
                }
            }
        }
    }

    fun setCurrentType(state: Int) {
        currentType = state
    }

    @SuppressLint("")
    private fun handleEffective(
        binding: UserItemMyCouponBinding,
        item: CouponBean
    ) {
        binding.apply {
            // Valid and invalid timestamps are seconds; multiplying by 1000 gives the milliseconds
            // DateTime expects, and the two formatted dates are joined as "start-end".
            val startTime = DateTime(item.userCouponValidTimeStamp * 1000).let {
                dateFormatter.print(it)
            }
            val endTime = DateTime(item.userCouponInValidTimeStamp * 1000).let {
                dateFormatter.print(it)
            }
            tvDate.text = "$startTime-$endTime"

            val now = DateTime.now()
            val start = DateTime(item.userCouponValidTimeStamp * 1000)
            // True only for a coupon that is not yet available, whose start time is still ahead of
            // now, and whose day-of-month number is not less than today's; only the day number is
            // compared, not the month or year.
            val showExpire =
                !item.couponIsAvailable() && start.dayOfMonth >= now.dayOfMonth && now.millis <= start.millis
            if (showExpire) {
                // Whole hours between now and the start, truncated by integer division: a start
                // 23.5 hours away gives 23 and shows the restriction icon, while one 30 hours away
                // gives 30 and hides it.
                val timespan = Math.abs(
                    item.userCouponValidTimeStamp * 1000 - System.currentTimeMillis()
                ) / 1000 / 60 / 60
                ivRestrictions.isVisible =
                    timespan >= 0 && timespan < 24
            } else {
                ivRestrictions.isGone = true
            }

            // In this look the button is always shown but is clickable only when couponIsAvailable
            // is true, and the mask and state stamp that the other binders turn on are cleared.
            btnConfirm.isEnabled = item.couponIsAvailable()
            btnConfirm.isVisible = true
            viewMask.isVisible = false
            ivCouponState.isVisible = false
            btnConfirm.setOnClickListener {
                Logger2.e("")
                SoundHelper.playClickSound()
                // LIMIT opens the book group screen keyed by userCouponId with the coupon title,
                // UNIVERSAL opens the universal coupon page, and other types do nothing; a null
                // service skips navigation, but the click event below is still sent.
                when (item.couponType) {
                    ReadCouponTypeEnum.LIMIT -> {
                        BookNavigationServiceProvider.getService()
                            ?.toBookGroupActivity(
                                this@MyCouponAdapter.context,
                                item.userCouponId.toString(),
                                "",
                                sourceEnum = GroupDataSourceEnum.COUPON,
                                title = item.couponTitle
                            )
                    }
                    ReadCouponTypeEnum.UNIVERSAL -> {
                        BookNavigationServiceProvider.getService()?.openUniversalCouponPage(it.context)
                    }
                    else -> {

                    }
                }
                // Sent on every tap, with the title taken from the adapter's current type at the
                // moment of the tap.
                AnalyseUtil.instance.appClick {
                    put("\$screen_name", "")
                    put("\$title", MyCouponModule.TYPES.getTypeTitle(currentType))
                    put("\$element_name", item.couponTitle)
                }
            }
            tvState.text = context.getString(UserStrings.coupon_valid_period)
        }
    }

    @SuppressLint("")
    private fun bindInvalid(
        binding: UserItemMyCouponBinding,
        item: CouponBean
    ) {
        binding.apply {
            // Expired look: the mask and expired stamp are shown, the button is made invisible
            // rather than gone so the row keeps its layout size, and the restriction icon is
            // removed.
            viewMask.isVisible = true
            ivCouponState.isVisible = true
            btnConfirm.isInvisible = true
            ivRestrictions.isGone = true
            ImageLoaders.loadImageWithOptions(ivCouponState, context, DrawableRes.ic_coupon_expired)

            val startTime = DateTime(item.userCouponValidTimeStamp * 1000).let {
                dateFormatter.print(it)
            }
            val endTime = DateTime(item.userCouponInValidTimeStamp * 1000).let {
                dateFormatter.print(it)
            }
            tvDate.text = "$startTime-$endTime"

            tvState.text = context.getString(UserStrings.coupon_valid_period)
        }
    }

    private fun bindUsed(
        binding: UserItemMyCouponBinding,
        item: CouponBean
    ) {
        binding.apply {
            // The used look matches the expired one except for its stamp and a date line that
            // shows only the use time, which is also read as seconds.
            viewMask.isVisible = true
            ivCouponState.isVisible = true
            btnConfirm.isInvisible = true
            ivRestrictions.isGone = true
            ImageLoaders.loadImageWithOptions(ivCouponState, context, DrawableRes.ic_coupon_used)

            val time = dateFormatter.print(DateTime(item.userCouponUseTimeStamp * 1000))
            tvDate.text = time

            tvState.text = context.getString(UserStrings.coupon_used_time)
        }
    }
}
