/*
 * Parcelable cases written with a leading int tag: 0 for Response, and 1 for URL followed by its
 * string. The shared CREATOR reads the tag back, so a Response always comes back holding null and
 * a URL gets its string back.
 */
package com.ixlero.app.paymentsetup.tnc

import android.os.Parcel
import android.os.Parcelable
import com.ixlero.app.repository.common.GetCheckVersionResponse
import app.text.NativeStrings

sealed class TnCType : Parcelable {
    data class Response(val response: GetCheckVersionResponse?) : TnCType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The response is not written to the parcel
            parcel.writeInt(0)
        }

    }
    data class URL(val url: String) : TnCType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            parcel.writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<TnCType> {
        override fun createFromParcel(parcel: Parcel): TnCType {
            // Any tag other than 0 is read as URL.
            if (parcel.readInt() == 0) return Response(null)
            // A null string falls back to NativeStrings.getString(7125), so the url is never null.
            return URL(parcel.readString()?: NativeStrings.getString(7125))
        }

        override fun newArray(size: Int): Array<TnCType?> {
            return arrayOfNulls(size)
        }
    }

}
