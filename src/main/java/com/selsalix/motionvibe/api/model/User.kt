/*
 * Holds the user profile parsed from server JSON and keeps a copy of it in default shared
 * preferences under the key "user". Instance methods wrap AppService calls in RxJava Observables
 * and use this user's fields as defaults. Companion methods log in, sign up, read, clear and
 * refresh the stored copy. Login and getAppUserInfo save a returned user only when its appUserId
 * is non-zero. updateFavoriteClub chains an update, a refresh of the stored user and an
 * organization fetch, in that order.
 */
package com.selsalix.motionvibe.api.model

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.utils.GsonSharedPreference
import io.reactivex.Observable

/**
 * Gson maps each field from the JSON key in its SerializedName, so totalFollowing is read from
 * "TotalVibing". Gson ignores Kotlin nullability, so a non-null type such as userName can still
 * hold null when the key is missing.
 */
class User(
    @SerializedName("SessionID") val sessionId: String?,
    @SerializedName("AppUserID") val appUserId: Int,
    @SerializedName("NetworkUserName") val networkUserName: String?,
    @SerializedName("Password") val password: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("ProfileFileNameMobile") val profileFileName: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("ScreenName") val screenName: String?,
    @SerializedName("MemberID") val memberId: String?,
    @SerializedName("FullName") val fullName: String?,
    @SerializedName("FavoriteOrganizationID") val favoriteOrganizationID: Int,
    @SerializedName("DeviceToken") val deviceToken: String?,
    @SerializedName("PrimaryClubID") val primaryClubID: String?,
    @SerializedName("About") val about: String?,
    @SerializedName("TotalCheckIns") val totalCheckIns: Int?,
    @SerializedName("MemberType") val memberType: String?,
    @SerializedName("UserName") val userName: String,
    @SerializedName("TotalVibing") val totalFollowing: Int,
    @SerializedName("TotalFavorites") val totalFavorites: Int,
    @SerializedName("AppUserType") val appUserType: String,
    @SerializedName("Phone") val phone: String,
    @SerializedName("DOB") val dob: String,
    @SerializedName("NetworkMemberID") val networkMemberId: Int,
    @SerializedName("RewardPoints") val rewardPoints: Int,
    @SerializedName("RewardExpirationDate") val rewardExpirationDate: String,
) {

    //region Sharedpreferences
    fun save(context: Context) {
        // Writes this whole object under "user", the same key that get and clear use, so it
        // replaces any user saved earlier.
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val prefs = GsonSharedPreference(sp, "user", User::class.java)
        prefs.value = this
    }
    //endregion

    //region Database requests
    fun getFavoriteOrganization(appService: AppService): Observable<Organization> {
        // Uses favoriteOrganizationID as this instance holds it, which may be older than the
        // server's value.
        return appService.getOrganization(organizationId = favoriteOrganizationID)
    }

    fun getScheduleList(appService: AppService): Observable<List<ScheduleItem>> {
        return appService.getScheduleList(appUserId = appUserId)
    }

    // Each parameter defaults to the current field, so callers name only what changes. For
    // example, updateInfo(service, newHomeClubId = 5) resends the existing names, email and
    // credentials with club 5. The network id defaults to BuildConfig.NETWORK_ID, not to a user
    // field.
    fun updateInfo(
        appService: AppService,
        newAppUserId: Int = appUserId,
        newFirstName: String? = firstName,
        newLastName: String? = lastName,
        newUserName: String? = networkUserName,
        newPassword: String? = password,
        newEmail: String? = email,
        newNetworkId: Int = BuildConfig.NETWORK_ID,
        newHomeClubId: Int = favoriteOrganizationID
    ): Observable<List<IdValueResponse>> {
        // A null user name or password is sent as an empty string, while null names and email are
        // passed through unchanged.
        return appService.updateUser(
            newAppUserId,
            newFirstName,
            newLastName,
            newUserName ?: "",
            newPassword ?: "",
            newEmail,
            newNetworkId,
            newHomeClubId
        )
    }

    fun getOrganizationsAsClubs(appService: AppService): Observable<List<ClubDetailed>> {
        return appService.getOrganizationsAsClubs()
    }

    fun updateFavoriteClub(
        appService: AppService,
        newHomeClubId: Int,
        context: Context,
        appUserId: Int
    ): Observable<Organization> {
        // ignoreElements drops each response so that only completion or error moves the chain on.
        // andThen starts the next step only after the previous one completes. getAppUserInfo emits
        // but never completes, so take(1) is what lets the chain reach the organization fetch.
        // Because of this order, the refreshed user is saved before the new club is loaded. The
        // appUserId parameter hides the field of the same name.
        return updateInfo(appService, newHomeClubId = newHomeClubId)
            .ignoreElements()
            .andThen(getAppUserInfo(appService, appUserId, context).take(1).ignoreElements())
            .andThen(appService.getOrganization(organizationId = newHomeClubId))
    }

    fun updateMemberId(
        appService: AppService,
        appUserId: Int,
        memberId: String?,
        networkId: Int
    ): Observable<List<IdValueResponse>> {
        return appService.updateMemberId(appUserId, memberId, networkId)
    }

    fun updateUserImage(
        appService: AppService,
        appUserId: Int,
        memberImage: String,
        fileName: String
    ): Observable<List<IdValueResponse>> {
        return appService.setUserImage(appUserId, memberImage, fileName)
    }

    fun getOrganizationsByMember(
        appService: AppService,
        appUserId: Int
    ): Observable<List<Organization>> {
        return appService.getOrganizationsByMember(appUserId = appUserId)
    }
    //endregion

    companion object {
        /**
         * Returns whatever save last stored under "user", cast to User?.
         */
        fun get(context: Context): User? {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val gsp = GsonSharedPreference(sp, "user", User::class.java)
            return gsp.value as User?
        }

        //region Database requests
        fun login(
            loginService: LoginService,
            context: Context,
            username: String,
            password: String
        ): Observable<Unit> {
            // Emits Unit once the server answers, even when appUserId is 0 and nothing was saved.
            // Callers that need the user must read it with get. The emitter never calls
            // onComplete.
            return Observable.create { emitter ->
                loginService.login(username, password)
                    .subscribe({
                        if (it.appUserId != 0) {
                            it.save(context)
                        }
                        emitter.onNext(Unit)
                    }, {
                        // tryOnError drops the error if the downstream has already been disposed,
                        // instead of routing it to the global RxJava error handler.
                        emitter.tryOnError(it)
                    })
            }
        }

        fun signupBarcode(
            loginService: LoginService,
            context: Context,
            barcode: String,
            lastName: String
        ): Observable<User> {
            // Checks the server's user against the typed last name and emits it without saving it.
            return Observable.create { emitter ->
                loginService.loginBarcode(barcode)
                    .subscribe({
                        if (it.appUserId != 0) {
                            val uLastName = it.lastName?.lowercase()
                            // The comparison ignores case, so "Smith" matches "SMITH". A null
                            // server last name never matches and ends in the mismatch error.
                            if (uLastName != lastName.lowercase()) {
                                emitter.tryOnError(Exception(context.getString(R.string.error_lastNameDoesNotMatch)))
                            } else {
                                emitter.onNext(it)
                            }
                        } else {
                            // An appUserId of 0 means the barcode found no user.
                            emitter.tryOnError(Exception(context.getString(R.string.error_somethingWentWrong)))
                        }
                    }, {
                        emitter.tryOnError(it)
                    })
            }
        }

        fun signup(
            loginService: LoginService,
            email: String,
            firstName: String,
            company: String,
            newAppUserId: Int = 0,
            newHomeClubId: Int = 0,
            newPassword: String = "",
            newUserName: String = "",
            lastName: String
        ): Observable<IdValueResponse> {
            // The company argument is sent to the server as memberId.
            return Observable.create { emitter ->
                loginService
                    .register(
                        firstName = firstName,
                        lastName = lastName,
                        email = email,
                        appUserId = newAppUserId,
                        userName = newUserName,
                        password = newPassword,
                        homeClubID = newHomeClubId,
                        memberId = company,
                    )
                    .subscribe({
                        val user = it.first()
                        // The server signals failure with the string ID "0". Every such failure
                        // reports the same last-name message.
                        if (user.ID != "0") {
                            emitter.onNext(user)
                        } else {
                            emitter.tryOnError(Exception("Wrong last name"))
                        }
                    }, {
                        emitter.tryOnError(it)
                    })
            }
        }

        fun clear(context: Context) {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val gsp = GsonSharedPreference(sp, "user", User::class.java)
            gsp.value = null
        }

        fun getAppUserInfo(
            appService: AppService,
            appUserId: Int,
            context: Context
        ): Observable<User> {
            // Treats an appUserId of 0 as failure. Otherwise it saves the user before emitting it,
            // so the stored copy is already current when subscribers receive it.
            return Observable.create { emitter ->
                appService.getUserInfoByAppUserId(appUserId).subscribe({
                    if (it.appUserId == 0) {
                        emitter.tryOnError(Exception("Failed to update user info"))
                    } else {
                        it.save(context)
                        emitter.onNext(it)
                    }
                }, {
                    emitter.tryOnError(it)
                })
            }
        }
        //endregion
    }
}
