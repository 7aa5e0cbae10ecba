/*
 * Stand-in for the POS host (not part of this project): the host's ImageResource entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Lob;

@Entity
public class ImageResource extends BaseModel {
	@Lob
	private byte[] imageData;

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
