/*
 * Maps each password policy entry to a user-facing restriction sentence built from the value a
 * PwdPolicy holds for that entry. Most constants use a MessageFormat pattern whose {0} is filled
 * with the entry's value, while ALLOWEDSPECIALSMBLS uses its own method that picks one of two
 * fixed symbol lists.
 */
package com.syratec.sat.customer;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;

import java.text.MessageFormat;
import java.util.function.Function;

enum PwdRestrictionPolicyEntry {

	/**
	 * For example, a policy holding 8 for MIN_LENGTH translates to "Must contain at least 8
	 * characters".
	 */
	MIN_LENGTH(PwdPolicyEntry.MIN_LENGTH, "Must contain at least {0} characters"),
	MAX_LENGTH(PwdPolicyEntry.MAX_LENGTH, "Must contain at most {0} characters"),
	CAPITAL_SMBL(PwdPolicyEntry.CAPITAL_SMBL, "Must include at least {0} capital letters"),
	DIGIT(PwdPolicyEntry.DIGIT, "Must include at least {0} number characters"),
	SPECIAL_SMBL(PwdPolicyEntry.SPECIAL_SMBL, "Must include at least {0} special characters"),
	ALLOWEDSPECIALSMBLS(PwdPolicyEntry.ALLOWEDSPECIALSMBLS, PwdRestrictionPolicyEntry::translateSpecialSymbols),
	CANTCONTAINUSERNAME(PwdPolicyEntry.CANTCONTAINUSERNAME, "Cannot contain a part or all of the user name"),
	PWD_BLACK_LISTED(PwdPolicyEntry.PWD_BLACK_LISTED, "Cannot be guessable or easily identified");

	private static final String TEXT_ALLOWED_SPECIAL_SYMBOLS_13 = "~ ! @ # $ % ^ & * ( ) _ +";
	private static final String TEXT_ALLOWED_SPECIAL_SYMBOLS_32 = "! \" # $ % & ' ( ) * + , - . / : ; < = > ? @ [ \\ ] ^ _ ` { | } ~";

	private PwdPolicyEntry policyEntry;
	private final Function<PwdPolicy, String> translator;

	public String translate(PwdPolicy policy) {
		return translator.apply(policy);
	}

	private static String translateSpecialSymbols(PwdPolicy policy) {
		Integer policyEntryValue = policy.getPolicyEntryValue(PwdPolicyEntry.ALLOWEDSPECIALSMBLS);
		// A value of 13 selects the shorter symbol list and any other non-null value selects the
		// longer one; with no value the list part stays empty and only the prefix text remains.
		String message = policyEntryValue == null ? 
				"" :
				policyEntryValue == 13 ?
						TEXT_ALLOWED_SPECIAL_SYMBOLS_13 :
						TEXT_ALLOWED_SPECIAL_SYMBOLS_32;
		
		return MessageFormat.format("Allowed special characters: {0}", message);
	}

	PwdRestrictionPolicyEntry(PwdPolicyEntry policyEntry, String message) {
		// The lambda captures this constant's own policyEntry, so each constant looks up only its
		// own value at translation time.
		this(policyEntry, policy -> MessageFormat.format(message, policy.getPolicyEntryValue(policyEntry)));
	};

	PwdRestrictionPolicyEntry(PwdPolicyEntry policyEntry, Function<PwdPolicy, String> translator) {
		this.policyEntry = policyEntry;
		this.translator = translator;
	}

	public PwdPolicyEntry getPolicyEntry() {
		return policyEntry;
	}

}
