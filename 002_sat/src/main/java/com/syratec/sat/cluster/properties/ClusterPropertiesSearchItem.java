/*
 * Read-only search result row for a cluster property, copied from a ClusterPropertiesLocal with
 * its cluster and data center wrapped as NamedLongIdValue. Only the id has a setter; the other
 * fields are final, and no encrypted flag or entity version is kept.
 */
package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class ClusterPropertiesSearchItem implements LongIdObject, NamedObject, Serializable {
    @Setter
    @Getter
    private Long id;

    @Getter
    private final String group;

    @Getter
    private final String name;

    @Getter
    private final String value;

    @Getter
    private final NamedLongIdValue dataCenter;

    @Getter
    private final NamedLongIdValue cluster;

    /**
     * Package-private, so rows are built only by code in this package.
     */
    ClusterPropertiesSearchItem(ClusterPropertiesLocal local) {
        id = local.getId();
        group = local.getGroup();
        name = local.getName();
        value = local.getValue();
        cluster = NamedLongIdValue.create(local.getCluster());
        dataCenter = NamedLongIdValue.create(local.getDataCenter());
    }

    @Override
    public String toString() {
        // Text form comes from FieldAppender.objectToString rather than from a hand-written field
        // list.
        return FieldAppender.objectToString(this);
    }
}
