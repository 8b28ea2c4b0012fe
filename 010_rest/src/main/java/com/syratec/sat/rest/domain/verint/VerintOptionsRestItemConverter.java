/*
 * Provides the shared logic for turning a WfmCRUDItem option flag list into a JSON item of boolean
 * fields and back. Subclasses supply a factory for the JSON item and a getter for their option
 * feature, then register one Converter per flag. Each Converter finds its option in the list with
 * isOf and copies the enabled state one way or the other.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.wfm.IFlagOption;
import com.syratec.sat.domain.wfm.OptionFlagItem;
import com.syratec.sat.domain.wfm.VerintFeature;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

/**
 * Base class for converters from {@link WfmCRUDItem}.{@code xxxOptionFlags} to its rest counterpart.
 *
 * @param <T> type of rest item
 * @param <TOption> flag option type in {@link WfmCRUDItem}
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
class VerintOptionsRestItemConverter<T, TOption extends IFlagOption>
        implements RestItemConverter<WfmCRUDItem, T> {
    private final Supplier<T> restItemFactory;
    private final Function<WfmCRUDItem, VerintFeature<? extends Collection<OptionFlagItem>>> optionsGetter;
    /**
     * Filled only through addConverter, from subclass constructors. It is not a constructor
     * argument, as it has its own initializer.
     */
    private final Collection<Converter<TOption, T>> converters = new ArrayList<>();

    @VisibleForTesting
    public Collection<Converter<TOption, T>> getConverters() {
        return Collections.unmodifiableCollection(converters);
    }

    protected void addConverter(String fieldName, TOption option,
                                BiConsumer<T, Boolean> restSetter,
                                Function<T, Boolean> getter) {
        converters.add(new Converter<>(fieldName, option, restSetter, getter));
    }

    @Override
    public T convertToRest(WfmCRUDItem crudItem) {
        final T restItem = restItemFactory.get();
        // Every registered option must be present in the list, otherwise the lookup throws a
        // RuntimeException naming the option.
        Collection<OptionFlagItem> options = optionsGetter.apply(crudItem).getValue();
        converters.forEach(c -> c.toRest(options, restItem));
        return restItem;
    }

    @Override
    public void convertFromRest(T restItem, WfmCRUDItem crudItem) throws KnownException {
        // A null JSON item leaves the options unchanged.
        if (restItem != null) {
            Collection<OptionFlagItem> options = optionsGetter.apply(crudItem).getValue();
            // Flags are updated in registration order, and a null field aborts the loop after
            // earlier flags have already been set.
            for (Converter converter : converters) {
                converter.fromRest(restItem, options);
            }
        }
    }

    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    static class Converter<TOption extends IFlagOption, T> {
        private final String fieldName;
        private final TOption option;
        private final BiConsumer<T, Boolean> restSetter;
        private final Function<T, Boolean> getter;

        @VisibleForTesting
        public TOption getOption() {
            return option;
        }

        /**
         * Copies the enabled state of this converter's option into the JSON item through
         * restSetter.
         */
        void toRest(Collection<OptionFlagItem> options, T restItem) {
            restSetter.accept(restItem, getOption(options).isEnabled());
        }

        void fromRest(T restItem, Collection<OptionFlagItem> options) throws NullValueKnownException {
            Boolean enabled = getter.apply(restItem);
            if (enabled == null) {
                throw new NullValueKnownException(fieldName);
            }
            // Updates the matching OptionFlagItem object itself; no setter on the crud item is
            // called.
            getOption(options).setEnabled(enabled);
        }

        /**
         * findAny returns an arbitrary match if several items satisfy isOf for the same option.
         */
        private OptionFlagItem getOption(Collection<OptionFlagItem> options) {
            return options.stream()
                    .filter(o -> o.isOf(option))
                    .findAny()
                    .orElseThrow(() -> new RuntimeException(option + " not found"));
        }
    }
}
