/*
 * Handles a tap on a region row in the city picker. It stores the tapped CityBean on the picker
 * and updates the province, city and prompt header views according to the bean's region_grade. It
 * then records the bean's name in the picker's addr map under that grade and asks the picker's
 * presenter to load the regions under it. A province tap clears addr first, so only the new
 * province stays; city and district taps keep the names already chosen.
 */
package address.city.listener

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.CityBean
import com.dorlalio.dolamall.module.address.item.CityPickerView
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * city item点击
 */
class CityItemClickListener(private val pickerView: CityPickerView) : OnItemClickListener {

    /**
     * The adapter data is cast to CityBean by position, so any other item type throws
     * ClassCastException.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val cityBean = adapter.data[position] as CityBean
        pickerView.listBean = cityBean
        // A grade other than 1, 2 or 3 changes no views, but it still reaches the addr write and
        // the load call below.
        when (cityBean.region_grade) {
            1 -> {//省
                pickerView.findViewById<TextView>(ViewIds.tvProvince).run {
                    visibility = View.VISIBLE
                    text = cityBean.local_name
                    setTextColor(Color.BLACK)
                }
                ViewUtils.setVisible(pickerView.findViewById<TextView>(ViewIds.tvCity), false)
                ViewUtils.setVisible(pickerView.findViewById<View>(ViewIds.lineCity), false)
                ViewUtils.setVisible(pickerView.findViewById<View>(ViewIds.lineProvince), false)
                pickerView.findViewById<TextView>(ViewIds.tvChose).run {
                    ViewUtils.setVisible(this, true)
                    text = pickerView.context.getString(R.string.please_select)
                    setTextColor(ContextCompat.getColor(pickerView.context, R.color.red))
                }
                ViewUtils.setVisible(pickerView.findViewById<View>(ViewIds.lineChose), true)
                // This clear must run before the write below. For example, if addr held {1, 2, 3}
                // and a new province is tapped, addr ends as {1: new province}.
                pickerView.addr.clear()
            }

            2 -> {//市
                pickerView.cityBean = cityBean
                pickerView.findViewById<TextView>(ViewIds.tvCity).run {
                    setTextColor(Color.BLACK)
                    ViewUtils.setVisible(pickerView.findViewById<View>(ViewIds.lineCity), false)
                    visibility = View.VISIBLE
                    text = cityBean.local_name
                }
                pickerView.findViewById<TextView>(ViewIds.tvChose).run {
                    ViewUtils.setVisible(this, true)
                    text = pickerView.context.getString(R.string.please_select)
                    setTextColor(ContextCompat.getColor(pickerView.context, R.color.red))
                }
                ViewUtils.setVisible(pickerView.findViewById<View>(ViewIds.lineChose), true)
            }

            // The district name replaces the prompt text in tvChose; its red colour from an
            // earlier step is left as is.
            3 -> {//区
                pickerView.areaBean = cityBean
                pickerView.findViewById<TextView>(ViewIds.tvChose).text = cityBean.local_name
            }
        }

        // Keys are grades, so picking again at the same grade overwrites the earlier name; the !!
        // requires local_name to be non-null.
        pickerView.addr[cityBean.region_grade] = cityBean.local_name!!
        // This runs for every grade, including a district tap.
        pickerView.presenter.loadCities(cityBean.id)
    }
}
