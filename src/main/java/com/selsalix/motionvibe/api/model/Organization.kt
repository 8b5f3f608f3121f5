/*
 * Models one organization as read from the service's JSON by Gson: address, coordinates, phone,
 * check-in count and a weekly schedule. Each day has a primary start and end, an optional second
 * start and end, and a 24-hour flag, and there is also an overall open24Hours flag. The display
 * helpers pick today's entries using Calendar in the device's default time zone and locale, and
 * fall back to localized resource strings for the hours title and the open-24-hours label.
 * distanceTo places the coordinates in an android Location to measure from a given point. Equality
 * and hashing use only organizationID, and the companion forwards list requests to AppService as
 * RxJava Observables.
 */
package com.selsalix.motionvibe.api.model

import android.content.Context
import android.location.Location
import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable
import java.util.Calendar

/**
 * Each property is bound to its JSON key through SerializedName, so a property can be renamed
 * freely, but changing a key string stops that field from being filled.
 */
class Organization(@SerializedName(value = "OrganizationID") val organizationID : Int,
                   @SerializedName(value = "OrganizationName") val organizationName : String,
                   @SerializedName(value = "OrganizationDescription") val organizationDescription : String,
                   @SerializedName(value = "Address1") val address1 : String,
                   @SerializedName(value = "Address2") val address2 : String?,
                   @SerializedName(value = "City") val city : String,
                   @SerializedName(value = "State") val state : String,
                   @SerializedName(value = "Zipcode") val zipcode : String,
                   @SerializedName(value = "Latitude") val latitude : Double,
                   @SerializedName(value = "Longitude") val longitude : Double,
                   @SerializedName(value = "Phone") val phone : String,

                   @SerializedName(value = "HoursName")val hoursName : String?,
                   @SerializedName(value = "Open24Hours")val open24Hours : Boolean,

                   @SerializedName(value = "MondayStart") val mondayStart : String,
                   @SerializedName(value = "MondayStart1") val mondayStart1 : String?,
                   @SerializedName(value = "MondayEnd") val mondayEnd : String,
                   @SerializedName(value = "MondayEnd1") val mondayEnd1 : String?,

                   @SerializedName(value = "TuesdayStart") val tuesdayStart : String,
                   @SerializedName(value = "TuesdayStart1") val tuesdayStart1 : String?,
                   @SerializedName(value = "TuesdayEnd") val tuesdayEnd : String,
                   @SerializedName(value = "TuesdayEnd1") val tuesdayEnd1 : String?,

                   @SerializedName(value = "WednesdayStart") val wednesdayStart : String,
                   @SerializedName(value = "WednesdayStart1") val wednesdayStart1 : String?,
                   @SerializedName(value = "WednesdayEnd") val wednesdayEnd : String,
                   @SerializedName(value = "WednesdayEnd1") val wednesdayEnd1 : String?,

                   @SerializedName(value = "ThursdayStart") val thursdayStart : String,
                   @SerializedName(value = "ThursdayStart1") val thursdayStart1 : String?,
                   @SerializedName(value = "ThursdayEnd") val thursdayEnd : String,
                   @SerializedName(value = "ThursdayEnd1") val thursdayEnd1 : String?,

                   @SerializedName(value = "FridayStart") val fridayStart : String,
                   @SerializedName(value = "FridayStart1") val fridayStart1 : String?,
                   @SerializedName(value = "FridayEnd") val fridayEnd : String,
                   @SerializedName(value = "FridayEnd1") val fridayEnd1 : String?,

                   @SerializedName(value = "SaturdayStart") val saturdayStart : String,
                   @SerializedName(value = "SaturdayStart1") val saturdayStart1 : String?,
                   @SerializedName(value = "SaturdayEnd") val saturdayEnd : String,
                   @SerializedName(value = "SaturdayEnd1") val saturdayEnd1 : String?,

                   @SerializedName(value = "SundayStart") val sundayStart : String,
                   @SerializedName(value = "SundayStart1") val sundayStart1 : String?,
                   @SerializedName(value = "SundayEnd") val sundayEnd : String,
                   @SerializedName(value = "SundayEnd1") val sundayEnd1 : String?,

                   @SerializedName(value = "Monday24Hours") val monday24Hours : Boolean,
                   @SerializedName(value = "Tuesday24Hours") val tuesday24Hours : Boolean,
                   @SerializedName(value = "Wednesday24Hours") val wednesday24Hours : Boolean,
                   @SerializedName(value = "Thursday24Hours") val thursday24Hours : Boolean,
                   @SerializedName(value = "Friday24Hours") val friday24Hours : Boolean,
                   @SerializedName(value = "Saturday24Hours") val saturday24Hours : Boolean,
                   @SerializedName(value = "Sunday24Hours") val sunday24Hours : Boolean,
                   @SerializedName(value = "CheckInCount") val checkinCount : Int){

  // Uses the server's hours name when present, otherwise the localized home_clubHours string.
  fun getHoursName(context: Context):String{
    return hoursName?:context.getString(R.string.home_clubHours)
  }

    // Returns today's optional second time range, or null if either of its bounds is null; unlike
    // getTodayHours, it ignores every 24-hour flag.
    fun getTodaySecondHours(): String?{
      val calendar = Calendar.getInstance()
      val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
      // These Monday values are only a starting point; the when below covers all seven DAY_OF_WEEK
      // constants, so each day overwrites them.
      var start : String? = mondayStart1
      var end : String? = mondayEnd1
      when (dayOfWeek){
       Calendar.MONDAY ->{
         start = mondayStart1
         end = mondayEnd1
       }
       Calendar.TUESDAY ->{
         start = tuesdayStart1
         end = tuesdayEnd1
       }
       Calendar.WEDNESDAY ->{
         start = wednesdayStart1
         end = wednesdayEnd1
       }
       Calendar.THURSDAY ->{
         start = thursdayStart1
         end = thursdayEnd1
       }
       Calendar.FRIDAY ->{
         start = fridayStart1
         end = fridayEnd1
       }
       Calendar.SATURDAY ->{
         start = saturdayStart1
         end = saturdayEnd1
       }
       Calendar.SUNDAY ->{
         start = sundayStart1
         end = sundayEnd1
       }
     }
      if (start==null || end==null)return null
      return "$start - $end"
    }

  // The open-24 label is returned first when open24Hours is set, then when today's per-day flag is
  // set, before any start or end time is read.
  fun getTodayHours(context: Context) : String{
    if (open24Hours)return context.getString(R.string.home_club_open24)

    var start : String
    var end : String
    val calendar = Calendar.getInstance()
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
   when (dayOfWeek){
     Calendar.MONDAY ->{
       if (monday24Hours)return context.getString(R.string.home_club_open24)
       start = mondayStart
       end = mondayEnd
     }
     Calendar.TUESDAY ->{
       if (tuesday24Hours)return context.getString(R.string.home_club_open24)
       start = tuesdayStart
       end = tuesdayEnd
     }
     Calendar.WEDNESDAY ->{
       if (wednesday24Hours)return context.getString(R.string.home_club_open24)
       start = wednesdayStart
       end = wednesdayEnd
     }
     Calendar.THURSDAY ->{
       if (thursday24Hours)return context.getString(R.string.home_club_open24)
       start = thursdayStart
       end = thursdayEnd
     }
     Calendar.FRIDAY ->{
       if (friday24Hours)return context.getString(R.string.home_club_open24)
       start = fridayStart
       end = fridayEnd
     }
     Calendar.SATURDAY ->{
       if (saturday24Hours)return context.getString(R.string.home_club_open24)
       start = saturdayStart
       end = saturdayEnd
     }
     Calendar.SUNDAY ->{
       if (sunday24Hours)return context.getString(R.string.home_club_open24)
       start = sundayStart
       end = sundayEnd
     }
     else ->{
       // This branch runs only if DAY_OF_WEEK falls outside the seven constants, and it then shows
       // Monday's range.
       start = mondayStart
       end = mondayEnd
     }
   }



    // If both times are non-blank, the result is a range, so "6:00" and "22:00" give "6:00 -
    // 22:00". A blank start gives an empty string whatever end holds. A non-blank start with a
    // blank end, such as "6:00" and "", gives just "6:00".
    return if (start.isNotBlank() && end.isNotBlank()){
      "$start - $end"
    }else if (start.isBlank()){
      ""
    }else
      start
  }

    // Returns the distance in meters between the given location and this organization, as reported
    // by Location.distanceTo.
    fun distanceTo(location : Location):Float{
      // The provider string only labels this temporary Location, and only its latitude and
      // longitude affect the result.
      val thisLocation = Location("api")
      thisLocation.latitude = latitude
      thisLocation.longitude = longitude
      return location.distanceTo(thisLocation)
    }

    // Two organizations are equal when their organizationID matches, even if their name, hours or
    // check-in count differ.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because this compares javaClass rather than using an is-check, an instance of a subclass
        // never equals a plain Organization.
        if (javaClass != other?.javaClass) return false

        other as Organization

        if (organizationID != other.organizationID) return false

        return true
    }

    // Returns the id itself, which keeps hashing consistent with equals.
    override fun hashCode(): Int {
        return organizationID
    }

    companion object {
    /**
     * Both helpers only forward to AppService and add no mapping or caching of their own.
     */
    fun getAllByNetwork(appService: AppService): Observable<List<Organization>> {
      return appService.getOrganizations()
    }
    /**
     * The user id is passed to AppService.getOrganizationsByMember as the named argument
     * appUserId.
     */
    fun getAllByNetworkAndByMember(appService : AppService, appUserId : Int): Observable<List<Organization>>{
      return appService.getOrganizationsByMember(appUserId = appUserId)
    }
  }

}
