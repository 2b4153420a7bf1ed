package net.sf.syreno;

import java.util.HashSet;
import java.util.Set;

/**
 * Fabrik zur Erzeugung von  <b>ShellOption</b> Objekten.
 *
 */
public final class OptionFactory {

	private OptionFactory() {
		/* verhindert die Erzeugung von Instanzen dieser Klasse */
	}

	/**
	 * Es wird ein Set mit Optionen erzeugt. <b>Vorsicht:</b> Es werden keine
	 * Plausibilitätsprüfungen für die Optionen durchgeführt. Das heißt, beim
	 * Auftreten gleicher Optionen werden Duplikate verworfen.
	 * 
	 * @param pOptions
	 *            Eine variable Anzahl von Optionen, die in der Form Option
	 *            oder Option=Synonym angegeben werden.
	 * @return Es wird ein Set mit Optionen zurückgegeben.
	 */
	public static final Set<ShellfishOption> createSet(String... pOptions) {
        // A HashSet drops entries that are equal in name, synonym and value, so repeated identical
        // specifications yield one option.
        HashSet<ShellfishOption> optionSet = new HashSet<>();

        int index;

		for (String option : pOptions) {
			if (option != null && option.length() > 0) {
				// Only a '=' after the first character splits; "v=verbose" gives name "v" and
				// synonym "verbose", untrimmed, while "=x" becomes an option named "=x".
				if ((index = option.indexOf('=')) > 0) {
					optionSet.add(new ShellfishOption(option.substring(0, index), "", //$NON-NLS-1$
							option.substring(index + 1)));
				}
				else {
					optionSet.add(new ShellfishOption(option.trim(), "")); //$NON-NLS-1$
				}
			}
		}

		return optionSet;
	}

}
