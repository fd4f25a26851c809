/*
 * Shows and edits the member's profile: avatar, nickname, sex and birthday. On start the mine
 * presenter loads the member, and showMember fills the views and keeps faceUrl. Every edit path
 * ends in updateMember with the current field values, so unchanged fields are resent as read from
 * the views. These paths are the sex sheet, the nickname screen result, the birthday picker and
 * the avatar upload. The avatar first goes through the upload presenter, and the URL it returns is
 * sent instead of faceUrl.
 */
package com.dorlalio.dolamall.module.mine.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.common.dialog.sheet.ActionSheetItemClickListener
import app.mine.MinePresenter
import app.mine.MinePresenterImpl
import app.mine.MineView
import app.mvp.BasePresenter
import app.upload.UploadPresenter
import app.upload.UploadPresenterImpl
import app.upload.UploadView
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.loadImage
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.common.dialog.actionsheet.BottomTopDialog
import com.dorlalio.dolamall.module.mine.nick.EditNickNameActivity
import kotlinx.android.synthetic.main.activity_personal_set.*
import java.util.Calendar

class PersonalSetActivity : DorlaLioActivity<MinePresenter>() ,  MineView, UploadView {

    override fun getLayoutId(): Int = R.layout.activity_personal_set

    override fun createPresenter(): MinePresenter {
        return MinePresenterImpl(this)
    }

    /**
     * Built lazily on first use; its results arrive in onUploaded on this activity.
     */
    private val uploadPresenter:UploadPresenter by lazy { UploadPresenterImpl(this) }

    /**
     * Avatar URL kept from showMember and sent with every non-avatar update; it is empty when the
     * member has no face.
     */
    var faceUrl =""

    /**
     * Allowed dates run from 1 Jan 1900 (Calendar month 0 is January) to the moment the picker is
     * built. A chosen date is shown as yyyy-MM-dd and saved at once. The picker is built lazily,
     * so it is first created by a click or by setDate in showMember.
     */
    private val birthdayPicker: TimePickerView   by lazy {
        val startDate = Calendar. getInstance()
        startDate.set( 1900 , 0 , 1 )
        val endDate = Calendar. getInstance()
        TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                    tvPersonalBirthday.text = TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(date)
                    saveProfile()
                } )
                .setCancelText(ViewUtils.getString(R.string.取消))
                .setSubmitText(ViewUtils.getString(R.string.确定))
                .setRangDate(startDate, endDate)
                .isCyclic( false )
                .build()
    }

    override fun initData() {
        setTitleText(getString(R.string.personal_information))
        (getPresenter() as MinePresenter).loadMember()

        // The chosen label itself is sent as sex, so the displayed string goes out, not the
        // numeric code that showMember reads.
        sexLayout.setOnClickListener{

            val sexes = resources.getStringArray(R.array.sex_selection)
            val dialog = BottomTopDialog(this,sexes)
            dialog.adapter.setOnItemClickListener(ActionSheetItemClickListener(dialog,object :BottomTopDialog.ItemClickListener{
                override fun onItemClick(item: String, dialog: Dialog) {
                    dialog.dismiss()
                    (getPresenter() as MinePresenter).updateMember(faceUrl,item,tvPersonalUName.text.toString(),getBirthdayText())
                }

            }  ))
            dialog.show()
        }
        // The index picks the action in ClickListener.onClick: 0 avatar, 1 nickname, 2 birthday.
        faceLayout.setOnClickListener(ClickListener(0, this)  )
        nickLayout.setOnClickListener(ClickListener(1, this)  )
        birthdayLayout.setOnClickListener(ClickListener(2, this)  )

    }

    /**
     * Turns the shown "1990-05-07" into "19900507", the format showMember parses; an empty view
     * gives "".
     */
    fun getBirthdayText():String{
     return  tvPersonalBirthday.text.toString().replace("-","")
    }

    fun saveProfile(){
        (getPresenter() as MinePresenter).updateMember(faceUrl,tvPersonalSex.text.toString(),tvPersonalUName.text.toString(),getBirthdayText())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the nickname launch in ClickListener; the returned "name" is
        // shown and then saved with the other fields.
        if (requestCode == 1 && data != null)  {
            tvPersonalUName.text = data.getStringExtra("name")
            saveProfile()
        }
    }
    /**
     * Only the first image is uploaded; the request code 1 given to uploadOne is the one
     * onUploaded checks.
     */
    override fun onImagesSelected(requestCode: Int, data: List<ImageBean>) {
        if (data.isNotEmpty()) {
            var image = data[0] as ImageBean
            uploadPresenter.uploadOne(image.imageUri, null, 1)
        }
    }

    /**
     * Sends the first uploaded URL as the face, with sex, name and birthday read from the views.
     */
    override fun onUploaded(uploaded: Boolean, requestCode: Int, imageUrl: List<String>, extra: Any?) {
        if (requestCode == 1 && uploaded) {
            (getPresenter() as MinePresenter).updateMember(imageUrl[0] ?: "",tvPersonalSex.text.toString(),tvPersonalUName.text.toString(),getBirthdayText())
            LogUtils.dTag(PersonalSetActivity::class.java.simpleName, imageUrl[0] ?: "")
        }
    }

    override fun showMember(member: Member) {
        faceUrl = member.face ?: ""
        ivPersonalFace.loadImage(member.face)
        tvPersonalMobile.text = member.uname

        // Falls back to the account name when the nickname is null or empty.
        if (member.nickname.isNullOrEmpty() ){
            tvPersonalUName.text = member.uname
        }else {
            tvPersonalUName.text = member.nickname
        }

        // Code 1 gives male, 0 gives female, and any other value, including null, gives
        // confidentiality.
        tvPersonalSex.text = when(member.sex){
          1 ->  ViewUtils.getString(R.string.male)
          0 ->  ViewUtils.getString(R.string.female)
          else -> ViewUtils.getString(R.string.confidentiality)
        }

        // birthday is stored as yyyyMMdd
        if (member.birthday?.length == 8) {
            // Example: "19900507" is shown as "1990-05-07" and sets the calendar to year 1990,
            // month index 4, day 7, which moves the picker there. The ?: fallbacks never run
            // because the length check already rules out null.
            val calendar = Calendar. getInstance()
            val year = member.birthday?.substring(0,4) ?: calendar.get(Calendar.YEAR).toString()
            val month = member.birthday?.substring(4,6)  ?: calendar.get(Calendar.MONTH).toString()
            val day = member.birthday?.substring(6,8)  ?:calendar.get(Calendar.DATE).toString()
            tvPersonalBirthday.text = "$year-$month-$day"
            calendar.set(year.toInt(), month.toInt() - 1, day.toInt())
            birthdayPicker.setDate(calendar)
        }

    }

    override fun showIntegral(integralBean: IntegralBean) {
        TODO("Not yet implemented")
    }

    /**
     * owner is cast to PersonalSetActivity on each click, so it must be one; an index other than
     * 0, 1 or 2 does nothing.
     */
    class ClickListener(val index:Int, private val owner:Any) :View.OnClickListener {
        override fun onClick(view: View) {
            when(index){
                // Opens the picture chooser with request code 1.
                0 -> (owner as PersonalSetActivity).showPictureDialog(1)
                1 ->{
                    var intent = Intent()
                    intent.setClass((owner as PersonalSetActivity), EditNickNameActivity::class.java)
                    intent.putExtra("name",(owner as PersonalSetActivity).tvPersonalUName.text.toString())
                    (owner as PersonalSetActivity).startActivityForResult(intent, 1)
                }
                2 -> (owner as PersonalSetActivity).birthdayPicker.show()
            }
        }
    }
}
