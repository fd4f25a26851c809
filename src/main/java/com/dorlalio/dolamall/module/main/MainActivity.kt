/*
 * Hosts four bottom tabs, with keys 0 to 3, each pairing a MainTabItemView with a fragment.
 * afterInitView creates the tab items, binds their views and adds each fragment hidden to
 * mainContentLayout, tagged with its key. showTab switches tabs by hiding the previous fragment
 * and showing the chosen one in a single transaction. Switches also arrive as an EventBus
 * MainTabItem or as an id extra on a new intent, and both go through selectTab. The presenter gets
 * an UpdatePresenter, and a SplashPresenter is kept to fetch the splash ad when none is stored.
 */
package com.dorlalio.dolamall.module.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import app.home.HomeFragment
import main.MainTabSelectListener
import app.base.refresh.Refreshable
import app.mine.MineFragment
import app.splash.SplashPresenter
import app.splash.SplashView
import app.update.version.UpdatePresenter
import app.update.version.UpdateView
import app.mvp.BasePresenter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.main.MainTabItem
import com.dorlalio.dolamall.bean.splash.AdvertisingBeen
import com.dorlalio.dolamall.module.cart.CartFragment
import com.dorlalio.dolamall.module.category.CategoryFragment
import com.dorlalio.dolamall.module.main.item.MainTabItemView
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseMainActivity<MainPresenter>(), SplashView, UpdateView {

    /**
     * Fragments and tab items are indexed by tab key. currentTab is the tab shown last and is null
     * before the first selection.
     */
    private var fragments = SparseArray<Fragment>()
    private var mainTabItems = SparseArray<MainTabItem>()
    private var adHelper: SplashPresenter? = null
    private var currentTab: MainTabItem? = null

    /**
     * When there is saved state, fragments the system restored under the tab tags are removed.
     * commitNow applies each removal at once, so a later findFragmentByTag for that tag returns
     * null and a fresh fragment gets added.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            for (id in arrayOf(KEY_HOME, KEY_CATEGORY, KEY_CART, KEY_MINE)) {
                val fragment = supportFragmentManager.findFragmentByTag(id.toString())
                if (fragment != null) {
                    supportFragmentManager.beginTransaction().apply {
                        remove(fragment)
                        commitNow()
                    }
                }
            }
        }
    }

    override fun afterInitView() {
        // Each item is registered in mainTabItems before any selection, because selectTab reads it
        // from there. Home is then shown as the starting tab.
        val tabs = arrayOf(KEY_HOME, KEY_CATEGORY, KEY_CART, KEY_MINE)
        tabs.forEach { i ->
            val tabItem = MainTabItem.createTabItemById(i)
            mainTabItems.put(i, tabItem)
            val tabItemView = getTabView(i)
            tabItemView.setTabData(tabItem)
            tabItemView.setMainTabItemViewOnClickListener(MainTabSelectListener(this))
            getOrCreateFragment(tabItem)
        }
        selectTab(KEY_HOME)
    }

    /**
     * adHelper is set only here, so it stays null until this runs, and initData reaches it through
     * a safe call.
     */
    override fun createPresenter(): MainPresenter {
        // 创建UpdatePresenter和SplashPresenter任务
        adHelper = SplashPresenter(this)
        val updatePresenter = UpdatePresenter(this)
        return MainPresenter(this).apply {
            this.updatePresenter = updatePresenter
        }
    }

    /**
     * Looks up the tag first and creates a fragment only when none is found. A new fragment is
     * added and hidden in one transaction, so it stays invisible until showTab shows it. An
     * unknown id falls back to HomeFragment.
     */
    private fun getOrCreateFragment(tabItem: MainTabItem): Fragment {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tabItem.id.toString())
        if (fragment == null) {
            fragment = when (tabItem.id) {
                KEY_HOME -> HomeFragment()
                KEY_CATEGORY -> CategoryFragment()
                KEY_CART -> CartFragment()
                KEY_MINE -> MineFragment()
                else -> HomeFragment()
            }
            supportFragmentManager.beginTransaction().apply {
                add(R.id.mainContentLayout, fragment, tabItem.id.toString())
                hide(fragment)
                commit()
            }
        }
        fragments.put(tabItem.id, fragment)
        return fragment
    }

    /**
     * Unknown ids fall back to the home tab view, matching the HomeFragment fallback in
     * getOrCreateFragment.
     */
    private fun getTabView(id: Int): MainTabItemView {
        return when (id) {
            KEY_HOME -> mainTabHomeView
            KEY_CATEGORY -> mainTabCategoryView
            KEY_CART -> mainTabCartView
            KEY_MINE -> mainTabMineView
            else -> mainTabHomeView
        }
    }

    fun updateCartBadge(number: Int) {
        mainTabCartView.setNum(number)
    }

    /**
     * The id must be one of the keys registered in afterInitView, since the item is read from
     * mainTabItems.
     */
    fun selectTab(id: Int) {
        val tabItem = mainTabItems.get(id)
        showTab(tabItem)
    }

    /**
     * The previous tab is deselected and hidden in the same transaction that shows the new one, so
     * both visibility changes apply together. A fragment implementing Refreshable is refreshed on
     * every selection, including a reselection of the current tab.
     */
    fun showTab(tabItem: MainTabItem) {
        val fragment = getOrCreateFragment(tabItem)
        supportFragmentManager.beginTransaction().apply {
            currentTab?.let {
                val tabView = getTabView(it.id)
                tabView.setSelectStatus(false)
                hide(fragments[it.id])
            }
            show(fragment)
            commit()
        }
        currentTab = tabItem
        val tabView = getTabView(tabItem.id)
        tabView.setSelectStatus(true)
        (fragment as? Refreshable)?.refresh()
    }

    /**
     * After the base load runs, the splash ad is fetched only when the preferences named by
     * EGetSSPUtils hold no splash_ad string.
     */
    override fun initData() {
        super.initData()
        if (SPUtils.getInstance(EGetSSPUtils.getSpName()).getString("splash_ad", null) == null) {
            LogUtils.d("语言切换时，更新本地广告")
            adHelper?.loadAd()
        }
    }

    /**
     * Posting to mainContentLayout defers the switch to the UI thread's queue, after the current
     * work finishes.
     */
    @Subscribe
    fun onEvent(event: MainTabItem) {

        mainContentLayout.post { selectTab(event.id) }


    }

    /**
     * The advertising extras go to the presenter first. Then an id extra selects that tab, with -1
     * meaning no id was sent; for example, start(context, 2) leads to selectTab(2), the cart tab.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getPresenter().handleAdvertisingIntent(intent)
        intent?.getIntExtra("id", -1)?.let {
            if (it != -1) {
                selectTab(it)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    companion object {
        private const val KEY_HOME = 0
        private const val KEY_CATEGORY = 1
        private const val KEY_CART = 2
        private const val KEY_MINE = 3

        /**
         * Only non-null arguments are added, so start(context, null) leaves the current tab
         * unchanged when the intent reaches onNewIntent.
         */
        fun start(context: Context, id: Int?, uri: Uri? = null, been: AdvertisingBeen? = null) {
            val intent = Intent(context, MainActivity::class.java)
            id?.let {
                intent.putExtra("id", it)
            }
            uri?.let {
                intent.data = it
            }
            been?.let {
                intent.putExtra("mData", it)
            }
            context.startActivity(intent)
        }
    }

}
