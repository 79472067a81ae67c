package com.jaltetro.huiben.user

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.read.RestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user pages that other parts open through ExtraService (UserPageNavigator, from the JService table). */
@RunWith(RobolectricTestRunner::class)
class ExtraServicePagesTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theExtraServiceOpensTheRestPage() {
        getExtraService()!!.openRest(host)
        assertEquals(RestActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun theSettingsListFragmentOfTheExtraServiceShowsOneRowPerAccountSetting() {
        val fragment = getExtraService()!!.createSettingListFragment(true)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.settingList)
        val titles = host.resources.getStringArray(ArrayRes.setting_account_title_list)
        assertEquals(titles.size, list.adapter!!.itemCount)
    }
}
