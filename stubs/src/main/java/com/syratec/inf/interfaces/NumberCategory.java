// Stand-in for the platform's EJB module (zion-ejb-sat): the categories of a phone number (DNIS), rows of number_category by id.
package com.syratec.inf.interfaces;

public enum NumberCategory {
    LOCAL(1L, "Local", 1),
    TOLL_FREE(2L, "Toll Free", 2),
    INTERNATIONAL(3L, "International", 3);

    private final long id;
    private final String name;
    private final int uiOrder;

    NumberCategory(long id, String name, int uiOrder) {
        this.id = id;
        this.name = name;
        this.uiOrder = uiOrder;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUiOrder() {
        return uiOrder;
    }

    /** The category with this id; null when there is none. */
    public static NumberCategory getById(Long id) {
        if (id != null) {
            for (NumberCategory category : values()) {
                if (category.id == id) {
                    return category;
                }
            }
        }
        return null;
    }
}
