/*
 * Lets the user pick a national area code from a list and returns the pick to the caller. A caller
 * launches it through start with the current code. initView reads that code and binds the close
 * button and the list from the provider's view ids. It then fills the list from NationalCodeCache,
 * or on a cache miss from a network request behind a loading dialog. Tapping a row finishes with
 * RESULT_OK and the chosen NationalCodeInfo under "data", and the close button finishes with
 * RESULT_CANCELED.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.adapter.NationalCodeAdapter
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProvider

class NationalCodeActivity : BaseActivity<NationalCodeProvider>() {

    private lateinit var btnNavBlack: View
    private lateinit var rvNationalCode: RecyclerView

    //选中区域号码
    private lateinit var selNationalCode: String

    private lateinit var loading: CommonLoadingDialog
    private lateinit var mAdapter: NationalCodeAdapter
    
    private fun initListener() {
        btnNavBlack.setOnSingleClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun initRv() {
        // The adapter gets the selected code when it is built so it can highlight that row, so
        // selNationalCode must be set before this runs.
        mAdapter = NationalCodeAdapter(this,selNationalCode)
        rvNationalCode.adapter = mAdapter
        // The listener is read when a row is clicked, so setting it after the adapter is attached
        // still takes effect.
        mAdapter.onItemClickListener = {
            val intent = Intent().apply {
                putExtra("data",it)
            }
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    private fun requestNationalCode() {
        // A fresh cache fills the list at once with no dialog. A null from the cache, meaning it
        // is empty or too old, falls through to the network request.
        NationalCodeCache.getCache()?.also{
            updateNationalCodeInfo(it)
        } ?:also {
            loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
            AccountCoreManager.me.requestNationalCodes(object :
                OperationCallBack<List<NationalCodeInfo>>(this) {
                // On failure only the dialog closes, the list stays empty and nothing is retried.
                override fun onOperateFailed(error: OperationError) {
                    loading.dismiss()
                }

                override fun onOperateSucceed(data: List<NationalCodeInfo>) {
                    loading.dismiss()
                    // Caching before display lets the page skip the request if it is reopened
                    // within the cache window.
                    NationalCodeCache.cache(data)
                    updateNationalCodeInfo(data)
                }
            })
        }
    }

    private fun updateNationalCodeInfo(codeInfoList: List<NationalCodeInfo>) {
        mAdapter.setNewData(codeInfoList)
    }


    override fun createUIProvider(): NationalCodeProvider {
        return AccountManager.me.accountUiConfig.nationalCodeProvider
    }

    override fun getPageName(): String = ""
    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra, "86" is used as the selected code.
        selNationalCode = intent.getStringExtra(EXTRA_NATIONAL_CODE) ?: "86"
        btnNavBlack = findViewById(uiProvider.navCloseButtonId)
        rvNationalCode = findViewById(uiProvider.recyclerViewId)
        initListener()
        // initRv must run before requestNationalCode because a cache hit calls
        // updateNationalCodeInfo right away, and that needs mAdapter to be set.
        initRv()
        requestNationalCode()
    }

    companion object {
        private const val EXTRA_NATIONAL_CODE = "EXTRA_NATIONAL_CODE"

        /**
         * The result reaches the caller's onActivityResult under requestCode.
         */
        fun start(activity: BaseActivity<*>, nationalCode: String, requestCode: Int) {
            val intent = Intent().apply {
                setClass(activity, NationalCodeActivity::class.java)
                putExtra(EXTRA_NATIONAL_CODE, nationalCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun needPageSensor(): Boolean = false
}
