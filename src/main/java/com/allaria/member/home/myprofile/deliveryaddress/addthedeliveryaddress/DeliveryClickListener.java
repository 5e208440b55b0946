/*
 * Handles clicks on the add-address screen. The back button closes the activity. The submit button
 * checks the receiver name, phone, postal code and detail address inputs in that order. The first
 * empty one shows a short toast from its own string resource and stops the check. Only when all
 * four are filled does it post message 1 to the activity's handler, which starts the submission.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.view.View;
import android.widget.Toast;

import com.allaria.member.R;

class DeliveryClickListener
    implements android.view.View.OnClickListener
{

    DeliveryClickListener(AddTheDeliveryAddressActivity addthedeliveryaddressactivity)
    {
        super();
        activity = addthedeliveryaddressactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // Clicks from any view other than these two buttons are ignored.
        default:
            return;

        case R.id.addthedeilveryaddress_submit_button: 
            // Only an exactly empty string fails, so a field holding just spaces passes this
            // check.
            if ("".equals(activity.receiverNameInput.getText().toString()))
            {
                Toast.makeText(activity.appContext, activity.appContext.getString(2131492866), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(activity.receiverPhoneInput.getText().toString()))
            {
                Toast.makeText(activity.appContext, activity.appContext.getString(2131492868), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(activity.postalCodeInput.getText().toString()))
            {
                Toast.makeText(activity.appContext, activity.appContext.getString(2131492871), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(activity.detailAddressInput.getText().toString()))
            {
                Toast.makeText(activity.appContext, activity.appContext.getString(2131492873), Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                // sendEmptyMessage leaves arg1 at 0, so the handler's case 1 passes 0 to
                // SubmitToWeb.
                activity.messageHandler.sendEmptyMessage(1);
                return;
            }

        case R.id.title_bar_back_btn: 
            activity.finish();
            break;
        }
    }

    final AddTheDeliveryAddressActivity activity;
}
