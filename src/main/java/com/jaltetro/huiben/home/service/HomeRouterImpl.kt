/*
 * Implements BookNavigationService by turning each navigation request into an explicit Intent for
 * one home-module screen, or into a dialog fragment whose arguments Bundle carries the book or
 * sign-day data. Parameters travel as string-keyed extras or arguments, so each receiving screen
 * must read them back with exactly the same keys. Two entry points share startBookShelfMore and
 * differ only in the type value they pass. The class keeps no state, so every call stands alone.
 */
package com.jaltetro.huiben.home.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.acSign.HomeSignActivity
import com.jaltetro.huiben.home.acSign.SignEndActivity
import com.jaltetro.huiben.home.acSign.SignEndFragment
import com.jaltetro.huiben.home.album.AlbumActivity
import com.jaltetro.huiben.home.bookshelf.BookShelfActivity
import com.jaltetro.huiben.home.bookshelf.more.albumStoreKey
import com.jaltetro.huiben.home.bookshelf.more.bookStoreKey
import com.jaltetro.huiben.home.bookshelf.more.typeKey
import com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreActivity
import com.jaltetro.huiben.home.card.CardDetailActivity
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.group.BookGroupActivity
import com.jaltetro.huiben.home.read.BookAuthDialog
import com.jaltetro.huiben.home.read.CollectCardEndActivity
import com.jaltetro.huiben.home.read.CollectCardEndFragment
import com.jaltetro.huiben.home.read.ReadEndActivity
import com.jaltetro.huiben.home.read.ReadEndFragment
import com.jaltetro.huiben.service.jservice.BookNavigationService

class HomeRouterImpl : BookNavigationService {
    override fun startBookshelfActivity(context: Context) {
        // Opens BookShelfMoreActivity rather than BookShelfActivity, with albumStoreKey as the
        // type extra.
        startBookShelfMore(context, albumStoreKey)
    }

    override fun startBookAlbumActivity(context: Context, albumId: Int?, albumName: String?,
                                        cardName: String?, referrer: String) {
        // Finishes any AlbumActivity that ActivityUtils still tracks before the launch, so the new
        // album screen replaces the open one instead of stacking on it.
        ActivityUtils.finishActivity(AlbumActivity::class.java)
        val intent = Intent(context, AlbumActivity::class.java)
        intent.putExtra("album_id", albumId)
        intent.putExtra("album_name", albumName)
        intent.putExtra("card_name", cardName)
        // This extra uses the "ALBUM_REFERRER" key, not the "referrer" key used by the group and
        // home screens.
        intent.putExtra("ALBUM_REFERRER", referrer)
        context.startActivity(intent)
    }

    override fun createBookPreviewDialog(bookBean: AniBookBean): BaseDialogFragment<*> {
        return BookAuthDialog().apply {
            // The dialog reads the book back from its arguments under "bookBean". Passing it
            // through arguments rather than a constructor lets the system recreate the fragment
            // with its data.
            arguments = Bundle().apply { putSerializable("bookBean", bookBean) }
        }
    }

    override fun createAniBookDialog(bookBean: AniBookBean)
            : BaseDialogFragment<*> {
        // Uses the same "bookBean" key as the preview dialog, but builds a CollectCardEndFragment.
        return CollectCardEndFragment().apply {
            arguments = Bundle().apply { putSerializable("bookBean", bookBean) }
        }
    }

    override fun startSignInActivity(context: Context) {
        val intent = Intent(context, BookShelfActivity::class.java)
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK. Activity contexts keep the default and join the caller's task.
        if(context is Application){
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun toBookGroupActivity(context: Context, groupId: String, cardType: String,
                                        isFromH5: Boolean, h5Source: String,
                                        sourceEnum: GroupDataSourceEnum, title: String,
                                        referrer: String?) {
        val intent = Intent(context, BookGroupActivity::class.java)
        // Any non-Activity context gets the new-task flag here, which also covers a Service.
        // addFlags keeps flags that are already set.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("groupId", groupId)
        intent.putExtra("cardType", cardType)
        intent.putExtra("isFromH5", isFromH5)
        intent.putExtra("h5Source", h5Source)
        // An enum is Serializable, so the receiver must read it back with getSerializableExtra.
        intent.putExtra("sourceEnum", sourceEnum)
        intent.putExtra("title", title)
        // referrer may be null, in which case the extra is stored as null.
        intent.putExtra("referrer", referrer)
        context.startActivity(intent)
    }

    override fun startBookSearchActivity(context: Context) {
        startBookShelfMore(context, bookStoreKey)
    }

    override fun startBookDetailActivity(context: Context, resId: String, title: String,
                                         hjId: String?, bookExtraDataJsonString: String?) {
        // The title travels under "resName", and the two nullable strings may arrive as null
        // extras.
        val intent = Intent(context, ReadEndActivity::class.java)
        intent.putExtra("resId", resId)
        intent.putExtra("resName", title)
        intent.putExtra("hjId", hjId)
        intent.putExtra("book_extra_data", bookExtraDataJsonString)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun createBookDialogFragment(
        resId: String,
        title: String,
        hjId: String?,
        bookExtraDataJsonString: String?,
        aniBookBean: AniBookBean?
    ): DialogFragment {
        // Builds the fragment through ReadEndFragment's own factory, so this class does not need
        // its argument keys.
        return ReadEndFragment.newInstance(resId, title,hjId,bookExtraDataJsonString,aniBookBean)
    }

    override fun createSignDialog(signDay: Int) : BaseDialogFragment<*> {
        return SignEndFragment().apply {
            // The sign day is stored as an int under "signDay", the same key that
            // startSignDayActivity uses for its intent extra.
            arguments = Bundle().apply { putInt("signDay", signDay) }
        }
    }

    override fun startBookStoreActivity(context: Context) {
        // Launches HomeSignActivity with no extras and no new-task flag.
        context.startActivity(Intent(context, HomeSignActivity::class.java))
    }

    override fun toHomeActivity(context: Context, referrer: String?) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("referrer", referrer)
        context.startActivity(intent)
    }

    override fun startBookReadActivity(
        context: Context,
        bookCode: String,
        pages: String,
        cardId: String,
        unlockCover: String
    ) {
        context.startActivity(Intent(context, CollectCardEndActivity::class.java).apply {
            putExtra("bookCode", bookCode)
            putExtra("pages", pages)
            putExtra("cardId", cardId)
            putExtra("unlockCover", unlockCover)
        })
    }

    /**
     * Returns true only while a HomeActivity is in the activity stack that ActivityUtils tracks.
     */
    override fun isSignInEnabled(): Boolean = ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)
    /**
     * Opens CardDetailActivity with no extras.
     */
    override fun startTaskActivity(context: Context) =
        context.startActivity(Intent(context, CardDetailActivity::class.java))

    override fun startSignDayActivity(context: Context, signDay: Int) {
        val intent = Intent(context, SignEndActivity::class.java)
        intent.putExtra("signDay", signDay)
        context.startActivity(intent)
    }

    /**
     * Both shelf entry points go through here. type is stored under typeKey so that
     * BookShelfMoreActivity can pick its mode.
     */
    private fun startBookShelfMore(context: Context, type: String?) {
        val intent = Intent(context, BookShelfMoreActivity::class.java)
        intent.putExtra(typeKey, type)
        context.startActivity(intent)
    }
}
