/*
 * Click listener bound to one page position. On click it passes the view and that fixed position
 * to the indicator's onItemClickCallback, and it does nothing when no callback is set.
 */
package com.draravel.app.view.imageindicator;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final ImageIndicatorView indicator;
    private int position = 0;

    public ItemClickListener(ImageIndicatorView imageIndicatorView,int position)
    {
        super();
        this.indicator = imageIndicatorView;
        this.position = position;

    }

	@Override
	public void onClick(View v) 
	{
		if(null!=indicator.onItemClickCallback)
		{
			indicator.onItemClickCallback.OnItemClick(v, position);
		}
	}

}
