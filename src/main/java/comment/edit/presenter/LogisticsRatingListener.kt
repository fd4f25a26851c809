/*
 * Stores each logistics rating change in the activity's deliveryScore; the float is truncated
 * toward zero, so 3.5 becomes 3.
 */
package comment.edit.presenter

import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity
import com.dorlalio.dolamall.module.comment.item.RatingBarView

class LogisticsRatingListener(val activity: CommentEditActivity) : RatingBarView.OnRatingChangedListener {

    override fun onRatingChanged(RatingCount: Float) {
        activity.deliveryScore = RatingCount.toInt()
    }

}
