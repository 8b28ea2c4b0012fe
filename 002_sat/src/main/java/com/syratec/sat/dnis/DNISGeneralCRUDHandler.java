/*
 * Registers DNISCRUDHandler under the Seam name dnisGeneralCRUDHandler and adds no behaviour.
 */
package com.syratec.sat.dnis;

import org.jboss.seam.annotations.Name;

@Name("dnisGeneralCRUDHandler")
public class DNISGeneralCRUDHandler extends DNISCRUDHandler {

}
