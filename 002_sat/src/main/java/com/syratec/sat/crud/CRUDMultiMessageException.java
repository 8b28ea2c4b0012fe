/*
 * Known exception that carries several messages at once and reports them together through
 * getMessage.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class CRUDMultiMessageException extends KnownException
{
	private final Collection<String> messages;

	public CRUDMultiMessageException(Collection<String> messages)
	{
		// The messages are copied before wrapping, so later changes to the caller's collection do
		// not alter them, and getMessages returns a read-only view.
		this.messages = Collections.unmodifiableCollection(new ArrayList<>(messages));
	}

	public CRUDMultiMessageException(Throwable cause, Collection<String> messages)
	{
		super(cause);

		this.messages = Collections.unmodifiableCollection(new ArrayList<>(messages));
	}

	public Collection<String> getMessages()
	{
		return messages;
	}

	@Override
	public String getMessage()
	{
		// The messages are joined with ". " between them, in the collection's order.
		return StrUtils.join(messages, ". ");
	}
}
