package com.allaria.login.forward;

/**
 * Declares no fields, methods or constructors.
 */
class ForwardPlaceholder {}
