/*
 * Declares an empty package-private class with no members.
 */
package com.allaria.member.home.guaranteetransaction.contactway;

 class UnusedHolder {
}
