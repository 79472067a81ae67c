/*
 * Shows one picture-book page: its picture, sharp and blurred, and a ViewPager2 of text pages
 * whose highlight follows the voice playback. All fragments share state through the
 * activity-scoped PicTureBooksModule. When pageIndexFlow emits this fragment's book page, the text
 * is reset to page 0. voiceFlipPageFlow moves the text pager, and voicePositionData drives the
 * highlight. Each selected text page finds its HighlightTextView, clears it, sets the frame's
 * visibility and asks the activity's audio delegate to play.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaltetro.huiben.anibook.jojo.pic.databinding.AnibookPictureBooksPlayContentItemLayoutBinding
import com.jaltetro.huiben.anibook.jojo.pic.widget.HighlightTextView
import com.jaltetro.huiben.player.base.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.abs

/**
 * 绘本播放页面中，歌词展示部分的fragment
 */
internal class PictureBooksPlayContentFragment :
    BaseFragment<AnibookPictureBooksPlayContentItemLayoutBinding>() {

    /**
     * Fetched from the activity's ViewModelProvider, so every page fragment reads the same flows
     * and bookPath.
     */
    private lateinit var module: PicTureBooksModule

    private var pageInfo: PictureBooksPageInfoItem? = null
    /**
     * The book page this fragment shows, copied from pageInfo.position in initData; it stays -1
     * when the arguments carry no page info.
     */
    private var fmPosition = -1
    /**
     * The highlight view of the selected text page. It is null when that page's view holder is not
     * laid out yet, and playback progress is then dropped.
     */
    private var currentHighlight: HighlightTextView? = null
    private var pageTexts : List<PageText>? = null

    /** 文字翻页监听 */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Logger2.e("onPageScrolled, positionOffset = $positionOffset, positionOffsetPixels = $positionOffsetPixels")
        }

        // Fires for setCurrentItem calls too, since user swiping is disabled, and forwards the
        // index to the fragment's own onPageSelected.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger2.e("歌词翻页，第${position}页，fmPosition: $position")
            this@PictureBooksPlayContentFragment.onPageSelected(position)
        }
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. The item view is searched for the tag
     * "hightlight" plus the position, e.g. "hightlight2" for position 2. Null is returned if any
     * step fails.
     */
    private fun findHighlightView(pager: ViewPager2, position: Int) : HighlightTextView?{
        Logger2.e("获取高亮text，position: $position")
        val rv = pager.getChildAt(0)
        if(rv !is RecyclerView) {
            return null
        }
        val itemHolder = rv.findViewHolderForAdapterPosition(position)?:return null
        val parent = itemHolder.itemView as ViewGroup
        if(parent.childCount < 1){
            return null
        }
        val childAt = parent.findViewWithTag<View>("hightlight${position}")
        return if (childAt is HighlightTextView) {
            childAt
        } else {
           null
        }
    }

    /** 加载图片 */
    private fun loadPicture() {
        // Uses the first picture of the page's contents, resolved against the module's bookPath;
        // nothing loads without page info.
        val url = pageInfo?.pageContents?.getPic(0, module.bookPath) ?:return
        binding.imageOne.loadImageUrl(url)

        // The same URL goes into imageThree with a blur of radius 100 as a blurred backdrop.
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(100)))
            .into(binding.imageThree)
    }

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(PicTureBooksModule::class.java)

        // A missing or differently typed argument leaves pageInfo null, and fmPosition then falls
        // back to -1.
        pageInfo = arguments?.getSerializable("DATA_PAGE") as? PictureBooksPageInfoItem
        fmPosition = pageInfo?.position ?: -1

        // 播放进度事件
        observeVoicePosition()

        // 观察翻页事件
        observePageFlip()

        // The observers run in lifecycleScope, so their collection ends with the fragment's
        // lifecycle.
        observeVoiceFlip()

        binding.imageTwo.hideView()

        // 加载图片
        loadPicture()

        if (context == null) {
            return
        }
        bindTextPager()
        // Sets the frame's starting visibility from the first text page before any page is
        // selected.
        updateTextBackground(0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** 绑定歌词文字的翻页 */
    private fun bindTextPager(){
        if(pageInfo?.pageContents == null || pageInfo?.pageContents?.pageText == null){
            return
        }
        pageTexts = pageInfo?.pageContents?.pageText ?:return
        binding.pager.adapter = TxtVpAdapter2(pageTexts?:return)
        // Swiping is turned off, so the text changes only through setCurrentPage from the flows.
        binding.pager.isUserInputEnabled = false
        binding.pager.increaseTouchSlop()
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        // 页面的切换动画
        binding.pager.setPageTransformer{ page,  position ->
            applyFadeTransform(page, position)
        }
    }

    /** 使用透明度渐变动画*/
    private fun applyFadeTransform(page: View, position: Float) {
        // A centred page (position 0) is opaque and a page one width away is transparent; halfway,
        // at 0.5, alpha is 0.5.
        val alpha = 1 - abs(position)
        page.alpha = alpha
    }

    /**
     * 观察自动翻页
     * 作用：调整绘本播放的页数与歌词的展示是否匹配
     */
    private fun observePageFlip() {
        lifecycleScope.launch {
            module.pageIndexFlow.collectLatest { sourcePosition ->
                Logger2.e("接收到翻页回调，nextPage: $sourcePosition, fmPosition: $fmPosition")
                // Every page fragment collects this flow; only the one whose fmPosition matches
                // the emitted book page reacts.
                if (sourcePosition != fmPosition) {
                    Logger2.e("不是当前页, fmPosition = $fmPosition, sourcePosition = $sourcePosition")
                    return@collectLatest
                }
                Logger2.e("初始化第0页字幕")
                // Called directly because setCurrentItem(0) does not report a selection when the
                // pager already shows item 0.
                onPageSelected(0)
                setCurrentPage(0)
            }
        }
    }

    /** 观察语音翻页请求 */
    private fun observeVoiceFlip() {
        lifecycleScope.launch {
            module.voiceFlipPageFlow.collectLatest { sourcePosition ->
                Logger2.e("收到下一页请求：$sourcePosition")
                // The emitted value is a text page index, so it is module.pageIndex that is
                // matched against this fragment's book page.
                if (module.pageIndex != fmPosition) {
                    Logger2.e("不是当前页, curPosition = ${module.pageIndex}, fmPosition = $fmPosition, sourcePosition = $sourcePosition")
                    return@collectLatest
                }
                Logger2.e("下一个歌词页：$sourcePosition")
                if (sourcePosition == -1) {
                    return@collectLatest
                }
                setCurrentPage(sourcePosition)
            }
        }
    }

    /** 监听有声绘本的播放进度 */
    private fun observeVoicePosition(){
        lifecycleScope.launch {
            module.voicePositionData.collectLatest{
                // Progress is applied only while this fragment is resumed; null values are
                // skipped.
                if(!isResumed) return@collectLatest

                it?:return@collectLatest
                // The progress value is converted to Long as the time for highlightAtTime.
                currentHighlight?.highlightAtTime(it.toLong())
            }
        }
    }

    /******************************** 页面渲染 ********************************/

    /**
     * 页码选择回调
     * @param index 选择的页码
     */
    private fun onPageSelected(index: Int) {
        updateHighlight(index)
        // Playback is requested only when the host is a PictureBooksActivity with an audio
        // delegate.
        updateTextBackground(index)
        (activity as? PictureBooksActivity)?.getAudioDelegate()?.playCurrentPage()
    }

    /** 根据position获取高亮view */
    private fun updateHighlight(index: Int){
        currentHighlight = findHighlightView(binding.pager,index)
        if(currentHighlight == null){
            Logger2.i("获取不到当前高亮view")
        }
        // Resetting scroll and highlight makes the newly shown text start from its top.
        currentHighlight?.scrollTo(0,0)
        currentHighlight?.clearHighlight()
        updateTextBackground(index)
    }

    /**
     * 当前页码
     * @param index 页码
     */
    private fun setCurrentPage(index: Int){
        Logger2.e("setPageSelected， 设置文字页，$index")
        // Jumps without smooth scrolling; the fade transformer still applies to the pages.
        binding.pager.setCurrentItem(index, false)
    }

    /**
     * 更新背景
     * @param index 页码
     */
    private fun updateTextBackground(index: Int){
        val subtitleArray = pageInfo?.pageContents?.pageText?:run{
            binding.frameLayout.hideView()
            return
        }
        val size = subtitleArray.size
        // An index past the end hides the frame; e.g. with 3 texts, index 3 is hidden.
        if (index <= size - 1) {
            // 判断当前字幕是否为空
            if (subtitleArray[index].text.isNullOrEmpty() && subtitleArray[index].lrcText.isNullOrEmpty() && subtitleArray[index].lrc.isNullOrEmpty()){
                // The frame is hidden when text, lrcText and lrc are all null or empty.
                binding.frameLayout.hideView()
                return
            }
            binding.frameLayout.showView()
        }else{
            binding.frameLayout.hideView()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AnibookPictureBooksPlayContentItemLayoutBinding {
        // attachToParent is false, so the fragment's container adds the view itself.
        return AnibookPictureBooksPlayContentItemLayoutBinding.inflate(inflater,container,false)
    }
}
