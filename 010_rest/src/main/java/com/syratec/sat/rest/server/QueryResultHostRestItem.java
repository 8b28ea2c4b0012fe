/*
 * Concrete host query result type, built by passing an existing generic result to the superclass.
 */
package com.syratec.sat.rest.server;

import com.syratec.sat.rest.query.QueryResultItem;

public class QueryResultHostRestItem extends QueryResultItem<HostRestItem> {

    public QueryResultHostRestItem(QueryResultItem<HostRestItem> restItem) {
        super(restItem);
    }
}
