/*
 * Shows network detection results in a list and lets the user copy them once detection ends. On
 * creation it reads the user id, base URL and environment from the intent. It then observes
 * NetworkViewModel's LiveData of DetectionResultBean, and each emission updates the header status,
 * the adapter and the copy button. Copying observes a text LiveData from the same view model and
 * puts each emitted value on the clipboard.
 */
package com.jaltetro.biz.common.detection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.biz.common.R
import com.jaltetro.biz.common.databinding.ActivityNetworkDetectionBinding
import com.jaltetro.biz.common.databinding.ItemNetworkDetectionHeaderBinding

class NetworkDetectionActivity : AppCompatActivity() {

    private val mBinding by lazy { ActivityNetworkDetectionBinding.inflate(layoutInflater) }
    /**
     * The header is inflated on its own and attached to the adapter, so its status text can change
     * without rebinding the list.
     */
    private val mHeaderBinding by lazy { ItemNetworkDetectionHeaderBinding.inflate(layoutInflater) }
    private val mViewModel: NetworkViewModel by viewModels()

    private val mAdapter = NetworkDetectionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.tbToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mBinding.tvToolbarTitle.text = getString(R.string.network_detection)
        mBinding.tvCopy.text = getString(R.string.network_detection_copy)
        mBinding.tvCopy.setOnClickListener {
            copyNetworkDetection()
        }

        mAdapter.setHeaderView(mHeaderBinding.root)
        mHeaderBinding.tvStatus.text = getString(R.string.detection_status_doing)
        mBinding.rvDetection.adapter = mAdapter
        mBinding.rvDetection.layoutManager = LinearLayoutManager(this)
        mBinding.rvDetection.setHasFixedSize(true)

        // This call comes last, after the header and adapter are set up, because every emission
        // writes to both.
        requestNetworkDetection()
    }

    //拷贝网络检测
    private fun copyNetworkDetection() {
        val result = mViewModel.copyNetworkDetections()
        // Observes for the life of the activity; each emitted text shows a toast and is copied to
        // the clipboard.
        result.observe(this) { info ->
            ToastUtils.showShort(getString(R.string.copy_success))
            CommonHelper.copy(applicationContext, info)
        }
    }

    //网络检测
    private fun requestNetworkDetection() {
        // Missing extras fall back to an empty id and URL and to environment 0.
        val userId = intent.getStringExtra(DETECTION_USER_ID) ?: ""
        val decryptBaseUrl = intent.getStringExtra(DETECTION_BASE_URL) ?: ""
        val environment = intent.getIntExtra(DETECTION_ENVIRONMENT, 0)
        val result = mViewModel.networkDetections(userId, decryptBaseUrl, environment)
        result.observe(this) { data ->
            if (data.detectionFinish) {
                mHeaderBinding.tvStatus.text = getString(R.string.detection_status_done)
                mAdapter.notifyDataSetChanged()
                mBinding.tvCopy.isEnabled = true
            }else{
                mHeaderBinding.tvStatus.text = getString(R.string.detection_status_doing)
                mAdapter.setNewInstance(data.detections)
                mBinding.tvCopy.isEnabled = false
            }
        }
    }

    companion object{

        const val DETECTION_USER_ID = "DETECTION_USER_ID"
        const val DETECTION_BASE_URL = "DETECTION_BASE_URL"
        const val DETECTION_ENVIRONMENT = "DETECTION_ENVIRONMENT"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
         * context.
         */
        fun starter(context: Context, userId: String, baseUrl: String, environment: Int=0) {
            val intent = Intent(context, NetworkDetectionActivity::class.java).apply {
                putExtra(DETECTION_USER_ID, userId)
                putExtra(DETECTION_BASE_URL, baseUrl)
                putExtra(DETECTION_ENVIRONMENT, environment)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
