package com.bellemex.constants;

/**
 * Picture captcha reply; imageData is a Base64 image.
 */
public class PicCaptchaResponse extends BaseResponse {

	/**
	 * This is Base64 text, not image bytes, so decode it before building a bitmap.
	 */
	private String imageData;

	public String getImageData() {
		return imageData;
	}
}
