/*
 * Read-only pair of an adapter name and its status text, with Lombok getters.
 */
package com.syratec.sat.rest.domain.verint;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class VerintStatusRestItem {
    private final String adapter;
    private final String status;
}
