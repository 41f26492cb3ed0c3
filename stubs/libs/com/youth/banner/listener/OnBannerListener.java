/*
 * Stand-in for youth Banner's click listener (com.youth.banner.listener), not served: written from
 * the app's caller. Banner reports the index of the tapped image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
