package app.adapter.base

import android.view.View
import e.v.a.c

/**
 * Fixes the item type T so that ItemBindingAdapter can cast its holders to this class.
 */
abstract class BaseViewHolder2<T>(itemView: View) : c<T>(itemView)
