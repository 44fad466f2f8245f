// Stand-in for com.esafirm:android-image-picker (not served here): a picked image.
package com.esafirm.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Holds only a uri; the library's Image also carries id, name and path.
 */
class Image(val uri: Uri) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(uri, flags)

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(source: Parcel) =
            Image(source.readParcelable(Uri::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }
}
