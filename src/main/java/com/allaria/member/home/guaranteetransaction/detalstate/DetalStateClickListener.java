/*
 * Handles title-bar clicks for the order list: the back button finishes the activity, and any
 * other view is ignored.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.view.View;

import com.allaria.member.R;

class DetalStateClickListener implements View.OnClickListener{

	final Detal_StateActivity owner;
	DetalStateClickListener(Detal_StateActivity context) {
		owner=context;
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                owner.finish();
                break;

		}		
	}

}
