/*
 * Caches the two row TextViews that DynamicAdapter stores in each row's tag.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import android.widget.TextView;

public class DynamicViewHolder {
	TextView timeView;
	TextView egdView;
}
