/*
 * Creates a LoginService with no arguments, unlike AppServiceFactory.
 */
package com.selsalix.motionvibe.api

interface LoginServiceFactory {
    fun createLoginService(): LoginService
}
