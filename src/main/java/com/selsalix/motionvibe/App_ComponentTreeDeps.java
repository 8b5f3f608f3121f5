package com.selsalix.motionvibe;

/**
 * Declares no members, fields or behavior; nothing here holds state.
 */
class App_ComponentTreeDeps {}
