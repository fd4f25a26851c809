/*
 * Profile tab fragment that shows the avatar, display name and level and consumption points. On
 * setup it first paints from the locally cached user record, then asks the presenter for fresh
 * member and points data, which come back through showMember and showIntegral. EventBus events
 * keep it in step with the session: logout resets the header to the guest state, login reloads
 * both, and a "personal" string event reloads the member. Tapping the header opens account
 * settings when logged in and login otherwise; both point labels open the points screen.
 */
package app.mine

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.AesUtil
import app.mvp.BasePresenter
import app.base.BaseFragment
import app.base.refresh.Refreshable
import app.util.SessionHelper
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.login.LoginOutEvent
import com.dorlalio.dolamall.bean.login.LoginSuccessEvent
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.module.integral.MyIntegralActivity
import com.dorlalio.dolamall.module.login.choose.LoginChooseActivity
import com.dorlalio.dolamall.module.mine.activity.AccountSetActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ViewUtils
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseFragment<MinePresenter>(), MineView, Refreshable {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun showMember(member: Member) {
        ViewUtils.loadImage(requireView().findViewById<RoundedImageView>(R.id.ivFace), member.face)
        // A null or empty nickname falls back to the account's uname.
        if (member.nickname.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvMineName).text = member.uname
        } else {
            requireView().findViewById<TextView>(R.id.tvMineName).text = member.nickname
        }
    }

    override fun initWidget() {
        val sp = EGetSSPUtils
        // The cached record may be stored encrypted. It is decrypted with the native-library key,
        // and if that returns null the stored text is parsed as plain JSON.
        val data = sp.getString("user_info")
        val result =
            AesUtil.decrypt(NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), data)
        val user = Gson().fromJson(result ?: data, User::class.java)
        // Guards against Gson returning null, so the cached paint is skipped when there is nothing
        // to parse.
        if (user != null) {
            ViewUtils.loadImage(requireView().findViewById<RoundedImageView>(R.id.ivFace), user.face)
            if (user.nickname.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvMineName).text = user.username
            } else {
                requireView().findViewById<TextView>(R.id.tvMineName).text = user.nickname
            }
        }
        // Passing true lets the model post a new-user free-order event if the member qualifies.
        // Both loads return at once for guests.
        requirePresenter().loadMember(true)
        requirePresenter().loadIntegral()

        requireView().findViewById<ConstraintLayout>(R.id.memberLayout).setOnClickListener {
            // For guests the whole member header acts as the way into login.
            if (SessionHelper.isLoggedIn()) {
                startActivity(Intent(context, AccountSetActivity::class.java))
            } else {
                LoginChooseActivity.start(requireContext())
            }
        }
        requireView().findViewById<TextView>(R.id.tvGrade).setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, MyIntegralActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tvConsum).setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, MyIntegralActivity::class.java))
        }
    }

    /**
     * Each call builds a new MinePresenterImpl with its own MineModelImpl.
     */
    override fun getPresenter(): MinePresenter = MinePresenterImpl(this)

    @Subscribe
    fun onEvent(action: String) {
        // Only "personal" triggers a reload, and without the new-user check. MinePresenterImpl
        // posts it after a profile update succeeds.
        if (action == "personal") {
            requirePresenter().loadMember()
        }
    }

    @Subscribe
    fun onEventLoginOut(loginOutEvent: LoginOutEvent) {
        // Passes a null image source, shows the sign-in title, and hides the points row that
        // showIntegral reveals.
        ViewUtils.loadImage(
            requireView().findViewById<RoundedImageView>(R.id.ivFace),
            null
        )
        requireView().findViewById<TextView>(R.id.tvMineName).setText(R.string.title_login_sign)
        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.integralLayout), false)
    }

    @Subscribe
    fun onEventLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        // Repeats the setup loads, including the new-user free-order check.
        requirePresenter().loadMember(true)
        requirePresenter().loadIntegral()
    }

    override fun isEventBusEnabled(): Boolean {
        // The @Subscribe handlers in this class depend on this returning true.
        return true
    }

    override fun refresh() {
        // Reloads only the points, not the member profile.
        requirePresenter().loadIntegral()
    }

    override fun showIntegral(integralBean: IntegralBean) {
        // Makes the points row visible again after a logout hid it. Each label is resource text
        // followed by the raw point value.
        ViewUtils.setVisible(requireView().findViewById<LinearLayout>(R.id.integralLayout), true)
        requireView().findViewById<TextView>(R.id.tvGrade).setText(
            context?.getString(R.string.level_point) + integralBean.grade_point
        )
        requireView().findViewById<TextView>(R.id.tvConsum).setText(
            context?.getString(R.string.consumption_points) + integralBean.consum_point
        )
    }
}
