/*
 * For every message it handles, calls the indicator view's refreshView on this handler's thread
 * and ignores the message's what and arguments; PageChangeListener posts one such message per page
 * selection.
 */
package com.draravel.app.view.imageindicator;

import android.os.Handler;
import android.os.Message;

class IndicatorRefreshHandler extends Handler
{
    private ImageIndicatorView indicator;

    public IndicatorRefreshHandler(ImageIndicatorView imageIndicatorView)
    {
        this.indicator = imageIndicatorView;
    }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (null != indicator) {
                indicator.refreshView();
            }

        }
}
