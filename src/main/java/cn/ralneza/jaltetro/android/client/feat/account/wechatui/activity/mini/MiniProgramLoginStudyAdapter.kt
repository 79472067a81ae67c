/*
 * Binds the study banner pages, choosing the portrait or landscape image for each page and
 * positioning it to fit the measured content size. Each holder compares the screen's
 * height-to-width ratio with the design image's ratio. A screen taller than the design gets
 * CENTER_CROP. Otherwise the image is shifted upward by a matrix so that it sits vertically
 * centred, and then the image loader fills the view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import res.TagIds
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.StudyBannerItemData

class MiniProgramLoginStudyAdapter(
    private val list: ArrayList<StudyBannerItemData>,
    private val portrait: Boolean,
    private val maxWidth: Int,
    private val maxHeight: Int,
) : RecyclerView.Adapter<MiniProgramLoginStudyAdapter.StudyHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: StudyHolder, position: Int) {
        holder.onBindViewHolder(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.MiniProgramLoginActivityBannerItem,
            parent,
            false
        )
        return StudyHolder(view)
    }

    inner class StudyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val studyImageView = itemView.findViewById<ImageView>(TagIds.studyImage)
        /**
         * These are the reference design dimensions; in landscape the bind step swaps them, so the
         * ratio flips from about 1.52 to about 0.66.
         */
        private val designWidth: Float = 1133f
        private val designHeight: Float = 744f

        fun onBindViewHolder(data: StudyBannerItemData) {
            val designWidth: Float
            val designHeight: Float
            val url: String?
            if (portrait) {
                designWidth = this.designWidth
                designHeight = this.designHeight
                url = data.url
            } else {
                designWidth = this.designHeight
                designHeight = this.designWidth
                url = data.landUrl
            }

            // 首先计算屏幕的宽高比，与设计图比例进行对比
            val mainPx = maxHeight * 1f / maxWidth
            // 设计图比例
            val bannerPx = designWidth / designHeight
            // Portrait example: at 1080x2400, 2.22 is greater than 1.52, so CENTER_CROP is used.
            // At 1080x1400, 1.30 is not greater, so the matrix branch runs.
            if (mainPx > bannerPx) {
                // 屏幕窄长
                studyImageView.imageMatrix = null
                studyImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                // 将图片上移，使其垂直居中
                Matrix().apply {
                    // 计算出图片按屏幕宽度缩放之后的高度
                    val showImageHeight = maxWidth / designHeight * designWidth
                    // Portrait example: at 1080x1400, 1080/744*1133 is about 1645, so the
                    // translation is -(1645-1400)/2, about -122. Landscape example: at 2400x1080,
                    // 2400/1133*744 is about 1576, so the translation is -248.
                    val postY = -((showImageHeight - maxHeight) / 2)
                    postTranslate(0f, postY)
                    studyImageView.scaleType = ImageView.ScaleType.MATRIX
                    studyImageView.imageMatrix = this
                }
            }

            // The scale type is set before loading so the image is drawn with it; if imageLoader
            // is null, no image is loaded.
            AccountManager.me.imageLoader?.loadImage(studyImageView, url)
        }
    }
}
