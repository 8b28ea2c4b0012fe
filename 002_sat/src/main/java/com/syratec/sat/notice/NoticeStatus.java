/*
 * Three notice states, each with a display label and a limited-editing flag. The flag is true for
 * Expired and Active and false for Future. Each constant calls its matching Visitor method, which
 * lets the searcher turn a status into time conditions without a switch.
 */
package com.syratec.sat.notice;

import com.syratec.inf.interfaces.NamedObject;

public enum NoticeStatus implements NamedObject {

    EXPIRED("Expired", true ) {
        @Override
        public void visit(Visitor visitor) {
            visitor.visitExpired();
        }
    },
    ACTIVE("Active", true ) {
        @Override
        public void visit(Visitor visitor) {
            visitor.visitActive();
        }
    },
    FUTURE("Future", false ) {
        @Override
        public void visit(Visitor visitor) {
            visitor.visitFuture();
        }
    };

    private final String label;
    private final boolean limitedEditing;

    NoticeStatus(String label, boolean limitedEditing) {
        this.label = label;
        this.limitedEditing = limitedEditing;
    }

    @Override
    public String getName() {
        return label;
    }

    public boolean isLimitedEditing() {
        return limitedEditing;
    }

    /**
     * Adding a constant requires a new Visitor method and an implementation of it in every
     * visitor.
     */
    public abstract void visit(Visitor visitor);

    public interface Visitor {
        void visitExpired();

        void visitActive();

        void visitFuture();
    }
}
