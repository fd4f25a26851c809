/*
 * Base type for per-platform sharing, holding the shared thirdHelper.
 */
package third.share

import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ShareItem

abstract class ShareHandler(var thirdHelper: ThirdHelper) {

    abstract fun share(shareItem: ShareItem)

}
