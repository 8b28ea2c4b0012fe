// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TtsLanguage entity.
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TtsLanguageLocalHome extends EJBLocalHome, QLExecutor {

    TtsLanguageLocal create(String name, String code, String description) throws CreateException;

    TtsLanguageLocal findByPrimaryKey(Long id) throws FinderException;

    TtsLanguageLocal findByName(String name) throws FinderException;

    TtsLanguageLocal findByCode(String code) throws FinderException;

    Collection<TtsLanguageLocal> findAll() throws FinderException;
}
