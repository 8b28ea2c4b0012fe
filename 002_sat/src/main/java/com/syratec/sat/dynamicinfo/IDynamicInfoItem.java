package com.syratec.sat.dynamicinfo;

/**
 * An item shown with information that changes while it is shown (states, statistics) and is refreshed
 * from the providers of that information.
 */
public interface IDynamicInfoItem {

    /**
     * Refreshes the item from the providers; an item whose information no longer changes (e.g. a finished
     * migration) has nothing to refresh.
     */
    default void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
    }
}
