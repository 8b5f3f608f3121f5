/*
 * Declares the club web service as a Retrofit interface: each method form-encodes its arguments
 * under the given field names and POSTs them to a path under appservice.asmx, handing back an
 * RxJava Observable of the parsed reply. Most write calls answer with a list of IdValueResponse
 * rows, while reads answer with model lists or, for a single record, one object. Three
 * network-wide reads default NetworkID to BuildConfig.NETWORK_ID for Kotlin callers. No request is
 * sent until the returned Observable is subscribed.
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.*
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The club web service. Every method is a form POST under appservice.asmx, like LoginService.
 */
interface AppService {
    /**
     * A Kotlin caller may leave out networkId, and BuildConfig.NETWORK_ID is then sent.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizations")
    fun getOrganizations(@Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<Organization>>

    /**
     * Same reply shape as getOrganizations, but selected by AppUserID rather than by network.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizationsByMember")
    fun getOrganizationsByMember(@Field("AppUserID") appUserId: Int): Observable<List<Organization>>

    /**
     * Answers with one Organization object rather than a list.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganization")
    fun getOrganization(@Field("OrganizationID") organizationId: Int): Observable<Organization>

    /**
     * Same NetworkID default as getOrganizations, with each row parsed as ClubDetailed.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizationsAsClubs")
    fun getOrganizationsAsClubs(
        @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<List<ClubDetailed>>

    /**
     * Parses ClubHours rows; getOrganizationHoursAllDays takes the same OrganizationID and parses
     * ClubHoursAll rows instead.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizationHours")
    fun getOrganizationHours(@Field("OrganizationID") organizationId: Int): Observable<List<ClubHours>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizationHoursAllDays")
    fun getOrganizationHoursAllDays(@Field("OrganizationID") organizationId: Int): Observable<List<ClubHoursAll>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetOrganizationPromotions")
    fun getOrganizationPromotions(@Field("OrganizationID") organizationId: Int): Observable<List<Promotion>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetAppBanner")
    fun getAppBanner(@Field("OrganizationID") organizationId: Int): Observable<List<AppBanner>>

    /**
     * Selected by network, with the same NetworkID default as getOrganizations.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetDepartmentImages")
    fun getDepartmentImages(@Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<DepartmentImage>>

    /**
     * HomeRedesignFragment calls this once for the member and once for each family member, and
     * keeps only the items whose isRegistered is true.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetScheduleList")
    fun getScheduleList(@Field("AppUserID") appUserId: Int): Observable<List<ScheduleItem>>

    /**
     * HomeRedesignFragment puts the signed-in member ahead of the rows this returns.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetFamilyMembers")
    fun getFamilyMembers(@Field("AppUserID") appUserId: Int): Observable<List<FamilyMember>>

    @FormUrlEncoded
    @POST("appservice.asmx/ClubCheckIn")
    fun clubCheckIn(@Field("AppUserID") appUserId: Int): Observable<List<IdValueResponse>>

    /**
     * memberId may be null, and Retrofit then leaves the MemberID field out of the form instead of
     * sending it empty.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/UpdateMemberId")
    fun updateMemberId(
        @Field("AppUserID") appUserId: Int,
        @Field("MemberID") memberId: String?,
        @Field("NetworkID") networkId: Int
    ): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/UpdateDeviceToken")
    fun updateDeviceToken(
        @Field("AppUserID") appUserID: Int,
        @Field("DeviceToken") deviceToken: String
    ): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetUserInfoByAppUserId")
    fun getUserInfoByAppUserId(@Field("AppUserID") appUserId: Int): Observable<User>

    @FormUrlEncoded
    @POST("appservice.asmx/AppUserValidate")
    fun appUserValidate(
        @Field("AppUserID") appUserId: Int,
        @Field("Barcode") barcode: String
    ): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetCheckinCount")
    fun getCheckinCount(
        @Field("AppUserID") appUserId: Int,
        @Field("Barcode") barcode: String
    ): Observable<List<IdValueResponse>>

    /**
     * FirstName, LastName and Email may be null and are then left out of the form; the other five
     * fields are always sent.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/UpdateUser")
    fun updateUser(
        @Field("AppUserID") appUserId: Int,
        @Field("FirstName") firstName: String?,
        @Field("LastName") lastName: String?,
        @Field("UserName") userName: String,
        @Field("Password") password: String,
        @Field("Email") email: String?,
        @Field("NetworkID") networkId: Int,
        @Field("HomeClubID") homeClubId: Int
    ): Observable<List<IdValueResponse>>

    /**
     * The image goes out as a String form field, so it is URL-encoded into the request body
     * together with the file name.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/SetUserImage")
    fun setUserImage(
        @Field("AppUserID") appUserId: Int,
        @Field("MemberImage") memberImage: String,
        @Field("FileName") fileName: String
    ): Observable<List<IdValueResponse>>

    /**
     * Selected by session ID rather than by AppUserID, and the reply is typed as Unit because no
     * data is read from it.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/Logout")
    fun logout(@Field("SessionID") sessionId: String): Observable<Unit>

    /**
     * Unlike updateUser, every field here is non-null, so all ten are always sent; DOB is sent as
     * whatever string the caller passes.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/UpdateUserDetails")
    fun updateUserDetails(
        @Field("AppUserID") appUserId: Int,
        @Field("FirstName") firstName: String,
        @Field("LastName") lastName: String,
        @Field("UserName") userName: String,
        @Field("Password") password: String,
        @Field("DOB") dob: String,
        @Field("Email") email: String,
        @Field("Phone") phone: String,
        @Field("HomeClubID") homeClubId: Int,
        @Field("MemberID") memberId: String
    ): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetUserNotifications")
    fun getUserNotifications(@Field("AppUserID") appUserId: Int): Observable<List<Notification>>

    /**
     * Sends a rating and a comment for one schedule entry, selected by ScheduleID, and answers
     * with IdValueResponse rows.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetEventReviewInsert")
    fun getEventReviewInsert(
        @Field("ScheduleID") scheduleId: Int,
        @Field("Rating") rating: Int,
        @Field("Comment") comment: String
    ): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/GetEventInstructorList")
    fun getEventInstructorList(@Field("EventGroupID") eventGroupId: Int): Observable<List<FitnessProInstructor>>

    /**
     * Takes only an email and no AppUserID.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/RemindPassword")
    fun remindPassword(@Field("Email") email: String): Observable<List<IdValueResponse>>

    @FormUrlEncoded
    @POST("appservice.asmx/DeleteAppUser")
    fun deleteAppUser(@Field("AppUserID") appUserId: Int): Observable<List<IdValueResponse>>

    /**
     * StartDate and EndDate go out as the strings given, and the reply is one RemoteScheduleList
     * object, not a list.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/GetDepartmentScheduleList")
    fun getDepartmentScheduleList(
        @Field("OrganizationID") organizationId: Int,
        @Field("AppUserID") appUserId: Int,
        @Field("StartDate") startDate: String,
        @Field("EndDate") endDate: String,
        @Field("DepartmentID") departmentId: Int
    ): Observable<RemoteScheduleList>

    /**
     * IsFavorite is sent as the Boolean's string form, true or false.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/SetUserFavoriteActivity")
    fun setUserFavoriteActivity(
        @Field("AppUserID") appUserId: Int,
        @Field("EventID") eventId: Int,
        @Field("IsFavorite") isFavorite: Boolean
    ): Observable<List<IdValueResponse>>

    /**
     * The event is chosen by EventID plus ScheduleDate, while check-in and unregister take a
     * ScheduleID; the reply rows are ScheduleInsert.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/RegisterForEvent")
    fun registerForEvent(
        @Field("AppUserID") appUserId: Int,
        @Field("EventID") eventId: Int,
        @Field("ScheduleDate") scheduleDate: String
    ): Observable<List<ScheduleInsert>>

    /**
     * Reached through ScheduleItem.unregister, which converts the item's string scheduleID into
     * the Int sent here.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/UnregisterFromSchedule")
    fun unregisterFromSchedule(
        @Field("ScheduleID") scheduleId: Int,
        @Field("AppUserID") appUserId: Int
    ): Observable<List<UnregisterScheduleResponse>>

    /**
     * Reached through ScheduleItem.checkIn, which converts scheduleID in the same way.
     */
    @FormUrlEncoded
    @POST("appservice.asmx/CheckInSchedule")
    fun checkInSchedule(
        @Field("ScheduleID") scheduleId: Int,
        @Field("AppUserID") appUserId: Int
    ): Observable<List<IdValueResponse>>
}
