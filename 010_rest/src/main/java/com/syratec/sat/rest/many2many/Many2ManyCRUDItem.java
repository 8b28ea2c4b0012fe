/*
 * Plain data holder for one relation on the CRUD side: the joined string id plus the two side
 * keys. Its trimStringFields leaves every field unchanged.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
class Many2ManyCRUDItem<TSide1Key, TSide2Key> implements CRUDItem<String> {

    private String id;
    private TSide1Key id1;
    private TSide2Key id2;

    @Override
    public void trimStringFields() {
    }

}
