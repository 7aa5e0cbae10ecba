/*
 * Stand-in for the POS host (not part of this project): the host's MenuModifier entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;

@Entity
public class MenuModifier extends BaseModel {
	@ElementCollection(fetch = FetchType.EAGER)
	private List<PizzaModifierPrice> pizzaModifierPriceList = new ArrayList<>();

	public List<PizzaModifierPrice> getPizzaModifierPriceList() {
		return pizzaModifierPriceList;
	}

	public void setPizzaModifierPriceList(List<PizzaModifierPrice> pizzaModifierPriceList) {
		this.pizzaModifierPriceList = pizzaModifierPriceList;
	}
}
