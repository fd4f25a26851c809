package app.base2

import android.app.Activity

/**
 * 管理Activity堆栈的单例类
 */
object ActivityStack {

    /** 存储Activity的列表 */
    val activityStack = ArrayList<Activity>()

}
