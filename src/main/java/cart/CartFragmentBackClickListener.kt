/*
 * Handles the cart back button according to the host activity. A standalone CartPageActivity
 * starts MainActivity with index 0 and finishes itself. Inside MainActivity the listener only
 * selects tab 0. Any other host does nothing.
 */
package cart

import android.view.View
import com.dorlalio.dolamall.module.cart.CartFragment
import com.dorlalio.dolamall.module.cart.page.CartPageActivity
import com.dorlalio.dolamall.module.main.MainActivity

class CartFragmentBackClickListener(private val fragment: CartFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        (fragment.activity as? CartPageActivity)?.run {
            MainActivity.start(this, 0)
            finish()
        }
        (fragment.activity as? MainActivity)?.run { selectTab(0) }
    }

}
