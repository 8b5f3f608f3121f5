/*
 * Builds the web page addresses the app opens, each returned as a plain String from a string
 * template. Most functions put the build-time BuildConfig.NETWORK_ID into the n parameter and the
 * caller's user and organization ids into a and c. Others return fixed addresses, or pick one by
 * Flavor.flavor or by a numeric index. No function keeps state or encodes its arguments, so each
 * value is inserted exactly as passed, and calls can happen in any order.
 */
package com.selsalix.motionvibe

/**
 * Stateless singleton; the functions share only BuildConfig.NETWORK_ID and Flavor.flavor, which
 * are read again on every call.
 */
object Links {
    /**
     * For example, appUserId 34 and favoriteOrganizationID 12 give FindPros.aspx with n set to
     * NETWORK_ID, then msp=1&a=34&c=12.
     */
    fun vibeWithPros(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/FindPros.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}"

    /**
     * Only the user id is sent; unlike viewTiltonRewards, this address carries no network or
     * organization id.
     */
    fun viewMerrittRewards(appUserId: Int) =
        "https://portal.example/MobilePerkvilleMerritt.aspx?a=${appUserId}"

    fun inviteFriendsMerrit(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/MobileGuest.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=$appUserId"

    fun whatsHotMerrit(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/MobilePromotions.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    fun viewCaliforniaFamilyFitnessRewards(appUserId: Int) =
        "https://portal.example/MobilePerkville.aspx?a=$appUserId"

    fun viewTiltonRewards(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/mobileperkvilletilton.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    /**
     * The address is chosen from Flavor.flavor at each call; any flavor not listed gets the shared
     * contact form on the clubs subdomain.
     */
    fun contactMemberService(): String {
        return when (Flavor.flavor) {
            Flavor.americanfamilyfitness -> "https://form.jotform.com/Riverfit/contact-us"
            Flavor.onelifegoogle -> "https://portal.example/shcontactforms.aspx?f=onelifecontactmemberservices"
            else -> "https://clubs.portal.example/SHContactForms.aspx?f=contactmemberservices"
        }
    }

    /**
     * sessionID is inserted as-is, so it must already be safe for a query string; a value holding
     * & or # would change the parameters the page receives.
     */
    fun moreOptions(sessionID: String) =
        "https://portal.example/SportAndHealthMenu.aspx?s=$sessionID"

    fun findMoreLocations(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/MobileClubInfo.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}&locations=1"

    fun sendFeedback(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/SendFeedback.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    fun timeline(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/mobiletimeline.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}"

    fun achievement(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/ProfileMobile.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}"

    fun account(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/MobileAccountOnelife.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}&reservations=1"

    fun accountReservations(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/MobileAccount.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&c=${favoriteOrganizationID}&reservations=1"

    /**
     * Unlike whatsHot(appUserId), this sends only the network id.
     */
    fun whatsHotNike(): String {
        return "https://portal.example/mobilepromotions.aspx?n=${BuildConfig.NETWORK_ID}"
    }

    /**
     * This overloads the no-argument whatsHot further down, which sends no parameters at all; the
     * argument count alone decides which one is called.
     */
    fun whatsHot(appUserId: Int): String{
        return "https://portal.example/MobilePromotions.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId"
    }

    fun vibe(): String {
        return "https://portal.example/SocialFeed.aspx?n=${BuildConfig.NETWORK_ID}"
    }

    /**
     * Two flavors get fixed pages that ignore appUserId; only the fallback address uses it.
     */
    fun inviteFriends(appUserId: Int): String {
        return when (Flavor.flavor) {
            Flavor.onelifegoogle -> "https://portal.example/shcontactforms.aspx?f=onelifeinviteafriend"
            Flavor.townplacefitness -> "https://meadow.example/meadow-membership/referral-program"
            else -> "https://portal.example/MobileGuest.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId"
        }
    }

    /**
     * Takes the organization id first and the user id second, the reverse of most builders here,
     * but still writes c before a; named arguments keep callers from swapping them.
     */
    fun challenges(favoriteOrganizationID: Int, appUserId: Int): String {
        return "https://portal.example/MobileMissions.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"
    }

    /**
     * endpoint becomes the page name in the path before ".aspx", so it must not carry that suffix
     * or any query characters.
     */
    fun department(
        departmentID: Int,
        favoriteOrgID: Int,
        appUserId: Int,
        endpoint: String = "mobileclasses",
        networkCategoryID: Int? = null,
        networkScheduleID: Int? = null,
    ): String {
        var url = "https://portal.example/${endpoint}.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&d=${departmentID}&c=${favoriteOrgID}"
        // Zero and null both mean no category. For example, department(7, 12, 34) yields
        // mobileclasses.aspx?n=NETWORK_ID&msp=1&a=34&d=7&c=12, and adding networkCategoryID = 9
        // appends &nc=9.
        if (networkCategoryID != 0 && networkCategoryID != null) {
            url += "&nc=$networkCategoryID"
        }
        return url
    }

    /**
     * Maps a menu position from 0 to 8 to a class page. Several positions share d=0 and differ
     * only by nc, and any other index returns an empty string that the caller must handle.
     */
    fun departmentOneLife(index: Int, favoriteOrgID: Int, appUserId: Int): String {
        return when (index) {
            0 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=0"
            1 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=1"
            2 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=0&nc=180"
            3 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=0&nc=181"
            4 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=15"
            5 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=0&nc=168"
            6 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=5"
            7 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=3"
            // Index 8 delegates to tennisRacquetOnelife, so it gets that function's fixed n value
            // rather than NETWORK_ID.
            8 -> tennisRacquetOnelife(favoriteOrgID, appUserId)
            else -> ""
        }
    }

    /**
     * No case handles index 0, so it returns an empty string, like any out-of-range index.
     */
    fun departmentYMCAAustin(index: Int, favoriteOrgID: Int, appUserId: Int): String {
        return when (index) {
            1 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=1"
            2 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=2"
            3 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=3"
            // Index 4 opens an external site and sends none of the ids.
            4 -> "https://studio.example/"
            5 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=5"
            else -> ""
        }
    }

    /**
     * Here d is the index plus one; for example, index 2 gives d=3. Positions 3 and 4 switch to
     * the mobileclassesnew page.
     */
    fun departmentYMCALosAlamos(index: Int, favoriteOrgID: Int, appUserId: Int): String {
        return when (index) {
            0 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=1"
            1 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=2"
            2 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=3"
            3 -> "https://portal.example/mobileclassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=4"
            4 -> "https://portal.example/mobileclassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}&d=5"
            else -> ""
        }
    }

    /**
     * The department is always d=5, whatever the caller passes.
     */
    fun tennisRacquet(favoriteOrgID: Int, appUserId: Int): String {
        return "https://portal.example/MobileRacquetSportsSH.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&d=5&c=${favoriteOrgID}"
    }

    fun tennisRacquetOnelife(favoriteOrgID: Int, appUserId: Int): String {
        // Same page as tennisRacquet, but n is fixed in the string instead of read from
        // BuildConfig.NETWORK_ID, so changing the build's network id does not change this address.
        return "https://portal.example/MobileRacquetSportsSH.aspx?n=89&msp=1&a=${appUserId}&d=5&c=${favoriteOrgID}"
    }

    /**
     * Parameters come in the order department, user, organization. Ids 2, 4 and 5 open dedicated
     * pages with ismobile=1; every other id, including 0 and negatives, gets the generic classes
     * page with d set to that id.
     */
    fun departmentOntario(departmentID: Int, appUserId: Int, favoriteOrgID: Int): String {
        return when (departmentID) {
            2 -> "https://portal.example/ProgramsSH.aspx?n=${BuildConfig.NETWORK_ID}&&a=$appUserId&c=$favoriteOrgID&ismobile=1"
            4 -> "https://portal.example/MobileTennisOntario.aspx?n=${BuildConfig.NETWORK_ID}&a=${appUserId}&c=$favoriteOrgID&ismobile=1"
            5 -> "https://portal.example/MobileSquashOntario.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId&c=$favoriteOrgID&ismobile=1"
            else -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=${appUserId}&d=${departmentID}&c=${favoriteOrgID}"
        }
    }

    /**
     * Sends only the network and user ids, with no organization or department.
     */
    fun programSsh(appUserId: Int): String {
        return "https://portal.example/programssh.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId"
    }

    /**
     * Same address as programSsh with d=1 added.
     */
    fun programSshD1(appUserId: Int): String {
        return "https://portal.example/programssh.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId&d=1"
    }

    /**
     * Returns exactly the same string as accountInfo for the same arguments.
     */
    fun crossRoadLinks(appUserId: Int, favoriteOrgID: Int): String {
        return "https://portal.example/mobileaccount.aspx?page=personal&n=${BuildConfig.NETWORK_ID}&c=${favoriteOrgID}&a=${appUserId}"
    }

    /**
     * The three mobileaccount builders that follow differ only in the page value; like
     * crossRoadLinks, they omit the msp=1 that account and accountReservations send.
     */
    fun billingAndPurchases(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/mobileaccount.aspx?page=billing&n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    fun family(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/mobileaccount.aspx?page=family&n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    fun accountInfo(appUserId: Int, favoriteOrganizationID: Int) =
        "https://portal.example/mobileaccount.aspx?page=personal&n=${BuildConfig.NETWORK_ID}&c=${favoriteOrganizationID}&a=${appUserId}"

    fun referFriendOldColony(): String {
        return "https://www.harbor.example/referral-program"
    }

    /**
     * Carries no query, so the page receives neither the network id nor the user id, unlike the
     * overload above.
     */
    fun whatsHot(): String {
        return "https://portal.example/MobilePromotions.aspx"
    }

    fun whatsHotTownPlace(): String {
        return "https://meadow.example/events"
    }

    fun faq(): String {
        return "https://portal.example/MobileFAQsSH.aspx"
    }

    /**
     * This and the fixed addresses after it take no arguments and depend on neither the flavor nor
     * the build config.
     */
    fun becomeMemberFitnessFormula(): String {
        return "https://stream.portal.example"
    }

    fun nikeSleep(): String {
        return "https://rest.portal.example"
    }

    fun missions(): String {
        return "https://tasks.portal.example"
    }

    fun campRegistration(): String {
        return "https://demo.clubautomation.com"
    }

    fun coppermineCommunity(): String {
        return "https://www.hilltop.example/community/"
    }

    fun bookingRulesMayfair(): String {
        return "https://www.lakeside.example/service-booking-rules/"
    }

    fun mayfairFeedbackSurvey(): String {
        return "https://www.surveymonkey.com/r/lakeside"
    }

    fun purchaseTennisLessons(): String {
        return "https://portal.example/PurchaseTennisSH.aspx"
    }
}
