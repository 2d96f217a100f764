package mb.android.kits.sccrm.signin.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a one-time code is sent.
 */
enum class OtcContactType : Parcelable {
    Email,
    Phone;

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OtcContactType> {
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<OtcContactType>(size)
    }
}
