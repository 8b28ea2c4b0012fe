/*
 * Binds ReflectionConverter to the Company CRUD and rest item classes; its field checks run on
 * construction.
 */
package com.syratec.sat.rest.company;

import com.syratec.sat.company.CompanyCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CompanyRestItemConverter extends ReflectionConverter<CompanyCRUDItem, CompanyRestItem> {
    public CompanyRestItemConverter() {
        super(CompanyCRUDItem.class, CompanyRestItem.class);
    }
}
