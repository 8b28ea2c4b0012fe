/*
 * Combines several Permissions so that an action is allowed only when every member allows it. Each
 * check scans the list for any member that refuses, and the reason methods report that member's
 * own reason.
 */
package com.syratec.sat.crud;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * may be used to validate permissions based on more than one {@link Permissions}.
 */
public final class ComposedPermissions<TCRUDItem> implements Permissions<TCRUDItem>
{
	private final List<Permissions<TCRUDItem>> permissions;

	public static <TCRUDItem> ComposedPermissions<TCRUDItem> create(List<Permissions<TCRUDItem>> permissions)
	{
		return new ComposedPermissions<>(permissions);
	}

	public static <TCRUDItem> ComposedPermissions<TCRUDItem> create(Permissions<TCRUDItem>... permissions)
	{
		// Arrays.asList wraps the varargs array without copying it, and the resulting list is
		// stored as given.
		return new ComposedPermissions<>(Arrays.asList(permissions));
	}

	private ComposedPermissions(List<Permissions<TCRUDItem>> permissions)
	{
		this.permissions = permissions;
	}

	@Override
	public boolean canCreate(TCRUDItem item)
	{
		return !getViolatedPermission(item, Permissions::canCreate).isPresent();
	}

	@Override
	public boolean canEdit(TCRUDItem item)
	{
		return !getViolatedPermission(item, Permissions::canEdit).isPresent();
	}

	@Override
	public boolean canCopy(TCRUDItem item)
	{
		return !getViolatedPermission(item, Permissions::canCopy).isPresent();
	}

	@Override
	public String getCantEditReason(TCRUDItem item)
	{
		// Returns null when no member refuses editing. When several members refuse, the reason
		// comes from whichever one findAny returns.
		return getViolatedPermission(item, Permissions::canEdit).map(p -> p.getCantEditReason(item)).orElse(null);
	}

	@Override
	public String getCantDeleteReason(TCRUDItem item)
	{
		return getViolatedPermission(item, Permissions::canDelete).map(p -> p.getCantDeleteReason(item)).orElse(null);
	}

	@Override
	public boolean canDelete(TCRUDItem item)
	{
		return !getViolatedPermission(item, Permissions::canDelete).isPresent();
	}

	private Optional<Permissions<TCRUDItem>> getViolatedPermission(TCRUDItem item, BiFunction<Permissions<TCRUDItem>, TCRUDItem, Boolean> func)
	{
		// With an empty list nothing refuses, so every can-method returns true and both reason
		// methods return null. For example, if member A allows delete and member B refuses it,
		// canDelete is false and getCantDeleteReason asks B for its reason.
		return permissions.stream().filter(p -> !func.apply(p, item)).findAny();
	}
}
