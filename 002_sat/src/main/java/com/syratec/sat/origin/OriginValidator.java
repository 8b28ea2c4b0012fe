/*
 * Checks a trusted origin form item against its resolved domain and throws KnownException at the
 * first rule that fails: account presence, then URL syntax, then uniqueness.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.NetUtils;

public class OriginValidator {

	private static final String MSG_INVALID_URL = "\"%1$s\" isn't a valid URL";
	private static final String MSG_ACCOUNT_REQUIRED = "Account: Validation Error: Value is required.";

	private TrustedOriginUniquenessValidator uniquinessValidator = new TrustedOriginUniquenessValidator();

	public void validate(TrustedOriginCRUDItem model, DomainLocal domain) throws KnownException {
		// A non-global origin needs a domain, while a global origin passes with a null domain.
		if(!model.getGlobal() && domain == null) {
			throw new KnownException(MSG_ACCOUNT_REQUIRED);
		} 
		try {
			//we don't validate url for global origins
			if(!model.getGlobal()) {
				NetUtils.checkURL(model.getOrigin());
			}
		} catch (NetUtils.InvalidURLException e) {
			// Wraps the URL error so the user sees the rejected origin text quoted in the message.
			throw KnownException.createFmt(e, MSG_INVALID_URL, model.getOrigin());
		}
		uniquinessValidator.validate(model);
	}
}
