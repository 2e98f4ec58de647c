/*
 * Callback contract for reacting to a tap on a banner image view.
 */
package com.talrafen.estore.banner.listeners;

import android.view.View;

public interface BannerClickListener {

    void onBannerImageClick(View view);
}
