/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.allaria.member.login.register;

class RegisterStub {
}
