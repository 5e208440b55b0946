/*
 * Holds the views of one address row, looked up once when DeliveryAddressAdapter inflates the row
 * and then kept in the row view's tag.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddressViewHolder {
    public TextView addressView;
    public Button defaultButton;
    public ImageButton deleteButton;
    public LinearLayout layout;
    public TextView nameView;
    public TextView phoneView;
}
