package com.syratec.sat.searchbuilder;

/**
 * Types of UI controls that will be shown on the page for different types of terminal fields:
 * simple text box, combobox, radiogroup.
 */
public enum TypeTemplate {
    /**
     * SIMPLE is a free text box, used for strings and numbers.
     */
    SIMPLE,
    COMBOBOX,
    RADIOGROUP;
}
