/*
 * Dialog that shows an album's title, subtitle, introduction and recommendation, with the text
 * passed in through fragment arguments. newInstance packs the four strings into a Bundle, and
 * initData reads them back when the dialog builds its view, so the text is kept when the fragment
 * is recreated from its arguments. Each empty section is hidden together with its heading.
 */
package com.jaltetro.huiben.home.album

import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAlbumIntroduceBinding
import com.jaltetro.huiben.util.singleClick

class AlbumIntroduceDialog : BaseDialogFragment<HomeDialogAlbumIntroduceBinding>() {

    companion object {
        /**
         * Use this factory rather than the constructor, because initData only reads the text from
         * arguments under these keys.
         */
        fun newInstance(title: String, subTitle: String, introduce: String, recommend: String): AlbumIntroduceDialog {
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SUB_TITLE, subTitle)
            bundle.putString(KEY_INTRODUCE, introduce)
            bundle.putString(KEY_RECOMMEND, recommend)

            val fragment = AlbumIntroduceDialog()
            fragment.arguments = bundle

            return fragment
        }

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUB_TITLE = "KEY_SUB_TITLE"
        private const val KEY_INTRODUCE = "KEY_INTRODUCE"
        private const val KEY_RECOMMEND = "KEY_RECOMMEND"
    }

    override fun setLayoutId(): Int = R.layout.home_dialog_album_introduce

    override fun initData(savedInstanceState: Bundle?) {
        // A missing argument, or a missing Bundle, becomes an empty string, which the checks below
        // treat as a section to hide.
        val title = arguments?.getString(KEY_TITLE).orEmpty()
        val subTitle = arguments?.getString(KEY_SUB_TITLE).orEmpty()
        val introduce = arguments?.getString(KEY_INTRODUCE).orEmpty()
        val recommend = arguments?.getString(KEY_RECOMMEND).orEmpty()

        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle

        // GONE rather than INVISIBLE, so a hidden section and its title take up no space in the
        // layout.
        if (introduce.isEmpty()) {
            binding.tvIntroduce.visibility = View.GONE
            binding.tvIntroduceTitle.visibility = View.GONE
        } else {
            binding.tvIntroduce.text = introduce
        }
        if (recommend.isEmpty()) {
            binding.tvRecommendTitle.visibility = View.GONE
            binding.tvRecommend.visibility = View.GONE
        } else {
            binding.tvRecommend.text = recommend
        }
        binding.ivClose.singleClick {
            // Allowing state loss lets the close tap work even after the host has saved its state,
            // where dismiss() would throw.
            dismissAllowingStateLoss()
        }
    }
}
