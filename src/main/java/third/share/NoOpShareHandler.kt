/*
 * Share handler whose share does nothing and reports no result.
 */
package third.share

import com.dorlalio.thirdlogin.ThirdHelper
import com.dorlalio.thirdlogin.bean.ShareItem

class NoOpShareHandler(thirdHelper: ThirdHelper): ShareHandler(thirdHelper) {
    override fun share(shareItem: ShareItem) {
        
    }

}
