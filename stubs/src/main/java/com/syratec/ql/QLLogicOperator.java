// Stand-in for the platform's EJB-QL library (com.syratec.ql): how conditions are joined.
package com.syratec.ql;

public enum QLLogicOperator {
    AND,
    OR
}
