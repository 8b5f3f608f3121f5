package com.selsalix.motionvibe.api.model

/**
 * The service's generic reply row. The property names are the JSON keys.
 */
class IdValueResponse(val ID: String, val Value: String)
