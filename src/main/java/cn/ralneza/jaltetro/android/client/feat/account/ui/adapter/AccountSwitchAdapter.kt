/*
 * Shows the user's related accounts as rows in a RecyclerView. The row layout and the ids of each
 * child view come from the injected item provider. Each bind sets one of three button states from
 * the item's flags and sends switch or remove taps to the constructor callbacks. The adapter reads
 * listData but never signals changes, so whoever edits or replaces the list must call one of
 * RecyclerView's notify methods.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider

// 账号切换列表
class AccountSwitchAdapter(
    private val itemProvider: AccountSwitchProvider.IAccountSwitchItemProvider,
    private val switchClick : (item : UserRelativeAccountItem) -> Unit,
    private val removeClick : (item : UserRelativeAccountItem) -> Unit,
): RecyclerView.Adapter<AccountSwitchAdapter.AccountSwitchViewHolder>() {

    /**
     * Backing list used by getItemCount, onBindViewHolder and the last-row divider check. Its size
     * decides which row counts as last.
     */
    var listData = mutableListOf<UserRelativeAccountItem>()

    override fun getItemCount() = listData.size

    override fun onBindViewHolder(holder: AccountSwitchViewHolder, position: Int) {
        // A position past the end of the list is skipped, so that holder keeps whatever it showed
        // before.
        if (position < listData.size) {
            holder.bindViewHolder(listData[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSwitchViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(itemProvider.getLayoutId(), parent, false)
        return AccountSwitchViewHolder(view)
    }

    /**
     * An inner class so that binding can reach the provider, the callbacks and listData. Each view
     * is looked up once per holder. An id missing from the layout fails when the holder is
     * created, because the results are stored as non-null types.
     */
    inner class AccountSwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val userIconView: ImageView = itemView.findViewById(itemProvider.userIconId())
        private val titleTextView: TextView = itemView.findViewById(itemProvider.titleTextId())
        private val subTitleTextView: TextView = itemView.findViewById(itemProvider.subTitleTextId())
        private val switchView: TextView = itemView.findViewById(itemProvider.switchButtonId())
        private val removeView: TextView = itemView.findViewById(itemProvider.removeButtonId())
        private val currentLoginView: TextView = itemView.findViewById(itemProvider.currentLoginButtonId())
        private val lineView: View = itemView.findViewById(itemProvider.lineId())

        @SuppressLint("SetTextI18n")
        fun bindViewHolder(itemData: UserRelativeAccountItem?, position: Int){
            itemData?.let {

                // The three states are exclusive, and the login-item check wins first. The current
                // account shows only its label. Another account whose loginStatus is true shows
                // only the switch button. Any other account shows only the remove button.
                if (with(UserRelativeAccountItem) { itemData.isLoginItem() }) {
                    //当前登录账号提示
                    currentLoginView.visibility = View.VISIBLE
                    //切换账号按钮
                    switchView.visibility = View.GONE
                    //删除账号按钮
                    removeView.visibility = View.GONE

                } else if (itemData.loginStatus) {
                    //当前登录账号提示
                    currentLoginView.visibility = View.GONE
                    //切换账号按钮
                    switchView.visibility = View.VISIBLE
                    //删除账号按钮
                    removeView.visibility = View.GONE
                } else {
                    //当前登录账号提示
                    currentLoginView.visibility = View.GONE
                    //切换账号按钮
                    switchView.visibility = View.GONE
                    //删除账号按钮
                    removeView.visibility = View.VISIBLE
                }

                // Listeners are set again on every bind, so a recycled row calls back with its
                // current item, not the one it was first bound to.
                switchView.setOnSingleClickListener {
                    switchClick(itemData)
                }

                removeView.setOnSingleClickListener {
                    removeClick(itemData)
                }

                //用户名
                titleTextView.text =  it.babyNickname ?: ""
                //用户凭证(手机号)
                subTitleTextView.text = itemData.credentialDesc ?: ""
                // imageLoader is optional; when it is null no avatar is loaded. Otherwise the
                // default avatar drawable is passed to the loader.
                AccountManager.me.imageLoader?.loadImage(userIconView, itemData.babyAvatarUrl, R.drawable.public_ic_avatar_default)

                // Only the last row hides its divider. For example, with 3 items, the row at
                // position 2 has no line.
                if(position == listData.size -1 ){
                    lineView.visibility = View.GONE
                }else{
                    lineView.visibility = View.VISIBLE
                }

            }
        }
    }
}
