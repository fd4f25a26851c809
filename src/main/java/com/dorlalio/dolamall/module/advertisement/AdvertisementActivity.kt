/*
 * An activity that shows the advertisement layout with a CityPresenter as its presenter and loads
 * no data in initData.
 */
package com.dorlalio.dolamall.module.advertisement

import address.city.CityPresenter
import address.city.CityViewContract
import app.mvp.BasePresenter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity

class AdvertisementActivity : CityViewContract, DorlaLioActivity<BasePresenter<*, *>>() {
    override fun createPresenter(): BasePresenter<*, *> {
        return CityPresenter(this)
    }
    override fun initData() {}
    override fun getLayoutId(): Int = R.layout.activity_advertisement
}
