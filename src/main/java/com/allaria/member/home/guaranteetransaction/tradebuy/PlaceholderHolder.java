/*
 * An empty class with no fields and no methods.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

class PlaceholderHolder {
}
