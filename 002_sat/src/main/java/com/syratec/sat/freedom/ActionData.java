/*
 * Pairs a handler with the item ids it acts on; only actionResult has a setter.
 */
package com.syratec.sat.freedom;

import java.util.Collection;

import lombok.Data;

@Data
public class ActionData<TLocal> {

    private final FreedomActionHandler<TLocal> actionHandler;
    private final Collection<Long> itemsIds;

    private ActionResult actionResult;

}
