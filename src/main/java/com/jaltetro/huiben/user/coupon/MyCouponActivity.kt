/*
 * Wires a radio group and a horizontal RecyclerView to MyCouponModule: a checked button sets the
 * module's kind and asks for coupons, and each list the module's flow emits goes to the adapter.
 */
package com.jaltetro.huiben.user.coupon

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.databinding.UserActivityMyCouponBinding
import kotlinx.coroutines.launch

/**
 * The user's coupons (ExtraService.openMyCoupons): MyCouponModule loads them once from the server and
 * hands out the list of the chosen kind (usable, expired, used), which MyCouponAdapter shows; an empty
 * kind shows the empty picture.
 */
class MyCouponActivity : BaseActivity<UserActivityMyCouponBinding>() {

    /**
     * Set in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var module: MyCouponModule
    private val adapter = MyCouponAdapter()

    override fun setLayoutId(): Int = R.layout.user_activity_my_coupon

    override fun initData(savedInstanceState: Bundle?) {
        // ViewModelProvider keeps the same MyCouponModule for this activity across configuration
        // changes.
        module = ViewModelProvider(this).get(MyCouponModule::class.java)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvList.adapter = adapter
        // The collector lives in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            module.getCouponFlow().collect { list ->
                adapter.setCurrentType(module.getCurrentType())
                adapter.setList(list)
                binding.ivEmpty.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
        binding.rgCouponType.setOnCheckedChangeListener { _, checkedId ->
            val type = when (checkedId) {
                R.id.rbExpired -> MyCouponModule.TYPES.getExpiredType()
                // Any other checked id falls to getEnableType().
                R.id.rbAll -> MyCouponModule.TYPES.getUsedType()
                else -> MyCouponModule.TYPES.getEnableType()
            }
            module.setCurrentType(type)
            module.getMyCoupon(false, type)
        }
        // The first request passes true; later ones from the radio group pass false, each with the
        // current type.
        module.getMyCoupon(true, module.getCurrentType())
    }
}
