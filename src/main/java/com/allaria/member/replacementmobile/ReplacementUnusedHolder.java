/*
 * Declares ReplacementUnusedHolder, a package-private class with no fields or methods.
 */
package com.allaria.member.replacementmobile;

class ReplacementUnusedHolder {
}
