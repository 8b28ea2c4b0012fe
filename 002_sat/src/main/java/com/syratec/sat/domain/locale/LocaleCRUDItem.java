/*
 * Holds one available locale (id, language, country) as a CRUD item, copied from a LocaleItem.
 */
package com.syratec.sat.domain.locale;

import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.domain.LocaleItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class LocaleCRUDItem implements CRUDItem<String> {
	private String id;
	private String language;
	private String country;

	@SuppressWarnings("WeakerAccess")
	public LocaleCRUDItem() {
	}

	public LocaleCRUDItem(LocaleItem localeItem) {
		id = localeItem.getId();
		// The source field lang is stored as language.
		language = localeItem.getLang();
		country = localeItem.getCountry();
	}

	/**
	 * No fields need trimming.
	 */
	@Override
    public void trimStringFields() {}
}
