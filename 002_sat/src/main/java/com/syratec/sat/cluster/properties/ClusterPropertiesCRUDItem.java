/*
 * Mutable form item for one cluster property, published as resource "clusterProperty". It is built
 * either empty for a new record or copied from a ClusterPropertiesLocal, and the handler reads its
 * fields to create or update the stored record. Validation annotations bound the group, name and
 * value text.
 */
package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@FreedomResource("clusterProperty")
@ToString
public class ClusterPropertiesCRUDItem implements CRUDItemLongKey {
    @Getter
    @Setter
    private String entityVersion;

    @Getter
    @Setter
    private Long id;

    /**
     * Group is optional: the length may range from 0 to 250.
     */
    @Getter
    @Setter
    @LengthTrim(min = 0, max = 250, message = "{0} {validator.length}")
    private String group;

    /**
     * Name is required: it must be non-null, contain at least one non-whitespace character, and be
     * 1 to 250 long.
     */
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    /**
     * With DOTALL the dot also matches line breaks, so a multi-line value such as "a\nb" passes
     * the non-blank pattern. The length may reach 65535.
     */
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", flags = java.util.regex.Pattern.DOTALL, message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 65535, message = "{0} {validator.length}")
    private String value;

    @Getter
    @Setter
    private NamedLongIdValue dataCenter;

    @Getter
    @Setter
    private NamedLongIdValue cluster;

    /**
     * Passed together with value to both create and setValue in the handler.
     */
    @Getter
    @Setter
    private boolean encrypted;

    /**
     * Wrappers around null rather than null references, so getCluster().getId() and
     * getDataCenter().getId() can be called on a new item.
     */
    public ClusterPropertiesCRUDItem() {
        dataCenter = NamedLongIdValue.create(null);
        cluster = NamedLongIdValue.create(null);
    }

    /**
     * Copies every field, including the entity version, from the stored record.
     */
    public ClusterPropertiesCRUDItem(ClusterPropertiesLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.group = local.getGroup();
        this.name = local.getName();
        this.value = local.getValue();
        this.encrypted = local.getEncrypted();
        this.dataCenter = NamedLongIdValue.create(local.getDataCenter());
        this.cluster = NamedLongIdValue.create(local.getCluster());
    }

    /**
     * Only the three text fields are trimmed; the cluster and data center references are left as
     * they are.
     */
    @Override
    public void trimStringFields() {
        group = StrUtils.nullTrimStr(group);
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }
}
