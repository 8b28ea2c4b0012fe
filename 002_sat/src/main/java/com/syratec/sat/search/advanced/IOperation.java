/*
 * Contract for a search operation: its display name, building a query condition from field path,
 * value and type, and validating a value.
 */
package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLCondition;
import com.syratec.sat.searchbuilder.TerminalFieldType;

public interface IOperation {
    String getName();
    QLCondition createQLCondition(String qlValue, String value, TerminalFieldType type) throws KnownException;
    void validate(String value, TerminalFieldType type) throws KnownException;
}
