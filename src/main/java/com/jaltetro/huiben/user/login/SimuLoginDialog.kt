/*
 * Lets the user type or pick a uid, fetches an auth token for it, and keeps every entered uid in
 * storage. loadHistory fills uidSet from the ';'-joined stored string and feeds the dropdown. Each
 * click adds the typed uid, starts login on an IO coroutine, then saves uidSet back. The dialog
 * dismisses itself only when a token arrives.
 */
package com.jaltetro.huiben.user.login

import android.os.Bundle
import android.widget.ArrayAdapter
import api.AuthApi
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.databinding.UserSimuLoginBinding
import com.jaltetro.huiben.util.ToastUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger

class SimuLoginDialog : BaseDialogFragment<UserSimuLoginBinding>() {

    /**
     * A hash set, so a repeated uid is kept once and the saved order is not the entry order.
     */
    private val uidSet = HashSet<String>()

    private val uidStorageKey = "uidKey"

    private fun loadHistory() {
        val uidStr = AniBookUserStorage.getString(uidStorageKey, "")
        // Skipping blank input avoids adding one empty uid from splitting an empty string.
        if (uidStr.isNotBlank()) {
            uidStr.split(";").forEach { uidSet.add(it) }
        }
        // The adapter gets a snapshot array, so uids added by later clicks appear only after the
        // next load.
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, uidSet.toTypedArray<String>())
        binding.editText.setAdapter(adapter)
        binding.editText.threshold = 0
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.loginButton.setOnClickListener {
            val uidExt = binding.editText.text.toString()
            uidSet.add(uidExt)
            login(uidExt)
            saveHistory()
        }

        binding.editText.requestFocus()

        loadHistory()
    }

    private fun login(uid: String) {
        // Network or parsing errors thrown in the request coroutine land here and show the failure
        // toast.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, _: Throwable ->
            NetManager.getScope().launch {
                ToastUtil.show("获取token失败，网络错误")
            }
        }
        NetManager.getScope().launch(Dispatchers.IO + coroutineExceptionHandler) {
            val authApi = NetManager.getServiceFactory().createService(NetManager.getBaseUrl(), AuthApi::class.java)
            val res = authApi.getToken(uid)
            // Null if any link in the chain is null; for example, data without authInfo gives null
            // and leads to the failure toast.
            val token = res?.data?.authInfo?.authToken
            // the token itself is not written to the log
            AppLogger.debug("LoginActivity authToken : %s", if (token != null) "***" else null)
            withContext(Dispatchers.Main) {
                if (res?.data?.authInfo?.authToken != null) {
                    ToastUtil.show("登录成功")
                    dismiss()
                }
                if (token == null) {
                    ToastUtil.show("获取token失败")
                }
            }
        }
    }

    private fun saveHistory() {
        if (uidSet.isEmpty()) return
        val str: String = uidSet.joinToString(";")
        AppLogger.debug("str = $str")
        AniBookUserStorage.putString(uidStorageKey, str)
    }

    override fun setLayoutId()= R.layout.user_simu_login
}
