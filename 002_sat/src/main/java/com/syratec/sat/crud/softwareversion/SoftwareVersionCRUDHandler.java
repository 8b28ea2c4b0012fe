/*
 * Wraps a CRUD handler and, for create, update and delete, asks the SoftwareCompatibilityValidator
 * from the component factory whether this SAT may make that change to the item's software version.
 * The version comes from reading the item back through the wrapped handler and applying
 * versionGetter. Other operations go through CRUDHandlerWrapper unchanged.
 */
package com.syratec.sat.crud.softwareversion;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.ChangeType;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerWrapper;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

/**
 * Wrapper for handlers that checks entity and SAT software versions
 * for create, update and delete operations.
 * @param <TItem> entity type
 * @param <TKey> key type
 */
public class SoftwareVersionCRUDHandler<TItem extends IdObject<TKey>, TKey> extends CRUDHandlerWrapper<TItem, TKey> {
	private final CRUDHandler<TItem, TKey> handler;
	private final Function<TItem, String> versionGetter;
	private final ISatEntity satEntity;
	private final SeamComponentFactory componentFactory;

	public SoftwareVersionCRUDHandler(
		ISatEntity satEntity,
		CRUDHandler<TItem, TKey> handler,
		Function<TItem, String> versionGetter
	) {
		this(satEntity, handler, versionGetter, SeamUtils::getComponent);
	}

	@VisibleForTesting
	SoftwareVersionCRUDHandler(
		ISatEntity satEntity,
		CRUDHandler<TItem, TKey> handler,
		Function<TItem, String> versionGetter,
		SeamComponentFactory componentFactory
	) {
		super(handler);
		this.satEntity = satEntity;
		this.handler = handler;
		this.versionGetter = versionGetter;
		this.componentFactory = componentFactory;
	}

	/**
	 * Create and update check after the wrapped write, because the stored item is read back by id
	 * for its version. Any exception from the check reaches the caller after the wrapped handler
	 * has already made the write.
	 */
	@Override
	public TKey create(TItem item) throws KnownException {
		TKey id = handler.create(item);
		checkVersionCompatibility(id, ChangeType.CREATE);

		return id;
	}

	@Override
	public TItem update(TItem item) throws KnownException {
		TItem result = handler.update(item);
		checkVersionCompatibility(item.getId(), ChangeType.UPDATE);

		return result;
	}


	/**
	 * Delete checks first because the item must be read to get its version, which would not be
	 * possible once it is removed.
	 */
	@Override
	public TItem delete(TKey objectId) throws KnownException {
		checkVersionCompatibility(objectId, ChangeType.REMOVE);
		return handler.delete(objectId);
	}

	/**
	 * The read goes to the wrapped handler, not this wrapper, so the read itself is not version
	 * checked. The validator is fetched again on each call.
	 */
	private void checkVersionCompatibility(TKey objectId, ChangeType changeType) throws KnownException {
		String entitySoftwareVersion = versionGetter.apply(handler.read(objectId));
		SoftwareCompatibilityValidator validator = componentFactory.create(SoftwareCompatibilityValidator.class);
		validator.checkSoftwareVersionCompatibility(changeType, satEntity, entitySoftwareVersion);
	}

}
