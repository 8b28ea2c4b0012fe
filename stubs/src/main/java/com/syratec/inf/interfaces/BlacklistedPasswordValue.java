// Stand-in for the platform's EJB module (zion-ejb-sat): value object of the BlacklistedPassword entity.
package com.syratec.inf.interfaces;

import java.io.Serializable;

public class BlacklistedPasswordValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String pattern;
    /** a BlacklistedPasswordMatchType id */
    private byte matchTypeId;

    public BlacklistedPasswordValue() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public byte getMatchTypeId() {
        return matchTypeId;
    }

    public void setMatchTypeId(byte matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    @Override
    public String toString() {
        return "BlacklistedPasswordValue(" + "id=" + id + ", " + "pattern=" + pattern + ", " + "matchTypeId=" + matchTypeId + ")";
    }
}
