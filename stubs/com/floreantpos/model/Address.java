/*
 * Stand-in for the POS host (not part of this project): the host's Address entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;

@Entity
public class Address extends BaseModel {
}
