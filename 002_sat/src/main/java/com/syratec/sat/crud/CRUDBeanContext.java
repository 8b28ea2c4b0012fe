/*
 * Gives each thread its own set of modified item keys, which handler code fills during
 * CRUDBean.save; save clears the set before and after it reads it.
 */
package com.syratec.sat.crud;

import java.util.HashSet;
import java.util.Set;

public final class CRUDBeanContext {
    
    private static ThreadLocal<Set> modifiedItems = new ThreadLocal<Set>() {
        @Override
        protected Set initialValue() {
            return new HashSet<>();
        }
    };    
    
    public static <T> Set<T> getModifiedItems() {
        return modifiedItems.get();
    }
    
    private CRUDBeanContext() {}
    
}
