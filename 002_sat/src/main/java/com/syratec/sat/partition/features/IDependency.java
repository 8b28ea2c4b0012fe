package com.syratec.sat.partition.features;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionPropertiesItem;

/**
 * The corrector repeats passes while any rule reports a change, so a rule must return false once
 * the item already satisfies it.
 */
interface IDependency {
    /**
     * define a way to correct features / parameters, if anything is changed - return true; otherwise - return false.
     * It will be called again if result == true; otherwise - the process is finished
     *
     * @param item is a structure contained both - features and parameters
     *
     * @return whether the item was changed
     *
     * @throws KnownException
     */
    boolean correct(PartitionPropertiesItem item) throws KnownException;
}
