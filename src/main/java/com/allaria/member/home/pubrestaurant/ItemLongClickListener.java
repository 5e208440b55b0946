/*
 * Opens the delete or blacklist menu on a long press by passing the row position to
 * showItemDialog.
 */
package com.allaria.member.home.pubrestaurant;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PubRestaurantActivity activity;

	ItemLongClickListener(PubRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.showItemDialog(position);
		// Returning true consumes the long press.
		return true;
	}

}
