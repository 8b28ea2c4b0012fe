/*
 * Contract for REST items that link two keyed sides and expose the link under a single string id.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.sat.rest.IRestItem;

public interface IMany2ManyRestItem<TSide1Key, TSide2Key> extends IRestItem<String> {

    String ID1_FIELD_NAME = "id1";
    String ID2_FIELD_NAME = "id2";

    TSide1Key getId1();

    void setId1(TSide1Key id1);

    TSide2Key getId2();

    void setId2(TSide2Key id2);

}
