// Stand-in for the platform's infrastructure module (com.syratec.inf): whether a password is blacklisted, by the
// global blacklist (blacklisted_password rows) or the domain's own (DomainBlacklistedPassword of the partition's
// database): EXACT patterns match case-insensitively, REGEXP patterns must match the whole password.
package com.syratec.inf;

import com.syratec.cc.interfaces.DomainBlacklistedPasswordLocal;
import com.syratec.cc.interfaces.DomainBlacklistedPasswordLocalHome;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;

import java.util.function.Supplier;
import java.util.regex.Pattern;

import javax.ejb.FinderException;

public class DomainPasswordBlacklist {

    private final BlacklistedPasswordLocalHome blacklistedPasswordHome;
    private final long domainId;
    private final DomainBlacklistedPasswordLocalHome domainBlacklistedPasswordHome;
    private final Supplier<Transaction> transactionFactory;

    public DomainPasswordBlacklist(BlacklistedPasswordLocalHome blacklistedPasswordHome, long domainId,
            DomainBlacklistedPasswordLocalHome domainBlacklistedPasswordHome, Supplier<Transaction> transactionFactory) {
        this.blacklistedPasswordHome = blacklistedPasswordHome;
        this.domainId = domainId;
        this.domainBlacklistedPasswordHome = domainBlacklistedPasswordHome;
        this.transactionFactory = transactionFactory;
    }

    public boolean isBlacklisted(String password) {
        if (password == null) {
            return false;
        }
        try (Transaction tx = transactionFactory.get()) {
            for (Object row : blacklistedPasswordHome.executeQL("SELECT OBJECT(o) FROM BlacklistedPassword AS o")) {
                BlacklistedPasswordLocal entry = (BlacklistedPasswordLocal) row;
                if (matches(entry.getMatchType(), entry.getPattern(), password)) {
                    return true;
                }
            }
            for (DomainBlacklistedPasswordLocal entry : domainBlacklistedPasswordHome.findByDomainId(domainId)) {
                if (matches(entry.getMatchType(), entry.getPattern(), password)) {
                    return true;
                }
            }
            tx.commit();
            return false;
        } catch (FinderException e) {
            throw new IllegalStateException("Can't read the password blacklist", e);
        }
    }

    private static boolean matches(BlacklistedPasswordMatchType type, String pattern, String password) {
        switch (type) {
            case EXACT:
                return pattern.equalsIgnoreCase(password);
            case REGEXP:
                return Pattern.compile(pattern).matcher(password).matches();
            default:
                return false;
        }
    }
}
