/*
 * Route declaration that ties the path /home/card_detail and a cardItemBean parameter to a
 * function returning a dialog fragment.
 */
package home

import androidx.databinding.ViewDataBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.card.CardItemBean
import router.Param
import router.Route2

interface CardDetailNavigator {
    @Route2(path = "/home/card_detail")
    fun openCardDetail(
        @Param(name = "cardItemBean") cardItemBean: CardItemBean
    ): BaseDialogFragment<out ViewDataBinding>
}
