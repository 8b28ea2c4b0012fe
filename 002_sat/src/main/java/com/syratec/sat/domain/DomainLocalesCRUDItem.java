/*
 * Carries a domain id and its ordered locale list between DomainLocalesCRUDHandler and the UI; it
 * has no string fields, so trimming does nothing.
 */
package com.syratec.sat.domain;

import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@AllArgsConstructor
public class DomainLocalesCRUDItem implements CRUDItem<Long> {

    private Long id;

    private List<LocaleItem> locales = new ArrayList<>();

    @Override
    public void trimStringFields() {

    }
}
