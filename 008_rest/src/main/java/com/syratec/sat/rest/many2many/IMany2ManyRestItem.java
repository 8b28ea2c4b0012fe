/*
 * REST item for a relation, adding both side keys as strings to the inherited item members.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.sat.rest.IRestItem;

public interface IMany2ManyRestItem extends IRestItem {

    String ID1_FIELD_NAME = "id1";
    String ID2_FIELD_NAME = "id2";

    String getId1();

    void setId1(String id1);

    String getId2();

    void setId2(String id2);
}
