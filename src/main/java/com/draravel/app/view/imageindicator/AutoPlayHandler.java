/*
 * Forwards every message it dispatches, whatever its what value, to the owning controller's onTick
 * after the normal Handler dispatch.
 */
package com.draravel.app.view.imageindicator;

import android.os.Handler;
import android.os.Message;

class AutoPlayHandler extends Handler
{

    private AutoPlayController owner;

    public AutoPlayHandler(AutoPlayController owner)
    {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        if(null != owner) {
            owner.onTick(msg);
        }
    }

}
