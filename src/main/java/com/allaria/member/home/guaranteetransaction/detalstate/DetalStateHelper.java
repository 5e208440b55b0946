package com.allaria.member.home.guaranteetransaction.detalstate;

import android.app.Activity;

import com.allaria.member.application.CustomToast;

/**
 * Message (toast) helper of Detal_StateActivity, the type its field messageHelper is declared with;
 * the other screens declare that field as CustomToast.
 */
class DetalStateHelper extends CustomToast {

	DetalStateHelper(Activity activity) {
		super(activity);
	}
}
