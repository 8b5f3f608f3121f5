/*
 * Pairs one family member with a reassignable list of schedule items that starts empty.
 */
package com.selsalix.motionvibe.api.model

data class MemberSchedule(
    val familyMember: FamilyMember,
    var scheduleItems: List<ScheduleItem> = emptyList()
)
