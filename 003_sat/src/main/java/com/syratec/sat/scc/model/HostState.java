package com.syratec.sat.scc.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A state an SCC host can be in.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HostState implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id and name become one entry of an SccStatesProvider dictionary.
     */
    private String id;
    private String name;
}
