/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allaria.login.loginauthentication;

class EmptyHelper {

}
