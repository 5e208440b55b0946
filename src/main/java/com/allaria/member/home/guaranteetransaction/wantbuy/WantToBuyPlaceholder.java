/*
 * Declares an empty package-private class.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

class WantToBuyPlaceholder {

}
