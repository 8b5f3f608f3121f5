/*
 * Singleton function object usable wherever a (DepartmentImage) -> Boolean is expected, such as a
 * list filter predicate.
 */
package com.selsalix.motionvibe.ui.adapter

import com.selsalix.motionvibe.api.model.DepartmentImage

internal object ClubMenuDepartment6Filter :
    (DepartmentImage) -> Boolean {
    override fun invoke(it: DepartmentImage): Boolean =
        // keeps only images of department 6
        it.departmentID == 6
}
