package net.sf.syreno;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Eine Instanz dieser Klasse repräsentiert eine Programmoption.
 * 
 */
public final class ShellfishOption {

	/**
	 * Der Parametername (falls vorhanden).
	 */
	private final String name;
	
	/**
	 * Der Synonymname (falls vorhanden).
	 */
	private final String synonym;

	/**
	 * Der Parameterwert (falls vorhanden).
	 */
	private final String value;

	/**
	 * Prüft, ob kein Parametername gesetzt ist.
	 * 
	 * @deprecated: isUnnamed() sollte an dessen Stelle benutzt werden.
	 * 
	 * @return Wenn ein Name nicht existiert (ungesetzt oder eine leere Zeichenkette) wird true
	 *         zurückgegeben, andernfalls false.
	 */
	@Deprecated
	public boolean isOptionEmpty() {
		return isUnnamed();
	}

	
	/**
	 * Es wird geprüft, ob es sich um eine benannte Option handelt. Das ist dann der Fall, wenn
	 * der Name gesetzt ist. 
	 */
	public boolean isNamed() {
        // Null and the empty string both count as unnamed; bare values from "cmd value" are
        // unnamed.
        return name != null && name.length() > 0;
    }

    /**
     * Es wird geprüft, ob es sich um eine unbenannte Option handelt. Das ist dann der Fall, wenn
     * der Name nicht gesetzt ist.
     */
    public boolean isUnnamed() {
        return name == null || name.length() == 0;
    }

	/**
	 * Prüft die Existenz eines Wertes.
	 * 
	 * @return Wenn der Wert nicht existiert (ungesetzt oder eine leere Zeichenkette) wird true
	 *         zurückgegeben, andernfalls false
	 */
	public boolean isValueEmpty() {
		// Exact complement of hasValueAttached(); null and "" count as empty.
		return value == null || value.length() == 0;
	}

	public boolean hasValueAttached() {
		return value != null && value.length() > 0;
	}

	public boolean isShortOption() {
        // One character is short and more is long; an empty or null name is neither.
        return name != null && name.length() == 1;
	}
	
    public boolean isLongOption() {
        return name != null && name.length() > 1;
    }
	
	/**
	 * An empty value fails before parsing. Parse errors keep only the message, not the cause;
	 * "2147483648" fails on overflow.
	 */
	public int getValueAsInt() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		int intValue;

		try {
			intValue = Integer.parseInt(value);
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return intValue;
	}

	public long getValueAsLong() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		long longValue;

		try {
			longValue = Long.parseLong(value);
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return longValue;
	}

	/**
	 * No range limit, unlike the int and long variants.
	 */
	public BigInteger getValueAsBigInteger() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		BigInteger bigIntegerValue;

		try {
			bigIntegerValue = new BigInteger(value);
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return bigIntegerValue;
	}

	public double getValueAsDouble() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		double doubleValue;

		try {
			// The separators depend on the default locale, and text after a parsable prefix is
			// ignored, so "3abc" yields 3.
			NumberFormat format = NumberFormat.getInstance();

			doubleValue = format.parse(value).doubleValue();
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return doubleValue;
	}

	public float getValueAsFloat() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		float floatValue;

		try {
			NumberFormat format = NumberFormat.getInstance();

			// Narrowed from the parsed number, so precision beyond float range or digits is lost.
			floatValue = format.parse(value).floatValue();
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return floatValue;
	}

	/**
	 * Parst einen Wert in einen <b>BigDecimal</b> Wert.
	 * 
	 * @return Es wird bei einem Erfolg ein BigDecimal Wert zurückgegeben.
	 * @exception Es wird eine <b>ShellfishException</b> geworfen, wenn das Parsen nicht
	 *                erfolgreich war.
	 */
	public BigDecimal getValueAsBigDecimal() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		BigDecimal bigDecimalValue;

		try {
			// Assumes the default locale's format is a DecimalFormat; a failing cast is wrapped
			// like any parse error.
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
			// Without this the result would be a Long or Double, and the cast below would fail.
			df.setParseBigDecimal(true);
			bigDecimalValue = (BigDecimal) df.parse(value);
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return bigDecimalValue;
	}

	public Date getValueAsDate() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

		Date dateValue;

		try {
			// Default style and default locale, so the accepted date text differs between locales.
			DateFormat formater = DateFormat.getDateInstance();
			dateValue = formater.parse(value);
		}
		catch (Exception e) {
			throw new ShellfishException("parse: " + e.getMessage()); //$NON-NLS-1$
		}

		return dateValue;
	}

	/**
	 * Konvertiert den Parameterwert in einen boolschen Wert. Gross- und
	 * Kleinschreibung wird dabei nicht beachtet. Folgende Werte sind erlaubt:
	 * - 1/0
	 * - ja/nein (deutsch)
	 * - yes/no (englisch)
	 * - j/n (deutsch)
	 * - y/n (englisch)
	 * 
	 * @return Wenn die Konvertierung erfolgreich war, wird das wert
	 *         zurückgegeben. 
	 * @exception Wenn eine falsche Eingabe vorliegt wird eine <b>ShellfishException</b> geworfen.
	 */
	public boolean getValueAsBoolean() throws ShellfishException {
		if (isValueEmpty()) {
			throw new ShellfishException("value is not set"); //$NON-NLS-1$
		}

        // Case-insensitive; any value outside the listed words throws.
        if ("j".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value) || "ja".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
            return true;
        }
        else if ("n".equalsIgnoreCase(value) || "nein".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            return false;
        }
        else {
            throw new ShellfishException("'" + value + "' is not a valid boolean value"); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}
	
	/**
	 * Der <b>ShellfishOption</b> Konstruktor.
	 * 
	 * @param name
	 *            Der Parametername.
	 * @param value
	 *            Der Parameterwert.
	 */
	public ShellfishOption(String name, String value) {
		this.name = name;
		this.value = value;
		// The synonym is "" rather than null, so the synonym.equals(...) lookups elsewhere are
		// safe.
		this.synonym = ""; //$NON-NLS-1$
	}

    /**
     * Der <b>ShellfishOption</b> Konstruktor.
     *
     * @param name
     *            Der Parametername.
     * @param value
     *            Der Parameterwert.
     * @param synonym
     *            Der Synonymname.
     */
    public ShellfishOption(String name, String value, String synonym) {
        this.name = name;
        this.value = value;
        this.synonym = synonym;
    }

    /**
	 * Gibt den Parameternamen zurück.
	 * 
	 * @return Parametername
	 */
	public String getName() {
		return name;
	}

    public String getSynonym() {
        return synonym;
    }

    /**
	 * Gibt den Parameterwert zurück.
	 * 
	 * @return Parameterwert
	 */
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "ShellOption [ivName=" + name + ", ivValue=" + value + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Name, synonym and value all take part, so "-o a" and "-o b" are distinct options in a set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((synonym == null) ? 0 : synonym.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShellfishOption other = (ShellfishOption) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		}
		else if (!name.equals(other.name)) {
			return false;
		}
        if (synonym == null) {
            if (other.synonym != null) {
                return false;
            }
        }
        else if (!synonym.equals(other.synonym)) {
            return false;
        }
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		}
		else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}
	
}
