/*
 * Contract for fetching image bytes from a URL template and a screen size.
 */
package com.belrotro.vgs.client.core.promotion;

public interface PromotionIconDownloader {
    byte[] getPicture(String urlTemplate, int screenSize);
}
