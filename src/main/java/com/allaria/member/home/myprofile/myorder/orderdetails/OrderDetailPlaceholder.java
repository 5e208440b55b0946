/*
 * Declares an empty package-private class with no members.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

class OrderDetailPlaceholder {
	
}
