/*
 * Holds the advanced-search state for one entity class: the applied conditions that drive
 * searching, a separate editing copy the user changes, and the saved data filter the edit may come
 * from. beginEditing loads the selected filter, or starts a new one, and copies the applied
 * conditions into editingConditions. applyFilter validates that copy, copies it back into the
 * applied conditions and runs the search bean's search. saveFilter serializes editingConditions to
 * JSON inside the data filter record, stores it through an auditable CRUD handler, then applies
 * it. onConditionsChanged recomputes the cached UI text from the applied conditions.
 */
package com.syratec.sat.search.advanced;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.datafilter.DataFilterCRUDHandler;
import com.syratec.sat.datafilter.DataFilterCRUDItem;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.searchbuilder.MetaDataProvider;
import com.syratec.sat.validation.CRUDItemHibernateValidator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.EJBLocalObject;

import org.apache.log4j.Level;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public class AdvancedSearchBean {

	private static final Logger LOG = new Logger(AdvancedSearchBean.class);

	/**
	 * Format arguments are the filter name, its id and the JSON parser's message.
	 */
	private static final String MSG_CORRUPTED_FILTER = "Data Filter \"%s\" (id=%s) is corrupted: %s";
	private static final String MSG_NO_CRITERIA = "Data Filter must have at least one criterion, nothing to save";
	private static final String MSG_DATA_FILTER_IS_SAVED = "Data Filter is successfully saved";
	private static final String MSG_DATA_FILTER_IS_CREATED = "Data Filter is successfully created";

	/**
	 * Stripped from the entity interface's simple name by getEjbName.
	 */
	private static String LOCAL_SUFFIX = "Local";

    public static final String ADVANCED_SEARCH_BEAN_NAME = "advancedSearchBean";

    /**
     * Entity local interface class; every Conditions instance built here is rooted at it.
     */
    private final Class<? extends EJBLocalObject> cls;
	private final String objectName;
	private final String ejbName;
    /**
     * Used both for direct finds inside transactions and as the target of the CRUD handler in
     * saveFilter.
     */
    private IEntity<DataFilterLocalHome, DataFilterLocal, Long> dataFilterEntity = Entity.DATA_FILTER;
	/**
	 * Applied conditions that searches and getQLCondition use; the getter and setter hand out or
	 * take copies, not this object.
	 */
	private Conditions conditions;

	/**
	 * Cached result of conditions.getUIRepresentation(), refreshed by onConditionsChanged.
	 */
	private String uiRepresentation;
	/**
	 * JSON text of editingConditions for raw editing; set to null when the editing conditions are
	 * empty.
	 */
	private String conditionsAsRawText;

    private Conditions editingConditions;
    /**
     * dataFilterCRUDItem.getFilter() is dedicated to mirror editingConditions
     */
    private DataFilterCRUDItem editingDataFilterCRUDItem;
    /**
     * originalDataFilterCRUDItem is DataFilter as it saved in DB
     */
    private DataFilterCRUDItem originalDataFilterCRUDItem;
    /**
     * An id of null means no saved data filter is selected.
     */
    private NamedLongIdValue selectedFilter = NamedLongIdValue.create(null);

    /**
     * Computed by cancelEditing from a comparison with the stored item; reset by beginEditing and
     * by a successful save.
     */
    private boolean hasUnsavedChanges;

    /**
     * Component lookups made through getComponent and jsfMessages go through this factory.
     */
    private SeamComponentFactory seamComponentFactory = SeamUtils::getComponent;

    public AdvancedSearchBean(Class<? extends EJBLocalObject> cls) {
        LOG.entering("<init>", cls);

		this.cls = cls;
		// Null when the class name does not end with the suffix.
		this.ejbName = getEjbName(cls);
		this.objectName = MetaDataProvider.getObjectName(cls);
		this.conditions = new Conditions(cls);
        // Fills the UI text for the initial empty conditions.
        onConditionsChanged();
    }

	public String getEjbName() {
		return ejbName;
	}
	
	public String getObjectName() {
		return objectName;
	}

	/**
     * @return copy
     */
    public Conditions getConditions() {
        return new Conditions(conditions);
    }

    public void setConditions(Conditions conditions) {
        this.conditions = new Conditions(conditions);
        onConditionsChanged();
    }

	public String getConditionsAsRawText() {
		return conditionsAsRawText;
	}

	public void setConditionsAsRawText(String conditionsAsRawText) {
		this.conditionsAsRawText = conditionsAsRawText;
	}

    /**
     * Exports editingConditions as JSON text; non-empty conditions are validated first, so invalid
     * ones are never exported, and any error is reported as a message while the previous text
     * stays.
     */
    public void loadRawTextConditions() {
        LOG.entering("loadRawTextConditions");

        try {
            boolean isEmpty = editingConditions.isEmpty();
            if (!isEmpty) {
                editingConditions.validate();
            }
            conditionsAsRawText = isEmpty ? null : editingConditions.toJson().toString();
        } catch (Exception e) {
            LOG.warn(e);
            jsfMessages().addError(e);
        }
    }

	public Conditions getEditingConditions() {
		return editingConditions;
	}

	public NamedLongIdValue getSelectedFilter() {
		return selectedFilter;
	}

	public DataFilterCRUDItem getDataFilterCRUDItem() {
		return editingDataFilterCRUDItem;
	}

	public boolean getHasUnsavedChanges() {
		return hasUnsavedChanges;
	}

	/**
	 * With no selected filter, starts a new item for ejbName with no original; otherwise loads the
	 * stored filter and keeps a copy as the baseline for unsaved-change checks. If the filter is
	 * not found, it returns and editingConditions stays as it was. Corrupt filter JSON is
	 * reported, but editing goes on from the current applied conditions.
	 */
	public void beginEditing() {
        LOG.entering(Level.INFO, "beginEditing");

        hasUnsavedChanges = false;
		if (selectedFilter.getId() == null) {
            editingDataFilterCRUDItem = new DataFilterCRUDItem(ejbName);
            originalDataFilterCRUDItem = null;
		} else {
            try (Transaction tx = getComponent(TransactionManager.class).beginJoinableTransaction()) {
                DataFilterLocal dbItem = dataFilterEntity.find(selectedFilter.getId());
                editingDataFilterCRUDItem = new DataFilterCRUDItem(dbItem);
                originalDataFilterCRUDItem = editingDataFilterCRUDItem.copy();
            } catch (DBObjectNotFoundException e) {
                LOG.warn(e);
                jsfMessages().addError(e);
                return;
            }
            try {
				// The parsed filter replaces the applied conditions, so the copy made below starts
				// from the saved filter.
				conditions = new Conditions(cls, new JSONObject(editingDataFilterCRUDItem.getFilter()));
			} catch (JSONException e) {
                LOG.error(e);
				jsfMessages().addError(MSG_CORRUPTED_FILTER, editingDataFilterCRUDItem.getName(), editingDataFilterCRUDItem.getId(), e.getMessage());
			}
		}
		editingConditions = new Conditions(conditions);
		// Keeps at least one row in the editor; a new filter with no conditions gets one blank
		// condition.
		if (editingConditions.getConditions().isEmpty()) {
			editingConditions.addNewCondition();
		}
	}

	/**
	 * Applies specified data filter ({@code dataFilterId}) to search conditions.
	 *
	 * @param dataFilterId data filter to apply
	 * @throws KnownException if specified data filter is corrupted
	 */
	public void applyDataFilter(Long dataFilterId) throws KnownException {
        try (Transaction tx = getComponent(TransactionManager.class).beginJoinableTransaction()) {
            DataFilterLocal dataFilter = dataFilterEntity.find(dataFilterId);
            try {
                // A parse failure throws before any assignment, so conditions and selectedFilter
                // stay unchanged.
                conditions = new Conditions(cls, new JSONObject(dataFilter.getFilter()));
            } catch (JSONException e) {
                throw KnownException.createFmt(e, MSG_CORRUPTED_FILTER, dataFilter.getName(), dataFilterId, e.getMessage());
            }
            selectedFilter.setId(dataFilterId);
            selectedFilter.setName(dataFilter.getName());
            onConditionsChanged();
        }
	}

	public void saveRawTextConditions() {
        LOG.entering(Level.INFO, "saveRawTextConditions");
        try {
            // Blank text gives an empty Conditions for cls instead of being parsed.
            Conditions newConditions = StrUtils.isBlank(conditionsAsRawText) ?
                    new Conditions(cls) : new Conditions(cls, new JSONObject(conditionsAsRawText));
            if (! newConditions.isEmpty()) {
                newConditions.validate();
            }
            // Assigned only after parsing and validation succeed, so bad text leaves
            // editingConditions as it was.
            editingConditions = newConditions;
            onConditionsChanged();
        } catch (Exception e) {
            LOG.error(e);
            jsfMessages().addError(e);
        }
    }


	/**
	 * Applies {@linkplain #selectedFilter selected DataFilter} and calls search()
	 *
	 * @param searchBean
	 */
    public void applySelectedDataFilter(SearchBean<?, ?, ?> searchBean) {
        // The search runs only if the filter loaded; failures from either step become an error
        // message.
        LOG.entering(Level.INFO, "applySelectedDataFilter", selectedFilter, searchBean);
        try {
            applyDataFilter(selectedFilter.getId());
            searchBean.search();
        } catch (RuntimeException | KnownException e) {
            LOG.warn(e);
            jsfMessages().addError(e);
        }
	}

	/**
	 * Order matters: the conditions are serialized into the item before bean validation so the
	 * filter field is checked with its current content, and after create or update the item is
	 * reread so it carries stored values such as the new id. A failure in validation or storing
	 * leaves originalDataFilterCRUDItem, selectedFilter and hasUnsavedChanges unchanged.
	 */
	public void saveFilter(SearchBean<?, ?, ?> searchBean) {
		LOG.entering(Level.INFO, "saveFilter", searchBean);
		LOG.info("dataFilterCRUDItem=" + editingDataFilterCRUDItem);
		LOG.info("editingConditions=" + editingConditions);
		editingDataFilterCRUDItem.trimStringFields();
		// Maps property names to labels for validation messages; unmapped names pass through, so
		// "name" is reported as "Filter Name".
		Map<String, String> uiFieldNames = new HashMap<>();
		uiFieldNames.put("name", "Filter Name");
		try {
			if (editingConditions.getConditions().isEmpty()) {
				throw new KnownException(MSG_NO_CRITERIA);
			}
			editingConditions.validate();
			editingDataFilterCRUDItem.setFilter(editingConditions.toJson().toString());
			getComponent(CRUDItemHibernateValidator.class).validate(editingDataFilterCRUDItem, field -> uiFieldNames.getOrDefault(field, field));
            CRUDHandler<DataFilterCRUDItem, Long> handler = CRUDHandlerFactory.auditable(dataFilterEntity, DataFilterCRUDHandler.class).get();
			if (editingDataFilterCRUDItem.getId() == null) {
				Long id = handler.create(editingDataFilterCRUDItem);
				editingDataFilterCRUDItem = handler.read(id);
				jsfMessages().addInfo(MSG_DATA_FILTER_IS_CREATED);
			} else {
				handler.update(editingDataFilterCRUDItem);
				editingDataFilterCRUDItem = handler.read(editingDataFilterCRUDItem.getId());
				jsfMessages().addInfo(MSG_DATA_FILTER_IS_SAVED);
			}
			// The reread item becomes the new baseline, so applyFilter below finds matching JSON
			// and keeps the selection.
			originalDataFilterCRUDItem = editingDataFilterCRUDItem.copy();
			hasUnsavedChanges = false;
			selectedFilter.setId(editingDataFilterCRUDItem.getId());
			selectedFilter.setName(editingDataFilterCRUDItem.getName());
			// False leaves the editing state open.
			applyFilter(searchBean, false);
		} catch (Exception e) {
        	LOG.error(e);
            jsfMessages().addError(e);
        }
     }

	 /**
	  * Applies search conditions
     *
     * Applies data in editingConditions to conditions
	  * 
     * @param searchBean SearchBean to call search() for
     * @param cancelEditing true to also call cancelEditing() afterwards
	  */
	public void applyFilter(SearchBean<?, ?, ?> searchBean, boolean cancelEditing) {
        LOG.entering(Level.INFO, "applyFilter", editingConditions, searchBean);

		try {
			editingConditions.validate();
		} catch (Exception e) {
        	LOG.warn(e);
        	FacesMessages.addError(e.getMessage());
        	return;
		}
		
		// A copy, so further edits do not alter the applied conditions.
		this.conditions = new Conditions(editingConditions);
		onConditionsChanged();
		// When editing began from a saved filter, the selection is kept only if the applied
		// conditions serialize to exactly the stored JSON; changing one value, for example, clears
		// it. With no original, the selection is left as it is.
		if (originalDataFilterCRUDItem != null) {
			if (Objects.equals(originalDataFilterCRUDItem.getFilter(), conditions.toJson().toString())) {
				selectedFilter.setId(originalDataFilterCRUDItem.getId());
				selectedFilter.setName(originalDataFilterCRUDItem.getName());
			} else {
				selectedFilter = NamedLongIdValue.create(null);
			}
		}
		searchBean.search();
		if (cancelEditing) {
			cancelEditing();
		}
	}

	 /**
	  * Does not discard edits; it only decides hasUnsavedChanges. A new filter counts as
	  * unchanged; otherwise the current conditions are written into the item, which is compared
	  * with the stored copy, and conditions that fail validation count as unsaved.
	  */
	 public void cancelEditing() {
		 LOG.entering(Level.INFO, "cancelEditing");
		 if (originalDataFilterCRUDItem == null) {
			 hasUnsavedChanges = false;
		} else {
			try {
				editingConditions.validate();
				editingDataFilterCRUDItem.setFilter(new Conditions(editingConditions).toJson().toString());
				editingDataFilterCRUDItem.trimStringFields();
				hasUnsavedChanges = !Objects.equals(editingDataFilterCRUDItem, originalDataFilterCRUDItem);
				LOG.debug("originalDataFilterCRUDItem: " + originalDataFilterCRUDItem);
				LOG.debug("editingDataFilterCRUDItem: " + editingDataFilterCRUDItem);
			} catch (Exception e) {
				LOG.info(e);
				hasUnsavedChanges = true;
			}
		}
	 }

	/**
	 * Resets conditions and datafilter selection
	 * 
	 * @param searchBean
	 */
	public void clear(SearchBean<?, ?, ?> searchBean) {
        LOG.entering(Level.INFO, "clear", searchBean);
		selectedFilter = NamedLongIdValue.create(null);
		// Empties the applied conditions in place before the UI text is refreshed and the search
		// reruns.
		conditions.removeAll();
        onConditionsChanged();
		searchBean.search();
	 }

	 /**
	  * Returns QLCondition for conditions
	  * @param objectValueName prefix, to add before each condition's fields
	  * @return QLCondition
	  */
	public QLCondition getQLCondition(String objectValueName) {
        LOG.entering("createQL", objectValueName);
        // Built from the applied conditions, not the editing copy.
        return conditions.getQLCondition(objectValueName);
	 }
	
	public List<ConditionsGrouping> getAllConditionsGrouping() {
		return Arrays.asList(ConditionsGrouping.values());
    }

	public String getUiRepresentation() {
		return uiRepresentation;
	}

	private void onConditionsChanged() {
		uiRepresentation = conditions.getUIRepresentation();
	}

	/**
	 * For example, "DataFilterLocal" gives "DataFilter"; a name without the suffix is logged and
	 * gives null.
	 */
	private static String getEjbName(Class<?> cls) {
		String className = cls.getSimpleName();
		if (!className.endsWith(LOCAL_SUFFIX)) {
			LOG.error("ERROR: can't analize class " + className);
			return null;
		}
		return className.substring(0, className.length() - LOCAL_SUFFIX.length());
	}

    private <T> T getComponent(Class<T> cls) {
        return seamComponentFactory.create(cls);
    }

    private IFacesMessages jsfMessages() {
        return getComponent(FacesMessagesImpl.class);
    }
}
