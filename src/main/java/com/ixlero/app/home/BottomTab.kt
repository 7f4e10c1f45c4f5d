/*
 * Defines five singleton bottom tabs that can be written into a Parcel. Each object writes one
 * string. CREATOR reads that string back and matches it against a fixed list to return the same
 * object. Any unmatched value falls back to HOTTEST_OFFER.
 */
package com.ixlero.app.home

import android.os.Parcel
import android.os.Parcelable

import app.text.NativeStrings

sealed class BottomTab : android.os.Parcelable {

    object HOTTEST_OFFER : BottomTab() {
        /**
         * Returns 0 because the parcel carries only a string and no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NativeStrings.getString(7887))
        }
    }

    object MERCHANT_LIST : BottomTab() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NativeStrings.getString(5133))
        }
    }

    object REGISTRATION_LOCATOR : BottomTab() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NativeStrings.getString(6964))
        }
    }

    object MORE : BottomTab() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NativeStrings.getString(3371))
        }
    }

    object BILL_PAYMENT : BottomTab() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NativeStrings.getString(3928))
        }
    }

    companion object CREATOR : Parcelable.Creator<BottomTab> {
        override fun createFromParcel(parcel: Parcel): BottomTab {
            // readString can return null, and null matches no branch, so it ends at the else case.
            return when (parcel.readString()) {
                NativeStrings.getString(6386) -> HOTTEST_OFFER
                NativeStrings.getString(6385) -> MERCHANT_LIST
                NativeStrings.getString(6387) -> REGISTRATION_LOCATOR
                NativeStrings.getString(6388) -> MORE
                NativeStrings.getString(6389) -> BILL_PAYMENT
                else -> HOTTEST_OFFER
            }
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable arrays require.
         */
        override fun newArray(size: Int): Array<BottomTab?> = arrayOfNulls(size)
    }
}
