/*
 * Describes a department either parsed by Gson from the API or built locally around a drawable
 * resource id and a link. The secondary constructor fills every other field with fixed values, and
 * the companion's getAll hands back the service's Observable unchanged, with no caching or
 * mapping.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable

class DepartmentImage(
        @SerializedName("DepartmentID")
        val departmentID: Int?,
        @SerializedName("DepartmentName")
        val departmentName: String?,
        @SerializedName("DepartmentDescription")
        val departmentDescription: String?,
        @SerializedName("DirectorName")
        val directorName: String?,
        @SerializedName("DirectorEmail")
        val directorEmail: String?,
        @SerializedName("ImageURL")
        val imageURL: String?,

        val imageDrawable: Int?,

        @SerializedName("DepartmentLink")
        val departmentLink: String?,
        @SerializedName("NetworkCategoryID")
        val networkCategoryID: Int?,
        @SerializedName("NetworkScheduleID")
        val networkScheduleID: Int?,
        @SerializedName("UpdatedBy")
        val UpdatedBy: Int,
        @SerializedName("UpdatedDate")
        val UpdatedDate: String?,
        @SerializedName("CreatedBy")
        val CreatedBy: Int,
        @SerializedName("CreatedDate")
        val CreatedDate: String?,
        @SerializedName("Deleted")
        val Deleted: Int
) {
        /**
         * A local entry has no department id, description, director, image URL or network ids,
         * which are all null; UpdatedBy and CreatedBy are 1 and Deleted is 0.
         */
        constructor(departmentName: String,
                    imageDrawable: Int,
                    departmentLink: String) :
                this(null,departmentName,
                        null,null,
                        null,null,imageDrawable,departmentLink,null,
                        null,1,null,1,null,0)

        companion object {
                // The list is only fetched when the caller subscribes to the returned Observable.
                fun getAll(appService: AppService): Observable<List<DepartmentImage>>{
                        return appService.getDepartmentImages()
                }
        }
}
