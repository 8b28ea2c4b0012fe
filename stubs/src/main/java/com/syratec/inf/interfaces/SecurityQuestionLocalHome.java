// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the SecurityQuestion entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SecurityQuestionLocalHome extends EJBLocalHome {

    SecurityQuestionLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<SecurityQuestionLocal> findAll() throws FinderException;
}
