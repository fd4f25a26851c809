/*
 * Carries a video URL and can be passed through a Parcel, as CommonBannerBean does for its video
 * banners.
 */
package com.dorlalio.dolamall.bean.common

import android.os.Parcel
import android.os.Parcelable

class VideoBean() : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoBean> {
        override fun createFromParcel(parcel: Parcel): VideoBean {
            return VideoBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoBean?> {
            return arrayOfNulls(size)
        }
    }

    var videoUrl: String? = null

    /**
     * Reads the single string that writeToParcel writes, so a null URL round-trips as null.
     */
    constructor(parcel: Parcel) : this() {
        videoUrl = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
    }
}
