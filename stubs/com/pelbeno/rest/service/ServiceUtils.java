/*
 * Stand-in for the maker's REST library (not part of this project): helpers of the data services.
 */
package com.pelbeno.rest.service;

import com.floreantpos.model.ImageResource;
import com.floreantpos.model.PosTransaction;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;

public class ServiceUtils {

	/** The image's bytes as Base64 text, or null for an image without data. */
	public static byte[] convertImageResourceToByteArray(ImageResource imageResource) {
		byte[] imageData = imageResource.getImageData();
		return imageData == null ? null : Base64.getEncoder().encode(imageData);
	}

	/** Names the transaction's class in its class type, where that is not named yet, so that a device can rebuild it. */
	public static void updatePosTransactionUsingClassType(PosTransaction transaction) {
		if (StringUtils.isBlank(transaction.getClassType())) {
			transaction.setClassType(transaction.getClass().getSimpleName());
		}
	}
}
