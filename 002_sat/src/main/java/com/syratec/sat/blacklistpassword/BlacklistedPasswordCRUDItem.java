/*
 * Form-side view of a blacklisted password entry: its id, its entity version, its pattern and a
 * regexp flag that stands in for the stored match type. Lombok supplies the accessors,
 * equals/hashCode and the empty constructor used for new items. The second constructor copies a
 * stored entity and turns its match type into the flag.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

@Data
@NoArgsConstructor
@AutoCoverage
public class BlacklistedPasswordCRUDItem implements CRUDItem<Long> {

    static final String MSG_UNKNOWN_BLACKLIST_PASSWORD_MATCH_TYPE =
            "Match type of Blacklisted Password with id: \"%s\" is unknown";

    private Long id;

    private String entityVersion;

    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String pattern;

    /**
     * Lombok names this getter isRegexp(), and the handler reads it to choose REGEXP or EXACT.
     */
    private boolean isRegexp;

    public BlacklistedPasswordCRUDItem(BlacklistedPasswordLocal dbItem) {

        this.id = dbItem.getId();
        this.entityVersion = dbItem.getEntityVersion();
        this.pattern = dbItem.getPattern();
        isRegexp = isRegExp(dbItem.getMatchType());
    }

    @Override
    public void trimStringFields() {
        // pattern field is validated with @LengthTrim annotation
    }

    /**
     * Maps REGEXP to true and EXACT to false. Any other match type stops the copy with an
     * unchecked exception.
     */
    private boolean isRegExp(BlacklistedPasswordMatchType matchType) {
        switch (matchType) {
            case REGEXP:
                return true;

            case EXACT:
                return false;

            default:
                // Reached only for a match type other than REGEXP or EXACT. The message names the
                // entity id, which is already set by then.
                throw new RuntimeException(String.format(MSG_UNKNOWN_BLACKLIST_PASSWORD_MATCH_TYPE, id));
        }
    }
}
