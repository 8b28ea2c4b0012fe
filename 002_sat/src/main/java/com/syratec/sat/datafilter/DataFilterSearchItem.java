/*
 * A search result row built from a DataFilterLocal by the package-private constructor, which the
 * searcher uses as its mapper. Creator and modifier become NamedLongIdValue pairs and fall back to
 * the user name stored on the filter when the linked user yields no name.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@Getter
@Setter
@ToString
@AutoCoverage
public class DataFilterSearchItem implements IdObject<Long>, Serializable {

    private Long id;
    private String name;
    private String entityName;
    private NamedLongIdValue createdBy;
    /**
     * createdAt is a primitive long and cannot be null, while modifiedAt is a Long and may be.
     */
    private long createdAt;
    private NamedLongIdValue modifiedBy;
    private Long modifiedAt;

    DataFilterSearchItem(DataFilterLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        // entityName is taken from the entity's ejbName.
        this.entityName = local.getEjbName();
        this.createdBy = toUser(local.getCreatedByUser(), local.getCreatedByUserName());
        this.createdAt = local.getCreatedAt();
        this.modifiedBy = toUser(local.getModifiedByUser(), local.getModifiedByUserName());
        this.modifiedAt = local.getModifiedAt();
    }

    private static NamedLongIdValue toUser(UserMainLocal user, String userName) {
        NamedLongIdValue result = NamedLongIdValue.create(user);
        // Only a missing name is replaced; an id taken from the user is kept as it is.
        if (result.getName() == null) {
            result.setName(userName);
        }
        return result;
    }

}
