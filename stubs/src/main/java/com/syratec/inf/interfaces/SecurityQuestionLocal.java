// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SecurityQuestion entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SecurityQuestionLocal extends EJBLocalObject {

    Long getId();

    String getName();

    SecurityQuestionValue getSecurityQuestionValue();
}
