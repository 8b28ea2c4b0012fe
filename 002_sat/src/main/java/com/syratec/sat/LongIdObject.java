/*
 * Fixes the IdObject id type to Long for objects with numeric ids.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;

public interface LongIdObject extends IdObject<Long>{

    Long getId();
    void setId(Long id);
    
}
