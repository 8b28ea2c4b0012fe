/*
 * Creates and updates single blacklisted password entries through the entity home. The item's
 * boolean regexp flag is mapped to the REGEXP or EXACT match type, and the pair of match type and
 * pattern must be unique. The pattern must also pass the match type's validator before it is
 * stored. Each create records its match type in the consistency validator, so that a later
 * validate() call can check the per-type limit.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.InvalidBlacklistedPasswordPatternLengthException;
import com.syratec.inf.interfaces.InvalidBlacklistedPasswordPatternSyntaxException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("blackListPasswordCRUDHandler")
@AutoCreate
public class BlacklistedPasswordCRUDHandler
        extends EJBCRUDHandler<BlacklistedPasswordLocalHome, BlacklistedPasswordLocal, BlacklistedPasswordCRUDItem, Long> {

    /**
     * Filled with the rejected pattern when the match type's validator reports a syntax error.
     */
    static String MSG_REGEXP_IS_INVALID = "Regexp pattern \"%s\" is invalid";

    /**
     * Duplicates are looked up by match type id and pattern together. So "abc" may exist once as
     * EXACT and once as REGEXP, but not twice as EXACT.
     */
    private ItemUniquenessValidator<BlacklistedPasswordCRUDItem, Long> uniquinessValidator =
            new ItemUniquenessValidator<>(Entity.BLACKLIST_PASSWORD,
                (home, item) -> home.findByMatchTypeIdAndPattern(
                    getMatchType(item.isRegexp()).getId(), item.getPattern()));

    @In(create = true)
    private BlacklistedPasswordConsistencyValidator blacklistedPasswordConsistencyValidator;

    /**
     * This is the same validator shape the bulk creator uses, and it defaults to
     * BlacklistedPasswordMatchType.validate.
     */
    private BlacklistedPasswordCreator.RegExpValidator regexpValidator = BlacklistedPasswordMatchType::validate;

    public BlacklistedPasswordCRUDHandler() {
        super(Entity.BLACKLIST_PASSWORD, BlacklistedPasswordCRUDItem::new);
    }

    @Override
    public BlacklistedPasswordCRUDItem prepareNewItem() throws KnownException {
        return new BlacklistedPasswordCRUDItem();
    }

    @Override
    protected Long doCreate(BlacklistedPasswordCRUDItem item) throws CreateException, KnownException {
        // The uniqueness and pattern checks run before getLocalHome().create, so a duplicate or an
        // invalid pattern fails before create is called.
        uniquinessValidator.validate(item);

        final BlacklistedPasswordMatchType matchType = getMatchType(item.isRegexp());
        validatePassword(item.getPattern(), matchType);
        final BlacklistedPasswordLocal dbItem = getLocalHome().create(item.getPattern(), matchType);

        // Only the match type is recorded here. The limit itself is compared later, when the
        // consistency validator's validate() runs.
        blacklistedPasswordConsistencyValidator.created(matchType);

        return dbItem.getId();
    }

    @Override
    protected void doUpdate(BlacklistedPasswordLocal dbItem, BlacklistedPasswordCRUDItem item) throws KnownException {
        // The version check comes first, so a stale item fails with an optimistic lock error
        // before uniqueness or pattern checks run.
        OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());
        uniquinessValidator.validate(item);

        final BlacklistedPasswordMatchType matchType = getMatchType(item.isRegexp());
        validatePassword(item.getPattern(), matchType);

        dbItem.setPattern(item.getPattern());
        dbItem.setMatchType(matchType);
    }

    private static BlacklistedPasswordMatchType getMatchType(boolean isRegexp) {
        return isRegexp ? BlacklistedPasswordMatchType.REGEXP : BlacklistedPasswordMatchType.EXACT;
    }

    /**
     * Turns the validator's two exceptions into a KnownException. Syntax errors get
     * MSG_REGEXP_IS_INVALID with the pattern, and length errors keep the validator's own message.
     */
    private void validatePassword(String password, BlacklistedPasswordMatchType matchType) throws KnownException {
        try {
            regexpValidator.validate(password, matchType);
        } catch (InvalidBlacklistedPasswordPatternSyntaxException e) {
            throw KnownException.createFmt(MSG_REGEXP_IS_INVALID, password);
        } catch (InvalidBlacklistedPasswordPatternLengthException e) {
            throw new KnownException(e.getMessage());
        }
    }
}
