/*
 * Holds the four views of one detal_state_item row, cached in the row's tag.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.widget.Button;
import android.widget.TextView;

/**
 * holder
 * 
 */
public class DetalStateViewHolder {
	public TextView moneyText;
	public TextView profitText;
	public TextView timeText;
	public Button buyButton;
}
