/*
 * Multi-item adapter base that fixes the holder type to BaseViewHolder for every subclass.
 */
package app.base

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseMultiItemAdapter<T : MultiItemEntity>(data: MutableList<T>?) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
}
