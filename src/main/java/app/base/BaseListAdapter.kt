package app.base

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Fixes items to Any? and holders to BaseViewHolder for every subclass.
 */
abstract class BaseListAdapter(layoutResId: Int, data: List<Any?>?) : e.g.a.a.a.a<Any?, BaseViewHolder?>(layoutResId, data) {
}
