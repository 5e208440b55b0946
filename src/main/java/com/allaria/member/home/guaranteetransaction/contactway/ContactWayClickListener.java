/*
 * Routes clicks for the contact screen. The back button finishes the activity. Submit checks the
 * trimmed fields with checkInput, then either posts message 1 or toasts the returned message.
 */
package com.allaria.member.home.guaranteetransaction.contactway;

import android.view.View;

import com.allaria.member.R;

class ContactWayClickListener implements View.OnClickListener{

	final ContactWayActivity owner;
	ContactWayClickListener(ContactWayActivity context) {
		owner = context;
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                owner.finish();
                break;
            case R.id.contactway_btn_submit:

            	String remark = owner.remarkEdit.getText().toString().trim();
            	String phone = owner.phoneEdit.getText().toString().trim();
            	String input = owner.checkInput(remark, phone);
            	// Message 1 is the activity's MSG_SUBMIT; the handler then shows the dialog and
            	// sends the request.
            	if (input.equals("ok")) {                        ///判断输入
                	owner.handler.sendEmptyMessage(1);
				}else {
					owner.messageHelper.showToast(input);
				}   
            	break;

		}
		
	}

}
