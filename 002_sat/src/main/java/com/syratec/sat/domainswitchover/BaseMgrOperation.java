/*
 * Abstract MgrOperation base that stores the DomainAction it belongs to and answers hasReply from
 * that action's flag. Final methods stop subclasses from overriding either, or toString.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.util.FieldAppender;

abstract class BaseMgrOperation implements MgrOperation {

    private final DomainAction domainAction;

    public BaseMgrOperation(DomainAction domainAction) {
        this.domainAction = domainAction;
    }

    @Override
    public final DomainAction getDomainAction() {
        return domainAction;
    }

    @Override
    public final boolean hasReply() {
        // For example, an operation bound to MGR_CANCEL reports true and one bound to MGR_CLEAR
        // reports false.
        return domainAction.getHasReply();
    }

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }

}
