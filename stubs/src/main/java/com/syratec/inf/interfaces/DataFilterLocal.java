// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DataFilter entity (a saved advanced search of a SAT user).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface DataFilterLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    /** the entity (EJB name) the filter searches */
    String getEjbName();

    /** the conditions, as JSON */
    String getFilter();

    void setFilter(String filter);

    String getComments();

    void setComments(String comments);

    /** when (ms) */
    long getCreatedAt();

    UserMainLocal getCreatedByUser();

    String getCreatedByUserName();

    /** when (ms); null: never modified */
    Long getModifiedAt();

    void setModifiedAt(Long modifiedAt);

    UserMainLocal getModifiedByUser();

    void setModifiedByUser(UserMainLocal modifiedByUser);

    String getModifiedByUserName();

    void setModifiedByUserName(String modifiedByUserName);
}
