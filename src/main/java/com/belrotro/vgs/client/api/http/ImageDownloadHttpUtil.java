package com.belrotro.vgs.client.api.http;

public interface ImageDownloadHttpUtil {
	/**
	 * Download an image file from the specified url and return
	 * the image as a byte array.
	 */
	byte[] downloadImage(String url);

	/**
	 * Download an image file from the specified url and resize
	 * it to the specified dimension.
	 */
	byte[] downloadImage(String url, int width, int height);
}
