/*
 * Declares no fields or methods and holds no state.
 */
package com.allaria.member.home.pubrestaurant;

class EmptyHolder {
}
