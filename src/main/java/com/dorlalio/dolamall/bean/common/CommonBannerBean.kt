/*
 * Wraps either a video or an image as one banner item, with type recording which one is set and
 * also serving as the adapter item type. The secondary constructors set type together with the
 * matching bean, and the parcel constructor restores all three fields.
 */
package com.dorlalio.dolamall.bean.common

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class CommonBannerBean() : Parcelable, MultiItemEntity {

    companion object CREATOR : Parcelable.Creator<CommonBannerBean> {

        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1

        override fun createFromParcel(parcel: Parcel): CommonBannerBean {
            return CommonBannerBean(parcel)
        }

        override fun newArray(size: Int): Array<CommonBannerBean?> {
            return arrayOfNulls(size)
        }
    }

    var type: Int = 0
    var videoBean: VideoBean? = null
    var imageBean: ImageBean? = null

    val isImage get() = type == TYPE_IMAGE
    val isVideo get() = type == TYPE_VIDEO

    constructor(videoBean: VideoBean) : this() {
        type = TYPE_VIDEO
        this.videoBean = videoBean
    }

    constructor(imageBean: ImageBean) : this() {
        type = TYPE_IMAGE
        this.imageBean = imageBean
    }

    /**
     * Reads fields in the order writeToParcel writes them (type, video, image), so changing one
     * order without the other corrupts unparceling.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        videoBean = parcel.readParcelable(VideoBean::class.java.classLoader)
        imageBean = parcel.readParcelable(ImageBean::class.java.classLoader)
    }

    /**
     * Exposes type so a multi-type adapter can choose a layout for each banner kind.
     */
    override val itemType: Int get() = type

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(videoBean, flags)
        parcel.writeParcelable(imageBean, flags)
    }
}
