/*
 * Serves RIS pair items to the sub-items editor. It creates blank items with a given id, clones
 * items, sorts them by primary URL, and validates each item against the other pairs in the same
 * list. Validation first runs the consistency checks. It then rejects a URL or OTG ID already held
 * by another item in that collection, using the same OTG message as the database check.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

class RisPairProducer implements SubItemsCRUDHandler.ItemProducer<RisPairCRUDItem> {

    private static final String MSG_DUP_URL =
            "URL \"%s\" is already used by some other RIS Pair of editing Verint Environment";

    private RisPairConsistencyValidator consistencyValidator = new RisPairConsistencyValidator();

    @Override
    public RisPairCRUDItem clone(RisPairCRUDItem item) {
        return item.clone();
    }

    @Override
    public RisPairCRUDItem create(Long id) {
        RisPairCRUDItem item = new RisPairCRUDItem();
        item.setId(id);
        return item;
    }

    @Override
    public void validate(RisPairCRUDItem item, Collection<RisPairCRUDItem> existingItems) throws KnownException {
        consistencyValidator.validate(item);

        // Check unique URLs
        Set<String> existingUrls = existingItems.stream()
                .filter(v -> !v.getId().equals(item.getId()))
                .map(this::toUrlsSet)
                .flatMap(Collection::stream)
                .map(String::toUpperCase)
                .collect(Collectors.toSet());
        checkUrlUniqueness(existingUrls, item.getPrimaryUrl());
        checkUrlUniqueness(existingUrls, item.getSecondaryUrl());

        Set<String> existingOtgIds = existingItems.stream()
                .filter(v -> !v.getId().equals(item.getId()))
                .map(RisPairCRUDItem::getOtgId)
                .collect(Collectors.toSet());
        // OTG IDs are compared exactly, unlike URLs, and a null OTG ID is not checked.
        if (item.getOtgId() != null && existingOtgIds.contains(item.getOtgId()))
            throw RisPairOtgIdUniquenessValidator.createException(item);
    }

    @Override
    public boolean areDuplicates(RisPairCRUDItem item1, RisPairCRUDItem item2) {
        // Always false; duplicates are rejected in validate instead of through this hook.
        return false;
    }

    @Override
    public void updateLookupFields(RisPairCRUDItem item) {
        // nothing to do
    }

    @Override
    public void sort(List<RisPairCRUDItem> items) {
        items.sort(RisPairComparator.COMPARATOR);
    }

    @Override
    public String getObjectType() {
        return Entity.RIS_PAIR.getObjectType();
    }

    private Set<String> toUrlsSet(RisPairCRUDItem item) {
        Set<String> result = new HashSet<>();
        Optional.ofNullable(item.getPrimaryUrl()).ifPresent(result::add);
        Optional.ofNullable(item.getSecondaryUrl()).ifPresent(result::add);
        return result;
    }

    private static void checkUrlUniqueness(Set<String> existingUrls, String url) throws KnownException {
        // upperCase matches the upper-casing used to build the set, and null URLs are skipped.
        if(url != null && existingUrls.contains(StringUtils.upperCase(url)))
            throw KnownException.createFmt(MSG_DUP_URL, url);
    }
}
