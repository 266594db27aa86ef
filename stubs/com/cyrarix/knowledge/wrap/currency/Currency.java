/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap.currency;

import java.util.List;

/**
 * A currency, one instance per currency code.
 */
public final class Currency {

	private static final Currency EUR = new Currency("EUR");

	private static final List<Currency> CURRENCIES = List.of(EUR, new Currency("USD"), new Currency("GBP"), new Currency("CHF"));

	private final String _code;

	private Currency(String aCode) {
		_code = aCode;
	}

	/**
	 * The default currency of the system (EUR).
	 */
	public static Currency getSystemCurrency() {
		return EUR;
	}

	/**
	 * All currencies.
	 */
	public static List<Currency> getAvailableCurrencies() {
		return CURRENCIES;
	}

	/**
	 * The currency code, e.g. "EUR".
	 */
	@Override
	public String toString() {
		return _code;
	}
}
