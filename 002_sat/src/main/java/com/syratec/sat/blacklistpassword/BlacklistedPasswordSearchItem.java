/*
 * Serializable row and search-criteria bean for blacklisted passwords, with getters, setters and
 * toString generated by Lombok. One constructor copies id, pattern and match type from a stored
 * entry. The other leaves every field empty for use as criteria.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.NamedIntegerIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class BlacklistedPasswordSearchItem implements LongIdObject, Serializable{

    private Long id;
    private String pattern;
    private NamedIntegerIdValue matchType;

    public BlacklistedPasswordSearchItem(){
        // A match type with null id and name, not null itself, so the searcher can call
        // getMatchType().getId() on blank criteria.
        this.matchType = new NamedIntegerIdValue(null, null);
    }

    public BlacklistedPasswordSearchItem(BlacklistedPasswordLocal dbItem){
        this.id = dbItem.getId();
        this.pattern = dbItem.getPattern();
        // Stores the match type as its byte id widened to int, together with the enum constant
        // name.
        this.matchType = (new NamedIntegerIdValue((int)dbItem.getMatchType().getId(), dbItem.getMatchType().name()));
    }
}
