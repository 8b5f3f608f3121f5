/*
 * Lists the build flavors the app can be compiled as, and lets code ask which one is running. The
 * companion matches the BuildConfig.FLAVOR string against the constant names through valueOf,
 * which is case-sensitive and returns the constant or throws. On a throw the failure is printed
 * and treated as null, so callers must handle an unknown flavor.
 */
package com.selsalix.motionvibe

/**
 * Each constant name must equal a flavor string exactly, including case, or the lookup below
 * fails.
 */
enum class Flavor {
    onelifegoogle,
    shgoogle,
    wellbridgestlouis,
    wellbridgeathleticclub,
    dynamicdimensions,
    tilton,
    merritgoogle,
    nikegoogle,
    ontario,
    mayfair,
    mossa,
    harbourislandathleticclub,
    marylandathleticclub,
    goldsrd,
    californiafamilyfitness,
    coloradoathleticclub,
    belairathleticclub,
    americanfamilyfitness,
    catalystfitness,
    townplacefitness,
    healthtrax,
    wac,
    ymcaaustin,
    ymcahonolulu,
    villasport,
    ymcacincinnati,
    transformationsfitness,
    ymcaoldcolony,
    ymcafoothills,
    ymcamarshall,
    ymcakeenefamily,
    ymcainlandnw,
    kohlsfitness,
    fitnessedge,
    focusonfitness,
    newmilford,
    jccweinstein,
    rockcreek,
    ironboundgym,
    jccns,
    ymcakalamazoo,
    ymcamontclair,
    ymcaracinefamily,
    ymcaacrc,
    ymcamankatofamily,
    ymcahopkinsville,
    ymcanorthwestern,
    ymcahampshire,
    galterlifecenter,
    goldsmd,
    ymcaglensfalls,
    ymcariverbrook,
    ymcametronorth,
    ymcanorthernrock,
    nasastarport,
    goldsbangor,
    ymcawestportweston,
    newmexicosportswellness,
    wellbridgeacn,
    wellbridgeconcourse,
    ymcawashcounty,
    xtremefitnesssolutions,
    ymcagallatinvalley,
    yvibe,
    cambridgegroup,
    ymcabrbooking,
    fitnessformula,
    ymcamarshalltown,
    ymcacapecod,
    ymcablackhawk,
    ymcalongbeach,
    centeredfitness,
    westlafayette,
    newtowncc,
    justmoveathletic,
    johnreed,
    ymcaboston,
    balancegym,
    ggorange,
    headwaters,
    copperminefitness,
    crossroadfitness,
    ymcalosalamos,
    copperunion,
    p2pfitness,
    ymcamerrimackvalley,
    ymcacentralny,
    ymcatulsa;


    companion object {
        /**
         * Evaluated again on every read, so a flavor with no matching constant prints a stack
         * trace each time.
         */
        val flavor: Flavor?
            get() {
                return try {
                    Flavor.valueOf(BuildConfig.FLAVOR)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

        /**
         * When the current flavor is null, this compares null to a non-null constant and returns
         * false.
         */
        fun sameAs(flavor: Flavor) = (this.flavor == flavor)

        /**
         * True only for the two constants named here, and false for every other flavor or when no
         * constant matches.
         */
        fun isMainFlavours(): Boolean {
            return (sameAs(onelifegoogle) || sameAs(shgoogle))
        }
    }
}
