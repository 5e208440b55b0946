/*
 * Declares an empty package-private class with no members.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

class SellOrdersPlaceholder {
}
