/*
 * Offers a test login by user id. The typed id is added to a history set, a login request is
 * launched, and the history is saved to key-value storage as one semicolon-joined string under a
 * fixed key. That string is loaded back into the input's dropdown when the dialog is set up. A
 * returned auth token is handed to the user service, which is followed by a toast and closing the
 * dialog; a missing token or a failed request each show a toast instead.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import android.widget.ArrayAdapter
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.kv.KvHolder
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.user.databinding.UserSimuLoginBinding
import com.jaltetro.huiben.user.remote.api.UserApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SimuLoginDialog : BaseDialogFragment<UserSimuLoginBinding>() {
    /**
     * A set, so a repeated id is kept once and the dropdown order need not match the order of
     * entry.
     */
    private val uidHistory = HashSet<String>()
    private val storageKey = "uidKey"

    private fun loadHistory() {
        val str = KvHolder.storage.getString(storageKey, "")
        if (str.isNotBlank()) {
            str.split(";").forEach {
                uidHistory.add(it)
            }
        }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, uidHistory.toTypedArray())
        binding.etUid.setAdapter(adapter)
        binding.etUid.threshold = 0
    }

    private fun saveHistory() {
        if (uidHistory.isEmpty()) {
            return
        }
        val sb = StringBuilder()
        // For ids a and b this yields "a;b", with no trailing separator, matching the split in
        // loadHistory.
        uidHistory.forEachIndexed { index, s ->
            sb.append(s)
            if (index < uidHistory.size - 1) {
                sb.append(";")
            }
        }
        logging.Logger2.d("str = " + sb)
        KvHolder.storage.putString(storageKey, sb.toString())
    }

    private fun login(uid: String) {
        // Any exception in the request lands here; the toast is posted from a new coroutine in
        // NetManager's scope.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            NetManager.scope.launch {
                ToastUtils.showShort("获取token失败，网络错误")
            }
        }
        NetManager.scope.launch(Dispatchers.IO + errorHandler) {
            val api = NetManager.client.createService("https://uc-api.fat.example", UserApi::class.java)
            val response = api.loginByUid(uid)
            val authToken = response?.data?.authInfo?.authToken
            // Only whether a token arrived is logged; the token itself is masked.
            logging.Logger2.d("LoginActivity authToken : %s", if (authToken == null) null else "***")
            authToken?.let { token ->
                ServiceLocator.getService(ServiceRoute::class.java).userService.let {
                    it.onUCLoginSuccess(token, "")
                    ToastUtils.showShort("登录成功")
                    dismiss()
                }
            } ?: ToastUtils.showShort("获取token失败")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.btnLogin.setOnClickListener {
            val uid = binding.etUid.text.toString().also(uidHistory::add)
            login(uid)
            // Runs right after the request is launched, not after it finishes, so the id is stored
            // even if the login fails.
            saveHistory()
        }
        binding.etUid.requestFocus()
        loadHistory()
    }

    override fun setLayoutId(): Int = R.layout.user_simu_login
}
