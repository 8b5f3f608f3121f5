package com.selsalix.motionvibe

/**
 * Marks hosts and fragments that take part in navigation. It declares nothing to implement.
 */
interface NavigationCallback
