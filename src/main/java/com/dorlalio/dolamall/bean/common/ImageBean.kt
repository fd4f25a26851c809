/*
 * Carries an image as a local Uri, a remote URL string, or both, and can be passed through a
 * Parcel.
 */
package com.dorlalio.dolamall.bean.common

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ImageBean() : Parcelable {

    companion object CREATOR : Parcelable.Creator<ImageBean> {
        override fun createFromParcel(parcel: Parcel): ImageBean {
            return ImageBean(parcel)
        }

        override fun newArray(size: Int): Array<ImageBean?> {
            return arrayOfNulls(size)
        }
    }

    var imageUri: Uri? = null
    var imageUrl: String? = null

    /**
     * Must read in the order writeToParcel writes: the Uri first, then the URL string; either may
     * come back null.
     */
    constructor(parcel: Parcel) : this() {
        imageUri = parcel.readParcelable(Uri::class.java.classLoader)
        imageUrl = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageUri, flags)
        parcel.writeString(imageUrl)
    }
}
