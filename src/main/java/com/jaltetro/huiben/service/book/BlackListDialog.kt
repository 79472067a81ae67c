/*
 * A dialog for giving feedback on the book held in OpenBookHelper.cachedBook. The user picks a
 * reason or types text, and can also toggle joining the blacklist. Submitting is possible only
 * when a reason is chosen or the trimmed text is non-empty. submit() guards against repeat taps
 * with the submitting flag, records an analytics click, calls BlocklistApi on IO and handles the
 * reply on Main. The static finishCallback set by show2 fires after a 1300 ms delay on some
 * outcomes. dismiss clears that callback and cancels the lazy MainScope that runs those delayed
 * jobs.
 */
package com.jaltetro.huiben.service.book

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.api.picturebook.BlocklistApi
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.BlacklistAddRequestBean
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.databinding.ServiceDialogBlackListBinding
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

/*
* 图书黑名单反馈对话框
*/
class BlackListDialog : BaseDialogFragment<ServiceDialogBlackListBinding>() {
  companion object {
    private var finishCallback : (() -> Unit)? = null

    /**
     * A null argument leaves the current callback untouched, so only a non-null one replaces it.
     */
    fun show2(doFinish: (() -> Unit)?) {
      doFinish?.also {
        finishCallback = it
      }
      BlackListDialog().show()
    }
  }

  /**
   * The scope is created on first use. dismiss cancels it, which also drops any delayed job still
   * waiting.
   */
  private val mainScope = lazy {
    MainScope()
  }

  private var joinBlackList = false
  private var selectedReason : Pair<String, String>? = null
  /**
   * This flag is set before the request. Every outcome resets it: at once on an exception or an
   * unrecognised error, or after the 1300 ms delay otherwise.
   */
  private var submitting = false

  override fun setLayoutId(): Int {
    return R.layout.service_dialog_black_list
  }

  override fun initData(savedInstanceState: Bundle?) {

    binding.ivBack.singleClick(doClick = { dismiss() })
    binding.ivJoinBlackList.singleClick(doClick = {
      joinBlackList = !joinBlackList
      binding.ivJoinBlackList.setImageResource(joinIconRes)
    })

    binding.etOther.apply {
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
          refreshSubmitImage()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })
    }
    binding.reasonView.apply {
      this.setOnCheckListener { data ->
        selectedReason = data
        refreshSubmitImage()
      }
    }
    binding.ivSubmit.singleClick(doClick = {
      if (hasSelection()) {
        submit()
      }
    })

    binding.titleText.text = OpenBookHelper.cachedBook?.title ?: ""
  }

  private fun refreshSubmitImage() {
    val iconRes = if (hasSelection()) DialogType.submitActive else DialogType.submitInactive
    binding.ivSubmit.setImageResource(iconRes)
  }

  private fun hasSelection(): Boolean {
    // Text is trimmed first, so input of only spaces does not count as a selection.
    return selectedReason != null || readOtherText().isNotEmpty()
  }

  private fun submit() {
    Logger2.e("")
    val book = OpenBookHelper.cachedBook
    val bookId: String = book?.resId ?: ""
    // Returns before the submitting flag is set, so a missing id leaves the dialog usable.
    if (TextUtils.isEmpty(bookId)) {
      Logger2.log("")
      return
    }

    if (submitting) {
      Logger2.i("")
      return
    }
    submitting = true

    // 提交行为
    AnalyseUtil.trackAppClick {
      this["\$screen_name"] = ""
      this["\$element_name"] = ""
      this["book_name"] = OpenBookHelper.cachedBook?.title.orEmpty()
      this["book_id"] = bookId
      this["\$element_type"] = selectedReason?.second.orEmpty()
      this["\$element_content"] = readOtherText()
      this["custom_state"] = if (joinBlackList) "选中加入黑名单" else ""
    }

    mainScope.value.launch(Dispatchers.IO) {
      val resp = withContext(Dispatchers.IO) {
        try {
          supervisorScope {
            // A non-numeric bookId makes toInt throw here, inside the try. The catch then yields a
            // null response.
            NetManager.getClient()
              .create(BlocklistApi::class.java)
              .addToBlocklist(
                BlacklistAddRequestBean(
                  joinBlackList,
                  readOtherText(),
                  selectedReason?.second ?: "",
                  bookId.toInt(),
                  CollectType.BOOK.netReqStr
                )
              )
          }
        } catch (e: Exception) {
          // A null response falls into the else branch below. Its null subCode leads to an empty
          // toast and the dialog stays open.
          Logger2.logException(e)
          withContext(Dispatchers.Main) {
            e.printStackTrace()
            Logger2.log("")
            submitting = false
          }
          null
        }
      }

      withContext(Dispatchers.Main) {
        // When true, finishCallback runs after 1300 ms. That happens on success with join and on
        // the two known error codes. On success without join the dialog dismisses itself; on any
        // other error the flag is reset at once.
        var externalExit = true
        if (resp?.isSuccess == true) {
          ToastUtil.show(getThanksText())
          if (joinBlackList) {
            // The book is only stored as blacklisted when the toggle is on. Closing is left to the
            // host through the callback.
            UserStorage.addToBlackList(bookId)
          } else {
            mainScope.value.launch(Dispatchers.Main) {
              delay(1300)
              submitting = false
              this@BlackListDialog.dismiss()
            }
            externalExit = false
          }
        } else {
          val msg = when(resp?.subCode) {
            "REPEAT_OPERATION" -> getString(R.string.blacklistRepeatOperation)
            "REACHING_THRESHOLD" -> getString(R.string.blacklistReachingThreshold)
            else -> {
              externalExit = false
              // Falls back to an empty string when subMessage is null or empty.
              if (resp?.subMessage.isNullOrEmpty()) "" else resp?.subMessage!!
            }
          }
          ToastUtil.show(msg)
        }

        if (externalExit) {
          mainScope.value.launch(Dispatchers.Main) {
            delay(1300)
            submitting = false
            // 回调外部
            finishCallback?.invoke()
          }
        } else {
          submitting = false
        }
      }
    }
  }

  /**
   * Mirrors the toggle state, so the icon is reset on every tap.
   */
  private val joinIconRes : Int get() = if (joinBlackList) DialogType.joinChecked else DialogType.joinUnchecked

  private fun readOtherText() = binding.etOther.text.toString().trim()

  private fun getThanksText() = if (joinBlackList) {
    getString(R.string.service_blacklist_thanks2)
  } else {
    getString(R.string.service_blacklist_thanks1)
  }

  override fun dismiss() {
    super.dismiss()
    // The callback is cleared so a later show2(null) cannot call a stale one. Cancelling the scope
    // also stops a pending callback if the dialog closes within 1300 ms.
    finishCallback?.also {
      finishCallback = null
    }
    mainScope.value.cancel()
  }
}
