/*
 * Keeps home-screen and member values in the app's default SharedPreferences and announces each
 * change on one stream. Every setter first writes its value, with lists stored as Gson JSON,
 * counters as ints and two objects through GsonSharedPreference, and then pushes the matching
 * ObservedDataType case. Getters read preferences afresh on every access, so nothing is cached
 * here. The stream replays nothing, so a subscriber should read the current property itself and
 * then rely on events for later changes.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.Organization
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ObservedPreferences(private val context: Context) {

    /**
     * One case per property, so subscribers can use a when over the sealed type; each carries the
     * value exactly as passed to the setter, null included.
     */
    sealed class ObservedDataType {
        data class HomeClub(val organization: Organization?) : ObservedDataType()
        data class  HomeClubHours(val hours: List<ClubHours>) : ObservedDataType()
        data class HomeTiles(val tiles : List<DepartmentImage>): ObservedDataType()
        data class CheckIn(val checkInCount: Int?): ObservedDataType()
        data class TotalCheckIns(val totalCheckIns: Int?): ObservedDataType()
        data class AppBanners(val appBanners: List<AppBanner>): ObservedDataType()
        data class FavoritedClubs(val favoritedClubs: List<Int>): ObservedDataType()
        data class FFCBucks(val ffcBucksData: FFCBucksData?): ObservedDataType()
        data class RewardPoints(val rewardPoints: Int?): ObservedDataType()
    }

    /**
     * Storage keys; renaming one leaves values already saved under the old key unread.
     */
    companion object {
        const val HOME_CLUB = "homeClub"
        const val HOME_CLUB_HOURS = "homeClubHours"
        const val HOME_TILES = "homeTiles"
        const val CHECKIN_COUNT = "checkInCount"
        const val TOTAL_CHECKINS = "TotalCheckins"
        const val FAVORITED_CLUBS = "FavoritedClubs"
        const val APP_BANNERS = "AppBanners"
        const val FFC_BUCKS = "FFCBucks"
        const val REWARD_POINTS = "RewardPoints"
    }

    /**
     * Lazy, so the preferences file is opened only on the first property access.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
    /**
     * Events reach subscribers on whichever thread called the setter.
     */
    private val _subject = PublishSubject.create<ObservedPreferences.ObservedDataType>()
    /**
     * hide() keeps callers from casting back to the subject and emitting events themselves.
     */
    val observable: Observable<ObservedDataType> = _subject.hide()

    var homeClub: Organization?
        get() = GsonSharedPreference(sharedPreferences, HOME_CLUB, Organization::class.java).value
        set(value) {
            // A new GsonSharedPreference is built on every access, so it holds no state between
            // calls.
            GsonSharedPreference(sharedPreferences, HOME_CLUB, Organization::class.java).value = value
            _subject.onNext(ObservedDataType.HomeClub(value))
        }

    var homeClubHours: List<ClubHours>
        get() {
            // A missing key and an empty string both read as an empty list.
            val json = sharedPreferences.getString(HOME_CLUB_HOURS, null) ?: return listOf()
            if (json == "") return listOf()
            val type = object : TypeToken<List<ClubHours>>() {}.type
            return Gson().fromJson(json, type)
        }
        set(value) {
            val json = Gson().toJson(value)
            // apply() updates the in-memory map at once and writes to disk later, so a getter
            // called from a subscriber already sees the new value.
            sharedPreferences.edit().putString(HOME_CLUB_HOURS, json).apply()
            _subject.onNext(ObservedDataType.HomeClubHours(value))
        }

    var homeTiles: List<DepartmentImage>
        get() {
            val json = sharedPreferences.getString(HOME_TILES, null) ?: return listOf()
            if (json == "") return listOf()
            val type = object : TypeToken<List<DepartmentImage>>() {}.type
            return Gson().fromJson(json, type)
        }
        set(value) {
            val json = Gson().toJson(value)
            sharedPreferences.edit().putString(HOME_TILES, json).apply()
            _subject.onNext(ObservedDataType.HomeTiles(value))
        }

    // -1 stands for "no stored value"
    var checkInsCount: Int?
        get() {
            // A stored 7 reads back as 7, and a stored -1 reads back as null just like a missing
            // key.
            val savedValue = sharedPreferences.getInt(CHECKIN_COUNT, -1)
            return if (savedValue != -1) savedValue else null
        }
        set(value) {
            with(sharedPreferences.edit()) {
                // Null deletes the key instead of storing a marker, so the getter then falls back
                // to its default.
                if (value == null) remove(CHECKIN_COUNT)
                else putInt(CHECKIN_COUNT, value)
            }.apply()
            _subject.onNext(ObservedDataType.CheckIn(value))
        }


    // 0 is reported as null
    var totalCheckIns: Int?
        get() {
            // Setting 0 stores 0, but the getter returns null while the emitted event still
            // carries 0.
            val savedValue = sharedPreferences.getInt(TOTAL_CHECKINS, 0)
            return if (savedValue != 0) savedValue else null
        }
        set(value) {
            with(sharedPreferences.edit()) {
                if (value == null) remove(TOTAL_CHECKINS)
                else putInt(TOTAL_CHECKINS, value)
            }.apply()
            _subject.onNext(ObservedDataType.TotalCheckIns(value))
        }

    var favoritedClubs: List<Int>
        get() {
            val json = sharedPreferences.getString(FAVORITED_CLUBS, null)
            // Same rule as the other list getters: null or empty JSON yields an empty list.
            if (json == null || json == "") return listOf()
            val type = object : TypeToken<List<Int>>() {}.type
            return Gson().fromJson(json, type)
        }
        set(value) {
            val json = Gson().toJson(value)
            sharedPreferences.edit().putString(FAVORITED_CLUBS, json).apply()
            _subject.onNext(ObservedDataType.FavoritedClubs(value))
        }

    var appBanners: List<AppBanner>
        get() {
            val json = sharedPreferences.getString(APP_BANNERS, null)
            if (json == null || json == "") return listOf()
            val type = object : TypeToken<List<AppBanner>>() {}.type
            return Gson().fromJson(json, type)
        }
        set(value) {
            val json = Gson().toJson(value)
            sharedPreferences.edit().putString(APP_BANNERS, json).apply()
            _subject.onNext(ObservedDataType.AppBanners(value))
        }

    var ffcBucksData: FFCBucksData?
        get() = GsonSharedPreference(sharedPreferences, FFC_BUCKS, FFCBucksData::class.java).value
        set(value) {
            // Writes through GsonSharedPreference before the event is sent, so subscribers that
            // re-read the property see the new value.
            GsonSharedPreference(sharedPreferences, FFC_BUCKS, FFCBucksData::class.java).value = value
            _subject.onNext(ObservedDataType.FFCBucks(value))
        }

    // 0 is reported as null
    var rewardPoints: Int?
        get() {
            // As with totalCheckIns, a stored 0 and a missing key both give null.
            val savedValue = sharedPreferences.getInt(REWARD_POINTS, 0)
            return if (savedValue != 0) savedValue else null
        }
        set(value) {
            with(sharedPreferences.edit()) {
                if (value == null) remove(REWARD_POINTS)
                else putInt(REWARD_POINTS, value)
            }.apply()

            // Sent after apply(), which leaves the in-memory value already updated when
            // subscribers run.
            _subject.onNext(ObservedDataType.RewardPoints(value))
        }

}
