/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.allaria.member.home.larbor.rewardtaskread;

class RewardTaskReadPlaceholder
{
	 

}
