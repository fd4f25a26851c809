package app.adapter.base

import com.zhpan.bannerview.BaseBannerAdapter

abstract class ItemBindingAdapter<T, VH : BaseViewHolder2<T>> : BaseBannerAdapter<T, VH> {

    var viewType: Int = 0

    constructor() : super()
    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }

    /**
     * Every item takes the same layout, the one given to the constructor, or 0 by default.
     */
    override fun getLayoutId(viewType: Int): Int {
        return this.viewType
    }

    override fun onBind(holder: VH, data: T, position: Int, pageSize: Int) {
        holder.bindData(data, position, pageSize)
    }
}
