// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Notice entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NoticeLocalHome extends EJBLocalHome, QLExecutor {

    NoticeLocal create(String name, long publishTime, long unpublishTime, String text, UserMainLocal user,
                       ProviderLocal provider) throws CreateException;

    NoticeLocal findByPrimaryKey(Long id) throws FinderException;
}
