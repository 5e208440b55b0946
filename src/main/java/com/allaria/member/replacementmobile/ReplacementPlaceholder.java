/*
 * Declares ReplacementPlaceholder, a package-private class with no fields or methods.
 */
package com.allaria.member.replacementmobile;

class ReplacementPlaceholder {

}
