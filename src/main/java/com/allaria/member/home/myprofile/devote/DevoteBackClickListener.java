/*
 * Finishes DevoteActivity when the clicked view has the back button's id; any other view, such as
 * the title bar's right button that shares this listener, is ignored.
 */
package com.allaria.member.home.myprofile.devote;

import android.view.View;

class DevoteBackClickListener
    implements android.view.View.OnClickListener
{

    DevoteBackClickListener(DevoteActivity devoteactivity)
    {
        super();
        activity = devoteactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case 2131362852: 
            activity.finish();
            break;
        }
    }

    final DevoteActivity activity;
}
