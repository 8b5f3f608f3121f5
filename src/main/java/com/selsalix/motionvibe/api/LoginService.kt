/*
 * Retrofit interface for three form-encoded POST endpoints: password login, barcode login and
 * new-member registration. Both logins emit a User, and registration emits a list of
 * IdValueResponse. Network id defaults come from BuildConfig, so callers usually pass only
 * credentials or member details.
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.User
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    @FormUrlEncoded
    @POST("AppUserLogin")
    fun login(
        @Field("Login") login: String,
        @Field("Password") password: String,
        @Field("UserAgent") userAgent: String = "android",
        @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<User>

    @FormUrlEncoded
    @POST("AppUserLoginBarcode")
    fun loginBarcode(
        @Field("Barcode") barcode: String,
        @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<User>

    /**
     * AppUserID defaults to 0 and several fields default to empty strings. Because these defaulted
     * parameters come before the required names and email, callers must use named arguments.
     */
    @FormUrlEncoded
    @POST("AppUserUpdateNewMember")
    fun register(
        @Field("AppUserID") appUserId: Int = 0,
        @Field("FirstName") firstName: String,
        @Field("LastName") lastName: String,
        @Field("UserName") userName: String = "",
        @Field("Password") password: String = "",
        @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID,
        @Field("HomeClubID") homeClubID: Int = 0,
        @Field("MemberID") memberId: String = "",
        @Field("Email") email: String
    ): Observable<List<IdValueResponse>>
}
