// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Partition entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AccountLocalHome;
import com.syratec.util.JndiUtils;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PartitionLocalHome extends EJBLocalHome, QLExecutor {

    /** the partition row itself, on an existing account */
    PartitionLocal create(String name, ProviderLocal provider, AccountLocal account) throws CreateException;

    /** a partition with its own new account, as the platform's Partition bean creates it */
    default PartitionLocal create(String name, ProviderLocal provider) throws CreateException {
        AccountLocal account = JndiUtils.home(AccountLocalHome.class).create();
        PartitionLocal partition = create(name, provider, account);
        account.setPartition(partition);
        return partition;
    }

    PartitionLocal findByPrimaryKey(Long id) throws FinderException;

    PartitionLocal findById(Long id) throws FinderException;

    PartitionLocal findByName(String name) throws FinderException;
}
