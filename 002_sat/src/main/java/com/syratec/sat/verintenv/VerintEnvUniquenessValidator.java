package com.syratec.sat.verintenv;

import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.Entity;
import com.syratec.sat.ItemNameUniquenessValidator;
import com.syratec.sat.ItemUniquenessValidator;

/**
 * Validator for enforcing uniqueness of the name and OTG ID
 * of Verint Environments.
 */
class VerintEnvUniquenessValidator {

    private static final String MSG_DUPLICATED_NAME =
            "Name \"%s\" is already in use. %s";
    private static final String MSG_DUPLICATED_OTG =
            "OTG ID \"%s\" is already in use. %s";

    /**
     * Built once per validator and reused for every item it checks.
     */
    private ItemNameUniquenessValidator<VerintEnvGeneralCRUDItem, Long> nameUniquenessValidator
            = new ItemNameUniquenessValidator<>(
            Entity.VERINT_ENV, VerintEnvGeneralCRUDItem::getName);

    /**
     * This query uses its own alias "o", separate from the searcher's "v".
     */
    private ItemUniquenessValidator<VerintEnvGeneralCRUDItem, Long> otgUniquenessValidator
            = ItemUniquenessValidator.createByQl(
            Entity.VERINT_ENV,
            (ql, item) -> ql.addEqualsCondition("o.otgId", item.getOtgId())
    );

    /**
     * Check that Verint Environment name and OTG ID are unique, otherwise exception is thrown.
     *
     * @param item Verint Environment data
     * @throws DBObjectAlreadyExists if name or OTG ID is not unique
     */
    public void validate(VerintEnvGeneralCRUDItem item) throws DBObjectAlreadyExists {
        // Name is checked first, so an item that duplicates both name and OTG ID reports only the
        // name.
        try {
            nameUniquenessValidator.validate(item);
        } catch (DBObjectAlreadyExists e) {
            // The new exception keeps the original as its cause and appends its message.
            throw new DBObjectAlreadyExists(String.format(MSG_DUPLICATED_NAME, item.getName(), e.getMessage()), e);
        }
        try {
            // A null OTG ID skips the check, so any number of environments may have none.
            if (item.getOtgId() != null) {
                otgUniquenessValidator.validate(item);
            }
        } catch (DBObjectAlreadyExists e) {
            throw new DBObjectAlreadyExists(String.format(MSG_DUPLICATED_OTG, item.getOtgId(), e.getMessage()), e);
        }
    }
}
