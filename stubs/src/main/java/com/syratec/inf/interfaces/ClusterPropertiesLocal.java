// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the ClusterProperties entity (a property of a cluster, optionally per data center; encrypted values are kept encrypted in internal_value).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface ClusterPropertiesLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    ClusterLocal getCluster();

    void setCluster(ClusterLocal cluster);

    /** null: for every data center */
    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    String getGroup();

    void setGroup(String group);

    String getName();

    void setName(String name);

    boolean getEncrypted();

    void setEncrypted(boolean encrypted);

    /** the stored value: encrypted when getEncrypted() */
    String getInternalValue();

    void setInternalValue(String internalValue);

    /** the value in clear */
    default String getValue() {
        return PropertyValues.decode(getInternalValue(), getEncrypted());
    }

    default void setValue(String value, boolean encrypted) {
        setEncrypted(encrypted);
        setInternalValue(PropertyValues.encode(value, encrypted));
    }
}
