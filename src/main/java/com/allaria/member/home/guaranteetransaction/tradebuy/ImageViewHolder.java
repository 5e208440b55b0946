/*
 * Holds one grid cell's thumbnail and delete views; TradeBuyImageAdapter stores it as that cell's
 * tag.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.widget.ImageView;

final class ImageViewHolder {

    final TradeBuyImageAdapter adapter;

    ImageViewHolder(TradeBuyImageAdapter apt) {
        adapter = apt;
    }

    ImageView thumbView;
    ImageView deleteView;
}
