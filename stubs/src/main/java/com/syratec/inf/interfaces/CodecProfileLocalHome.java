// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the CodecProfile entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CodecProfileLocalHome extends EJBLocalHome, QLExecutor {

    CodecProfileLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<CodecProfileLocal> findAll() throws FinderException;
}
