/*
 * Parses one imported id into either a numeric domain id or an account number, and records which
 * kind it is in isDomainItem.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.csv.CSVConvertException;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.sat.AutoCoverage;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AutoCoverage
class ItemId {
    private static final String TXT_DOMAIN_ID_PERFIX = "d";

    private Long domainId;
    private String accountNum;
    private boolean isDomainItem;

    /**
     * A value that nullTrimStr turns into null is rejected. A value starting with "d" has the rest
     * parsed as a Long, so "d42" gives domainId 42. Any other value, such as "A100", is kept whole
     * as accountNum.
     */
    public ItemId(String value) throws CSVConvertException {
        value = StrUtils.nullTrimStr(value);

        if (value == null) {
            throw new CSVConvertException("\"id\" value is missed");
        }

        isDomainItem = value.startsWith(TXT_DOMAIN_ID_PERFIX);

        if (isDomainItem) {
            GenericValueConvertors.LongValueConvertor convertor = new GenericValueConvertors.LongValueConvertor();
            domainId = convertor.importValue(value.substring(1));
        }
        else {
            accountNum = value;
        }
    }
}
