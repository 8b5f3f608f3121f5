/*
 * Supplies fixed lists of DepartmentImage tiles, each made of a label, a drawable resource and a
 * link. Most lists are private vals built once with the object and handed out unchanged through
 * getter functions. The two combined lists are properties whose getters build a new list on each
 * access, placing a leading and a trailing tile around the shared base list. Bracketed tokens in
 * links stay as literal text here.
 */
package com.selsalix.motionvibe

import com.selsalix.motionvibe.api.model.DepartmentImage

object Images {
    /**
     * Seven base tiles that share one link. A \n in a label breaks the text onto two lines. Some
     * drawables repeat: Mind + Body shows the cycle tile and Group Studio shows the zone 4 tile.
     */
    private val fakeImages = listOf(
        DepartmentImage("All Classes",
            R.drawable.all_classes_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Group Studio",
            R.drawable.zone4_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Mind + Body",
            R.drawable.cycle_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Cycle",
            R.drawable.cycle_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Zone 4",
            R.drawable.zone4_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Aquatics",
            R.drawable.aquatics_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"),
        DepartmentImage("Personal\nTraining",
            R.drawable.personal_training_tile,
            "https://booking.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0")
    )

    /**
     * The link spells its tokens as [NETWORK_ID], [appUserId] and [favoriteOrganizationID], so any
     * code that replaces tokens must match this spelling as well as the other lists' spelling.
     */
    private val ourFitnessPros =
        listOf(
        DepartmentImage("Our Fitness Pros",
            R.drawable.fitness_pros_tile,
            "https://booking.example/FindPros.aspx?n=[NETWORK_ID]&msp=1&a=[appUserId]&c=[favoriteOrganizationID]")
    )

    /**
     * Both links fix n=879 in the query and keep only the [AppUserID] token, and the second link
     * adds d=1.
     */
    private val fitnessFormulaTileForTesting = listOf(
        DepartmentImage("Book Services",
            R.drawable.fcc_testing_tile_1,
            "http://booking.example/programssh.aspx?n=879&a=[AppUserID]"),
        DepartmentImage("Group Fitness",
            R.drawable.fcc_testing_tile_2,
            "http://booking.example/programssh.aspx?n=879&a=[AppUserID]&d=1")
    )

    /**
     * None of these five tiles carries a link, and the trailing comma after the last entry is
     * legal Kotlin.
     */
    private val ymcaAustinImages = listOf(
        DepartmentImage("Club Online: Virtual Fitness",
            R.drawable.y_austin_tile_virtual,
            ""),
        DepartmentImage("Group Fitness",
            R.drawable.y_austin_tile_groupfitness,
            ""),
        DepartmentImage("Recreational Swim",
            R.drawable.y_austin_tile_lapswim,
            ""),
        DepartmentImage("Gymnasium",
            R.drawable.y_austin_tile_gymnasium,
            ""),
        DepartmentImage("Hot tub/Sauna",
            R.drawable.y_austin_tile_sauna,
            ""),

    )

    /**
     * Reuses the same five drawables as the Austin list and changes only the first label.
     */
    private val ymcaLosAlamosImages = listOf(
        DepartmentImage("Club live",
            R.drawable.y_austin_tile_virtual,
            ""),
        DepartmentImage("Group Fitness",
            R.drawable.y_austin_tile_groupfitness,
            ""),
        DepartmentImage("Recreational Swim",
            R.drawable.y_austin_tile_lapswim,
            ""),
        DepartmentImage("Gymnasium",
            R.drawable.y_austin_tile_gymnasium,
            ""),
        DepartmentImage("Hot tub/Sauna",
            R.drawable.y_austin_tile_sauna,
            ""),

        )

    /**
     * The first two tiles share the group fitness drawable and differ only in label.
     */
    private val ymcaFoothillsImages: List<DepartmentImage> = listOf(
        DepartmentImage("GROUP FITNESS",
            R.drawable.ymcaofthefoothills_tile_groupfitness,
            ""),
        DepartmentImage("SGT / PILATES REFORMER\n(FEE BASED)",
            R.drawable.ymcaofthefoothills_tile_groupfitness,
            ""),
        DepartmentImage("AQUATICS",
            R.drawable.ymcaofthefoothills_tile_aquatics,
            ""),
        DepartmentImage("VIRTUAL STREAMING",
            R.drawable.ymcaofthefoothills_tile_virtual,
            ""),

        )

    /**
     * Built anew on every read: a partner app-store tile, then the seven base tiles, then a tennis
     * tile, nine in all. Its tennis link fixes n=89, while sportsHealthFakeImages keeps the
     * [NetworkID] token there.
     */
    val oneLifeFakeImages get() =
        listOf(
            DepartmentImage("Partner\nApp",
                R.drawable.onelife_anywhere_tile,
                "https://play.google.com/store/apps/details?id=com.example.partner"))+
            fakeImages + listOf(
            DepartmentImage("Tennis &\nRacquet",
                R.drawable.tennis_racquet_tile,
                "https://booking.example/MobileRacquetSportsSH.aspx?n=89&msp=1&a=[AppUserID]&d=5&c=[FavoriteOrganizationID]")
            )




    /**
     * Has the same nine-tile layout as oneLifeFakeImages and differs only in the network value of
     * the tennis link.
     */
    val sportsHealthFakeImages get() =
        listOf(
            DepartmentImage("Partner\nApp",
                R.drawable.onelife_anywhere_tile,
                "https://play.google.com/store/apps/details?id=com.example.partner"))+
            fakeImages + listOf(
            DepartmentImage("Tennis &\nRacquet",
                R.drawable.tennis_racquet_tile,
                "https://booking.example/MobileRacquetSportsSH.aspx?n=[NetworkID]&msp=1&a=[AppUserID]&d=5&c=[FavoriteOrganizationID]")
        )


    /**
     * Each of these getters returns the same list instance on every call, unlike the two combined
     * properties above.
     */
    fun getFakeImages() = fakeImages

    fun getOurFitnessPros() = ourFitnessPros

    fun getFitnessFormulaTileForTesting() = fitnessFormulaTileForTesting

    fun getYmcaAustinImages() = ymcaAustinImages

    fun getYmcaLosAlamosImages() = ymcaLosAlamosImages

    fun getYmcaFoothillsImages() = ymcaFoothillsImages
}
