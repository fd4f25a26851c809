package app.adapter.base

import e.v.a.b
import e.v.a.c

abstract class ItemBindingAdapter<T, VH : BaseViewHolder2<T>> : b {

    var viewType: Int = 0

    constructor() : super()
    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }

    /**
     * Every item reports the same view type, the one given to the constructor, or 0 by default.
     */
    override fun d(position: Int): Int {
        return viewType
    }

    override fun g(holder: c<*>, item: Any?, position: Int, extra: Int) {
        (holder as VH).a(item as T, position, extra)
    }
}
