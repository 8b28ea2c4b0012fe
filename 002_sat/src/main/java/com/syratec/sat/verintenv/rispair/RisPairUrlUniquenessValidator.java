/*
 * Rejects a RIS pair when the database already holds a pair with its primary or secondary URL, in
 * any Verint environment, and names the environment that owns the duplicate. Each URL gets its own
 * DuplicateItemFinder built through finderFactory, which can be replaced to supply other finders.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;

class RisPairUrlUniquenessValidator {
    private static final String MSG_RIS_PAIR_ALREADY_EXISTS =
            "RIS Pair with URL \"%s\" is already used in Verint Environment \"%s\" (id=%s)";

    private DuplicateItemFinderFactory finderFactory = DuplicateItemFinder::new;

    public void validate(RisPairCRUDItem item) throws KnownException {
        checkUniqueness(item, item.getPrimaryUrl());
        checkUniqueness(item, item.getSecondaryUrl());
    }

    private void checkUniqueness(RisPairCRUDItem item, String url) throws KnownException {
        // The lookup lambda ignores its item argument and queries by the captured url, so one
        // finder shape serves both URLs.
        RisPairLocal duplicate = finderFactory.create(Entity.RIS_PAIR, (home, risPair) -> home.findByUrl(url))
                .findDuplicate(item)
                .orElse(null);
        if(duplicate != null) {
            VerintEnvLocal verintEnv = duplicate.getVerintEnv();
            throw KnownException.createFmt(MSG_RIS_PAIR_ALREADY_EXISTS, url, verintEnv.getName(), verintEnv.getId());
        }
    }

    interface DuplicateItemFinderFactory {

        DuplicateItemFinder<RisPairLocal, RisPairCRUDItem, Long> create(
                IEntity<RisPairLocalHome, RisPairLocal, Long> entity,
                DuplicateItemFinder.DuplicateLookup<RisPairLocalHome, RisPairLocal, RisPairCRUDItem> lookup
        );
    }
}
