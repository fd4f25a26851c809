/*
 * Generic banner view holder type that ItemBindingAdapter requires for all of its holders.
 */
package app.adapter.base

import android.view.View
import com.zhpan.bannerview.BaseViewHolder

abstract class BaseViewHolder2<T>(itemView: View) : BaseViewHolder<T>(itemView)
