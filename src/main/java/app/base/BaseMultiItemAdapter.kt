package app.base

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Items are MultiItemEntity, so each row picks its layout by type.
 */
abstract class BaseMultiItemAdapter(data: List<MultiItemEntity?>?) : BaseMultiItemQuickAdapter<MultiItemEntity?, BaseViewHolder?>(data) {
}
