/*
 * Describes a server entry that Gson fills from snake_case JSON keys, and makes it Parcelable so
 * it can pass between Android components. writeToParcel and the companion creator must walk the
 * fields in the same order, with the nullable id guarded by a presence flag. getDodpServerUrl
 * returns the url with a trailing slash.
 */
package com.talvalix.tab2read.data.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DodpServerModel (
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_th") val nameTh: String? = null,
    @SerializedName("url") val url: String = "https://dodp.server.example",
    @SerializedName("contact_email") val contactEmail: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null,
    @SerializedName("contact_facebook") val contactFacebook: String? = null,
    @SerializedName("library_type") val libraryType: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag marks whether the nullable id follows
        id.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(nameEn)
        dest.writeString(nameTh)
        dest.writeString(url)
        dest.writeString(contactEmail)
        dest.writeString(contactPhone)
        dest.writeString(contactFacebook)
        dest.writeString(libraryType)
    }

    /**
     * Appends a slash only when it is missing, so "lib/api" becomes "lib/api/" and "lib/api/" is
     * returned unchanged.
     */
    fun getDodpServerUrl(): String {
        return if (url.endsWith("/")) {
            url
        } else {
            "$url/"
        }
    }

    companion object CREATOR: Parcelable.Creator<DodpServerModel> {
        override fun createFromParcel(source: Parcel): DodpServerModel {
            // Arguments are read by position in writeToParcel's order; url is asserted non-null,
            // so a parcel carrying a null url throws.
            return DodpServerModel(
                source.readInt().let {
                    // A 0 flag means no id was written, so the second readInt is skipped; any
                    // other flag reads the id that follows.
                    if (it == 0) null else source.readInt()
                },
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<DodpServerModel?> {
            return arrayOfNulls(size)
        }

    }
}
