/*
 * Edit model for one prefix map: its id, a validated name, and a change-tracked list of entries.
 * Building one from an entity loads the map's entries through PrefixMapUtils into the list's
 * original part, sorted by prefix, so later edits are recorded against that baseline.
 */
package com.syratec.sat.prefixmap;

import com.syratec.inf.acct.PrefixMapUtils;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.IdFactory;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

@Getter
@Setter
public final class PrefixMapCRUDItem implements CRUDItemLongKey {

    /**
     * The validator fills {0} with the field's label.
     */
    private static final String MSG_PREFIX_MAP_NAME_START_WITH = "{0} must start with \"rate_\"";

    private Long id;
    @Patterns({
            // The first pattern demands at least one non-whitespace character. The second demands
            // "rate_" plus at least one more character, so "rate_" fails and "rate_eu" passes.
            @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}"),
            @Pattern(regex = "^rate_.+$", message = MSG_PREFIX_MAP_NAME_START_WITH)
    })
    private String name;
    /**
     * Excluded from the toString output.
     */
    @FieldAppender.Ignore
    private final ChangeLogList<PrefixMapElementItem> items = ChangeLogList.create();

    public PrefixMapCRUDItem() {
    }

    public PrefixMapCRUDItem(PrefixMapEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();

        try {
            // Each loaded entry gets a fresh positive id, its prefix, and the minute rate as its
            // rate.
            PrefixMapUtils.LoadPrefixMap(this.name, true)
                    .forEach(prefixMapItem -> this.items.getOriginal().add(new PrefixMapElementItem(
                            IdFactory.generatePositiveId(),
                            prefixMapItem.getPrefix(),
                            prefixMapItem.getMinuteRate())));

            // Sorts by String.compareTo on prefix, so "10" comes before "9".
            this.items.getOriginal().sort((it1, it2) -> it1.getPrefix().compareTo(it2.getPrefix()));

        } catch (Exception e) {
            // Wraps checked exceptions so the constructor declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {
        this.name = StrUtils.nullTrimStr(this.name);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
