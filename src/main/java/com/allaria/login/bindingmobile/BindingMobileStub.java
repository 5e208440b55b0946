/*
 * Declares an empty class whose constructor does nothing.
 */
package com.allaria.login.bindingmobile;

class BindingMobileStub {

	BindingMobileStub() {
	}

}
