/*
 * Form bean for a test ANI record, used for editing, creating and as search criteria. Besides id
 * and version it holds the ANI, whose format, presence and length are checked by validator
 * annotations. It can be built from a stored record or left empty.
 */
package com.syratec.sat.testani;

import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@ToString
@Setter
@NoArgsConstructor
@AutoCoverage
public class TestAniCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;

    /**
     * The pattern allows an optional leading plus followed by one or more digits: "+4912" and
     * "4912" pass, "49+12" and "49-12" fail. The length must be 1 to 250 under the LengthTrim
     * constraint.
     */
    @Pattern(regex = "\\+?[0-9]+",
             message = "{0} shouldn't contain any symbols other than digits and + which is allowed as the first symbol only.")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String ani;

    public TestAniCRUDItem(TestANILocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.ani = local.getAni();
    }

    @Override
    public void trimStringFields() {
        // Passes the trimming to the shared trimmer, which receives this item.
        StringFieldsTrimmer.trim(this);
    }
}
