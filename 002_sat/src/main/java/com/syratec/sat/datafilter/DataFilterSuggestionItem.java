/*
 * An immutable suggestion entry carrying a data filter's id, name and comments. Lombok makes the
 * fields private and final and adds getters and toString.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.sat.AutoCoverage;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@Getter
@ToString
@AutoCoverage
public class DataFilterSuggestionItem {
    private final long id;
    private final String name;
    private final String comments;

    /**
     * The package-private no-argument constructor gives id 0 and a null name and comments.
     */
    DataFilterSuggestionItem() {
        this.id = 0;
        this.name = null;
        this.comments = null;
    }

    public DataFilterSuggestionItem(DataFilterLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.comments = local.getComments();
    }
}
