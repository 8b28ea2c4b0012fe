/*
 * Farm entry as the SCC service lists it; SccFarms keeps its id and name as named id objects.
 */
package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An SCC farm.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Farm implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
}
