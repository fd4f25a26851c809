package app.address.mvp2

import android.text.Editable
import android.text.TextWatcher
import com.dorlalio.dolamall.module.address.edit.EditAddressActivity

/**
 * Watches the phone field of EditAddressActivity: every change refreshes the submit state.
 */
class TelTextWatcher(private val activity: EditAddressActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitState()
    }
}
