/*
 * Describes one column of a search result table: the id and title are fixed, while visibility,
 * sortability, style, width and template folder can change, and it is built with the Lombok
 * builder or all-args constructor.
 */
package com.syratec.sat.search;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
public final class SearchColumn {
    @Getter private final String id;
    @Getter private final String title;
    @Getter @Setter private boolean visible;
    @Getter @Setter private boolean sortable;
    @Getter @Setter private String style;
    @Getter @Setter private String width;
    @Getter @Setter private String path;

    /**
     * With path "cols" and id "name" this gives "cols/name.xhtml"; a null path gives
     * "null/name.xhtml".
     */
    public String getTemplate() {
        return path + "/" + id + ".xhtml";
    }

}
