package com.syratec.sat.partition;

import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.function.BiConsumer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * @param <T> - o tipo de valor sendo lido / escrito do banco de dados
 */
class VccConfigProperty<T> implements Serializable {
    private static final Logger LOG = new Logger(PartitionDefaultsItem.class);
    private static final String PROPERTY_PREFIX = "com.syratec.sat.partition.PartitionDefaultsCRUD";
    private final String propertyName;
    /**
     * Transient fields are null after deserialization. On such a copy, load and save fail once a
     * value must be converted, and apply fails when the value is set.
     */
    private final transient BiConsumer<PartitionCRUDItem, T> applier;
    private final transient Converter<T> converter;
    private T value;

    /**
     * @param propertySuffix sufixo para identificar o parametro na tabela de configuracao da VCC
     * @param converter objeto que faz a conversao entre o tipo da coluna na interface e a string na tabela na VCC
     * @param target esta funcao recebe a instância do parceiro e o valor sendo escrito, este e usado para escrever o
     * valor na propriedade correspondente do parceiro
     */
    public VccConfigProperty(String propertySuffix, Converter<T> converter, BiConsumer<PartitionCRUDItem, T> target) {
        // The key is prefix, dot, suffix; suffix "x" gives
        // "com.syratec.sat.partition.PartitionDefaultsCRUD.x". Changing the prefix or a suffix
        // stops existing rows from being found.
        this.propertyName = PROPERTY_PREFIX + "." + propertySuffix;
        this.converter = converter;
        this.applier = target;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void load() {
        String value = getVccConfigHome().getPropertyValue(propertyName);
        // A missing property, or a Long that fails to parse, leaves the value null.
        this.value = value == null ? null : converter.convertFromDB(value);
    }

    public void save() {
        // A null value is written as a null column, not as a deleted row. The row is created on
        // first save if absent.
        getVccConfig(propertyName).setPropertyValue(this.value == null ? null : converter.convertToDB(value));
    }

    public void apply(PartitionCRUDItem target) {
        // Null means not configured, so the target keeps its current setting.
        if (value != null) {
            applier.accept(target, value);
        }
    }

    private static VccConfigLocalHome getVccConfigHome() {
        return LocalHomes.getVccConfigHome(true);
    }

    /**
     * Find or create: a missing row is created with a null value. Other lookup or create failures
     * are rethrown as EJBException.
     */
    private static VccConfigLocal getVccConfig(String propertyName) {
        try {
            return getVccConfigHome().findByPropertyName(propertyName);
        } catch (ObjectNotFoundException e) {
            try {
                return getVccConfigHome().create(propertyName, null);
            } catch (CreateException ex) {
                throw new EJBException(ex);
            }
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    interface Converter<T> {
        T convertFromDB(String value);

        String convertToDB(T value);
    }

    static final class BooleanConverter implements Converter<Boolean> {
        @Override
        public Boolean convertFromDB(String value) {
            // Any text other than "true", ignoring case, gives false, never null.
            return Boolean.valueOf(value);
        }

        @Override
        public String convertToDB(Boolean value) {
            return value.toString();
        }
    }

    static final class LongConverter implements Converter<Long> {
        @Override
        public Long convertFromDB(String value) {
            try {
                // Unparsable text is logged and treated as unset instead of failing the load.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                LOG.error(e);
                return null;
            }
        }

        @Override
        public String convertToDB(Long value) {
            return value.toString();
        }
    }
}
