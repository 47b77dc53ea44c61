/*
 * Callback that receives a banner lookup's outcome and, on success, the image URL, link and title.
 */
package com.lemon.dsexport.Interface;

public interface BannerDetailPopup {
    void onBannerResult(boolean success, String imageUrl, String imageLink, String imageTitle);
}
