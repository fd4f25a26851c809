/*
 * Describes one tab of the main screen as an id plus drawable and string resource ids. Callers
 * either fill the fields through a constructor or call createTabItemById, which builds a new item
 * on every call.
 */
package com.dorlalio.dolamall.bean.main

import com.dorlalio.dolamall.R

class MainTabItem {

    var id = 0
    var iconRes = 0
    var titleRes = 0

    /**
     * Leaves id, iconRes and titleRes at 0 until they are set; the id-only constructor also leaves
     * both resource ids at 0.
     */
    constructor(){}

    constructor(id: Int){
        this.id = id
    }

    constructor(id: Int, iconRes: Int, titleRes: Int){
        this.id = id
        this.iconRes = iconRes
        this.titleRes = titleRes
    }

    companion object {

        const val HOME = 0
        const val CATEGORY = 1
        const val CART = 2
        const val MINE = 3

        /**
         * Only ids 0 to 3 get their own tab; anything else yields the home item with its id reset,
         * so createTabItemById(5).id is 0, not 5.
         */
        fun createTabItemById(id: Int): MainTabItem {
            return when (id) {
                HOME -> MainTabItem(
                    HOME,
                    R.drawable.main_home_tab_bg,
                    R.string.home
                )
                CATEGORY -> MainTabItem(
                    CATEGORY,
                    R.drawable.main_category_tab_bg,
                    R.string.category
                )
                CART -> MainTabItem(
                    CART,
                    R.drawable.main_cart_tab_bg,
                    R.string.cart
                )
                MINE -> MainTabItem(
                    MINE,
                    R.drawable.main_mine_tab_bg,
                    R.string.mine
                )
                // Unknown ids fall back to the home tab
                else -> MainTabItem(
                    HOME,
                    R.drawable.main_home_tab_bg,
                    R.string.home
                )
            }
        }
    }
}
