/*
 * Shows a horizontal list of books matching a search term passed in the intent, and keeps each
 * row's download state current. initData reads the term, gets SearchResultModule from
 * ViewModelProvider, registers as a download listener, wires the close button and search view,
 * builds the adapter, then calls getData. getData observes the module's LiveData, fills the
 * adapter and switches between the empty and result views. Every download callback goes through
 * refreshBookItem, which finds the book's index in the module and sends a partial update to the
 * adapter. The listener added in initData is removed in onDestroy.
 */
package com.jaltetro.huiben.search

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.databinding.SearchResultActivityBinding
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import logging.Logger2

class SearchResultActivity : BaseActivity<SearchResultActivityBinding>(), View.OnClickListener,
    BookDownloadListener {

    /**
     * Search term read from the "searchWork" intent extra, falling back to an empty string when
     * absent. The same term is reused when the search icon is tapped and when the search field
     * reopens the activity.
     */
    private var searchWork: String = ""

    @Keep
    private var hasResult: Boolean = false

    private lateinit var contentAdapter: SearchResultAdapter

    /**
     * Resolved on first access in initData. When it is null, listener registration and removal are
     * both skipped.
     */
    private val downloadService: DownloadService? by lazy {
        SoundResumeManager.getService()
    }

    /**
     * Assigned in initData before this activity registers as a download listener, because
     * refreshBookItem reads it.
     */
    private lateinit var searchResultModule: SearchResultModule

    override fun setLayoutId(): Int {
        return SearchLayoutIds.searchResult
    }

    /**
     * Items are laid out horizontally and not reversed. setHasFixedSize tells RecyclerView that
     * adapter changes do not resize the list view itself.
     */
    private fun setupRecyclerView() {
        contentAdapter = SearchResultAdapter()
        val resultList=binding.resultList
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        resultList.layoutManager = layoutManager
        resultList.setHasFixedSize(true)
        resultList.adapter = contentAdapter
    }

    /**
     * A position of -1 means the book is not in the current results, so the update is ignored.
     * Passing localBookInfo as the payload sends the adapter down its partial-bind path, which
     * updates only download state instead of rebinding the whole row.
     */
    private fun refreshBookItem(localBookInfo: LocalBookInfo){
        val position = searchResultModule.findBookIndex(localBookInfo)
        if(position==-1){
            return
        }
        contentAdapter.notifyItemChanged(position, localBookInfo)
    }

    /**
     * Unlike the other callbacks, this one also notifies NetManager before refreshing the row.
     */
    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        NetManager.getInstance().notifyDownloadStart()
        refreshBookItem(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {
        refreshBookItem(localBookInfo)
    }



    override fun initData(savedInstanceState: Bundle?) {
        Logger2.info("")
        searchWork = intent.getStringExtra("searchWork")?:""
        searchResultModule = ViewModelProvider(this).get(SearchResultModule::class.java)
        downloadService?.addDownloadListener(this)
        Glide.with(this).load(DrawableRes2.placeholder).into(binding.emptyIcon)
        binding.closeButton.setOnClickListener(this)
        binding.titleText.text = ""
        // Tapping the edit field closes this screen and starts a new result screen with the
        // current term through SearchServiceProvider. If the provider returns null, the screen
        // only closes.
        binding.searchView.setOnSearchClickListener(object : FilterSearchView.OnSearchClickListener {
            override fun onSearchEditClick(editText: AppCompatEditText) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "")
                    put("\$element_name", "")
                }
                finish()
                SearchServiceProvider.get()?.startSearchResultActivity(
                    this@SearchResultActivity,
                    searchWork
                )
            }

            override fun onSearchIconClick(btn: AppCompatImageView) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "")
                    put("\$element_name", "")
                    put("custom_state", searchWork)
                }
                // Runs the search again with the term this activity was opened with.
                getData(searchWork)
            }
        })
        binding.searchView.setHintText(searchWork)

        setupRecyclerView()
        getData(searchWork)
        applyTabletLayout()
    }

    private fun applyTabletLayout(){
        if(DeviceUtils2.isTablet()){
            // On tablets the list gets a fixed height of 390 dp, converted to pixels.
            binding.resultList.layoutParams.height = DensityUtils.dp2px(390)
        }
    }

    /**
     * Each call adds an observer to the LiveData the module returns, with this activity as
     * lifecycle owner.
     */
    private fun getData(searchWork: String){
        searchResultModule.getSearchAutoContentsLiveData(searchWork)
            .observe(this, {
                // first: the books to show, second: whether the search matched anything
                it?.first?.let { list -> contentAdapter.setList(list) }
                // A null result or a false second value shows the empty state: the divider is
                // hidden and the content layout and share image are shown. The list is still set
                // whenever first is non-null.
                if(it == null || !it.second){
                    hasResult=false
                    binding.divider.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.shareImage.visibility = View.VISIBLE
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "")
                        put("\$title", "未搜索到内容")
                    }
                }else{
                    hasResult=true
                    binding.divider.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                    binding.shareImage.visibility = View.GONE
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "")
                        put("\$title", "")
                    }
                }
            })
    }

    /**
     * The click sound plays for every click before dispatch. Only the close button has a handler.
     */
    override fun onClick(v: View?) {
        SoundHelper.playSound(R.raw.click_sound)
        when (v?.id) {
            SearchViewIds.closeButton -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "")
                    put("\$element_name", "")
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so the service stops calling back into a
        // destroyed activity.
        downloadService?.removeDownloadListener(this)
        super.onDestroy()
    }
}
