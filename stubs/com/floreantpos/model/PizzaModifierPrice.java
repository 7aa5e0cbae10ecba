/*
 * Stand-in for the POS host (not part of this project): one price of the host's pizza modifier, equal to another of the same size and price,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.Objects;

import javax.persistence.Embeddable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Embeddable
@JsonIgnoreProperties(ignoreUnknown = true)
public class PizzaModifierPrice {
	private String sizeId;
	private Double price;

	public String getSizeId() {
		return sizeId;
	}

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof PizzaModifierPrice)) {
			return false;
		}
		PizzaModifierPrice other = (PizzaModifierPrice) object;
		return Objects.equals(sizeId, other.sizeId) && Objects.equals(price, other.price);
	}

	@Override
	public int hashCode() {
		return Objects.hash(sizeId, price);
	}
}
