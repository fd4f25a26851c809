/*
 * A bottom-sheet dialog that lets the user pick an address one level at a time: a RecyclerView
 * lists CityBean entries, and three tabs switch between levels. Each tab tap restyles the tabs and
 * asks the presenter to load a level's list, and the presenter's result comes back through
 * showCityList. The dialog shares its state with its listeners: addr holds the chosen names keyed
 * by level, citySelect picks which name the adapter highlights, and cityBean, areaBean and
 * listBean supply the ids used for reloads and the final selection. When a load returns an empty
 * list, the dialog closes and passes the joined address to the presenter.
 */
package com.dorlalio.dolamall.module.address.item

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.address.CityBean
import app.address.adapter.CityAdapter
import address.city.listener.CityItemClickListener
import app.address.mvp2.AddressPresenter
import common.util.AppUtils

/**
 * 城市选择弹窗
 */
class CityPickerView(context: Context) : Dialog(context, R.style.bottom_dialog) {

    /**
     * Created on first use in init, then shared by the RecyclerView and showCityList, so both work
     * on the same list and selection.
     */
    private val adapter: CityAdapter by lazy { CityAdapter() }
    /**
     * Must be assigned before any tab tap or empty showCityList result, because both call it, and
     * reading a lateinit early throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AddressPresenter
    /**
     * Chosen names keyed by level: showCityList reads one entry for highlighting and joins all
     * values on completion, and the third tab checks its size.
     */
    var addr = HashMap<Int, String>()

    override fun show() {
        super.show()
    }

    /**
     * Key into addr for the name to highlight: the first tab sets it to 2, the second sets it to
     * 1, and the third leaves it unchanged.
     */
    var citySelect = 0

    init {
        setContentView(R.layout.item_dialog_city)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Half the screen height: for example, a 1920 px screen gives a 960 px dialog.
        attributes?.height = ViewUtils.getScreenHeight(AppUtils.getApp()) / 2
        // The changed attributes must be assigned back to the window for the bottom gravity, full
        // width and half height to apply.
        window?.attributes = attributes

        findViewById<RecyclerView>(R.id.cityRecycler).apply {
            layoutManager = LinearLayoutManager(this@CityPickerView.context)
            adapter = this@CityPickerView.adapter
        }
        // Row taps go to CityItemClickListener, which receives this dialog.
        adapter.setOnItemClickListener(CityItemClickListener(this))

        // The index passed here selects the branch in CityTabClickListener: tvCity uses 0,
        // tvProvince uses 1 and tvChose uses 2.
        findViewById<TextView>(R.id.tvCity).setOnClickListener(CityTabClickListener(0, this))
        findViewById<TextView>(R.id.tvProvince).setOnClickListener(CityTabClickListener(1, this))
        findViewById<TextView>(R.id.tvChose).setOnClickListener(CityTabClickListener(2, this))
    }

    /**
     * These three lateinit beans are read by the tab handlers and by showCityList's empty branch,
     * so each must be set before the code that reads it runs.
     */
    lateinit var cityBean: CityBean

    lateinit var areaBean: CityBean

    lateinit var listBean: CityBean

    fun showCityList(list: List<CityBean>) {
        if (list.isNotEmpty()) {
            adapter.setList(list)
            // Highlights the name stored for the current level, and falls back to an empty string
            // when that level has no entry yet.
            adapter.selectedName = addr[citySelect] ?: ""
            adapter.notifyDataSetChanged()
        } else {
            // An empty list means there is no further level, so the dialog closes and reports the
            // result. For example, addr {1:"A", 2:"B"} joins to "AB" with no separator, in HashMap
            // iteration order, sent together with listBean.id.
            dismiss()
            presenter.selectCity(addr.values.let { values ->
                var address = ""
                values.forEach { address += it }
                address
            }, listBean.id)
        }
    }

    /**
     * picker is typed Any and is cast to CityPickerView at each use.
     */
    class CityTabClickListener(private val index: Int, private val picker: Any) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                // Highlights tvCity, sets citySelect to 2, and reloads the list that shares
                // cityBean's parent_id.
                0 -> {
                    (picker as CityPickerView).let { it.citySelect = 2 }
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvCity)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.red))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvProvince)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvChose)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<View>(R.id.lineCity).visibility = View.VISIBLE
                    (picker as CityPickerView).findViewById<View>(R.id.lineProvince).visibility =
                        View.GONE
                    (picker as CityPickerView).findViewById<View>(R.id.lineChose).visibility = View.GONE
                    (picker as CityPickerView).presenter.loadCities((picker as CityPickerView).cityBean.parent_id)
                }
                // Highlights tvProvince, sets citySelect to 1, and reloads the top-level list with
                // parent id 0.
                1 -> {
                    (picker as CityPickerView).let { it.citySelect = 1 }
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvProvince)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.red))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvChose)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvCity)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<View>(R.id.lineProvince).visibility =
                        View.VISIBLE
                    (picker as CityPickerView).findViewById<View>(R.id.lineCity).visibility = View.GONE
                    (picker as CityPickerView).findViewById<View>(R.id.lineChose).visibility = View.GONE
                    (picker as CityPickerView).presenter.loadCities(0)
                }
                2 -> {
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvChose)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.red))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvProvince)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<TextView>(R.id.tvCity)
                        .setTextColor(ContextCompat.getColor((picker as CityPickerView).context, R.color.black))
                    (picker as CityPickerView).findViewById<View>(R.id.lineChose).visibility =
                        View.VISIBLE
                    (picker as CityPickerView).findViewById<View>(R.id.lineCity).visibility = View.GONE
                    (picker as CityPickerView).findViewById<View>(R.id.lineProvince).visibility =
                        View.GONE
                    // Only reloads, using areaBean's parent_id, when addr holds three or more
                    // entries; otherwise the tap changes only the tab styling.
                    if ((picker as CityPickerView).addr.size > 2) {
                        (picker as CityPickerView).presenter.loadCities((picker as CityPickerView).areaBean.parent_id)
                    }
                }
            }
        }
    }
}
