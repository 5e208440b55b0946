/*
 * Declares a package-private class with no fields or methods.
 */
package com.allaria.member.home.myprofile.myrecommendation;

class EmptyPlaceholder {
}
