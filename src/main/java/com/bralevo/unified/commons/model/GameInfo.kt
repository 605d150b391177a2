/*
 * Describes a lobby game that Gson fills from snake_case JSON keys and that Android components
 * pass around as a Parcelable. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel carries no field names and a mismatch shifts every
 * later read. CREATOR routes unparcelling to that constructor. create builds a minimal instance
 * with only an ID, an engine type and an empty category list, and getFilter hands the game filter
 * to filtering code through FilteredItem.
 */
package com.bralevo.unified.commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

open class GameInfo protected constructor() : Parcelable, FilteredItem {

    @SerializedName("game_id") var id: String? = null

    @SerializedName("live_game_id") var liveGameId: String? = null

    @SerializedName("table_id") var tableId: String? = null

    @SerializedName("network_id") var networkId: String? = null

    @SerializedName("physical_table_id") var physicalTableId: String? = null

    var categories: MutableList<String>? = null

    @SerializedName("engine_type") var engineType: Int = 0

    @SerializedName("jackpot_id") var jackpotId: String? = null

    @SerializedName("filter") var gameFilter: Filter? = null

    @SerializedName("fun_mode_disabled") var isFunModeDisabled: Boolean = false

    @SerializedName("integrationType") var integrationType: IntegrationType? = null

    @SerializedName("game_provider") var gameProvider: GameProvider? = null

    override fun getFilter(): Filter? = gameFilter

    enum class IntegrationType {
        @SerializedName("redirect") @Expose
        REDIRECT,
        @SerializedName("protocol") @Expose
        PROTOCOL
    }

    enum class GameProvider {
        @SerializedName("skywind")
        SKYWIND
    }

    protected constructor(`in`: Parcel) : this() {
        id = `in`.readString()
        liveGameId = `in`.readString()
        tableId = `in`.readString()
        networkId = `in`.readString()
        physicalTableId = `in`.readString()
        categories = ArrayList()
        // The list is created before reading, so categories is always non-null on an unparcelled
        // instance.
        `in`.readList(categories!!, ArrayList::class.java.classLoader)
        engineType = `in`.readInt()
        jackpotId = `in`.readString()
        gameFilter = `in`.readParcelable(Filter::class.java.classLoader)
        // The Boolean travels as one byte, 1 for true and 0 for false, matching the write side.
        isFunModeDisabled = `in`.readByte().toInt() == 1
        integrationType = `in`.readSerializable() as IntegrationType?
        val providerOrdinal = `in`.readInt()
        // -1 marks a null provider; any other value indexes values(), so SKYWIND written as
        // ordinal 0 reads back as SKYWIND. Reordering the enum changes which constant an ordinal
        // maps to.
        gameProvider = if (providerOrdinal > -1) GameProvider.values()[providerOrdinal] else null
    }

    /**
     * Creates the list on first use, since the no-arg constructor and Gson leave it null when no
     * categories are set.
     */
    fun addCategory(category: String) {
        if (categories == null) {
            categories = ArrayList()
        }
        categories!!.add(category)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(liveGameId)
        dest.writeString(tableId)
        dest.writeString(networkId)
        dest.writeString(physicalTableId)
        dest.writeList(categories)
        dest.writeInt(engineType)
        dest.writeString(jackpotId)
        dest.writeParcelable(gameFilter, flags)
        dest.writeByte((if (isFunModeDisabled) 1 else 0).toByte())
        // Enums are Serializable, so null and each constant round-trip through readSerializable in
        // the constructor.
        dest.writeSerializable(integrationType)
        dest.writeInt(if (gameProvider != null) gameProvider!!.ordinal else -1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameInfo> = object : Parcelable.Creator<GameInfo> {
            override fun createFromParcel(`in`: Parcel): GameInfo {
                return GameInfo(`in`)
            }

            override fun newArray(size: Int): Array<GameInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * All other fields keep their null or default values; categories starts as an empty list,
         * so it is non-null from the start.
         */
        fun create(gameId: String, engineType: Int): GameInfo {
            val gameInfo = GameInfo()
            gameInfo.id = gameId
            gameInfo.engineType = engineType
            gameInfo.categories = ArrayList()
            return gameInfo
        }

    }
}
