/*
 * Pairs a nullable list of schedule result items with nullable banner text.
 */
package com.selsalix.motionvibe.api.model

data class RemoteScheduleList(val ScheduleResultList: List<ScheduleResultItem>?,
                         val BannerText:String?)
