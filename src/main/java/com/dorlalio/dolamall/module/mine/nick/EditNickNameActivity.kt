/*
 * Lets the user edit a nickname that arrives in the "name" extra, and returns the edited value to
 * the caller. The title bar's confirm button puts the trimmed text back under the same "name" key,
 * sets RESULT_OK and closes the screen.
 */
package com.dorlalio.dolamall.module.mine.nick

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.util.ViewUtils
import app.res.ids.ViewIds
import app.language.mvp.LanguagePresenter
import app.language.mvp.LanguageView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity

class EditNickNameActivity : DorlaLioActivity<LanguagePresenter>(), LanguageView {
    override fun getLayoutId() = R.layout.activity_edit_nick_name
    override fun createPresenter() = LanguagePresenter(this)

    override fun initData() {
        val nick = intent.getStringExtra("name")
        findViewById<EditText>(ViewIds.edName).setText(nick)
        setTitleText(getString(R.string.title_edit_nick))
        //点击确定
        val tv = findViewById<TextView>(R.id.common_tv_right)
        tv.text = ViewUtils.getString(R.string.确定)
        tv.setOnClickListener {
            val intent = Intent()
            val s = findViewById<EditText>(ViewIds.edName).text.toString()
            // Trimming turns "  Bob " into "Bob". An entry of only spaces comes back as an empty
            // string, and nothing here rejects it.
            intent.putExtra("name", s.trim())
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
