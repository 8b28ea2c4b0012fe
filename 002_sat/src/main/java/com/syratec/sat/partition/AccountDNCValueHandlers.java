/*
 * Bundles the CSV settings for importing and exporting an account's number list. Each
 * NumberEntryValue row has a single field, number, which is passed through the phone-number
 * converter, and both parsers come from CSVStringsParser.
 */
package com.syratec.sat.partition;

import com.syratec.csv.CSVStringsParser;
import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.inf.interfaces.NumberEntryValue;

final class AccountDNCValueHandlers
{
	public static final Class<NumberEntryValue> ITEM_CLASS = NumberEntryValue.class;
	/**
	 * Java can't create an array of a parameterized type, so the array is created raw and the
	 * unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	public static final FieldValueRTTIHandler<NumberEntryValue>[] FIELDS_VALUE_HANDLERS = new FieldValueRTTIHandler[] { new FieldValueRTTIHandler<>( "STRINGS", "number", CustomValueConvertors.PHONE_NUMBER_CONVERTOR ) };

	public static final CSVExportParser createCSVExportParser()
	{
		return CSVStringsParser.createExportParser();
	}

	public static final CSVImportParser createCSVImportParser()
	{
		return CSVStringsParser.createImportParser();
	}

	/**
	 * The private constructor blocks instances; only the static members are used.
	 */
	private AccountDNCValueHandlers()
	{
	}
}
