package com.syratec.sat.dynamicinfo;

import java.util.Map;

/**
 * Listens to the providers of dynamic information for the items a screen shows, and refreshes them.
 *
 * @param <T> item type
 */
public interface IDynamicInfoSubscriber<T> {

    void subscribe(DynamicInfoProvider dynamicInfoProvider);

    void unsunscribe(DynamicInfoProvider dynamicInfoProvider);

    /**
     * Requests fresh information for the items (by id) and refreshes them with what is known.
     */
    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider, Map<Long, T> items);
}
