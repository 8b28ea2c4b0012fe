/*
 * Per-request set of list indexes of WsLimitItem rows, filled by addKey and read through
 * getAjaxKeys.
 */
package com.syratec.sat.domain;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("wsLimitAjaxKeys")
@Scope(ScopeType.EVENT)
@AutoCreate
public class WsLimitAjaxKeys {

    private final Set<Integer> ajaxKeys = new HashSet<>();

    public void addKey(WsLimitItem item, List<WsLimitItem> allItems) {
        // WsLimitItem does not override equals, so indexOf matches by reference; an item that is
        // not in the list adds -1.
        addKey(allItems.indexOf(item));
    }

    public void addKey(int index) {
        ajaxKeys.add(index);
    }

    public Set<Integer> getAjaxKeys() {
        return ajaxKeys;
    }
}
