/*
 * An empty class with no fields or methods.
 */
package com.allaria.member.home.larbor.rewardtaskad;

class RewardTaskAdPlaceholder {
}
