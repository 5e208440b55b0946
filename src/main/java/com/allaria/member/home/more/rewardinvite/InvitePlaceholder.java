/*
 * Declares an empty package-private class with no members.
 */
package com.allaria.member.home.more.rewardinvite;

class InvitePlaceholder {

}
