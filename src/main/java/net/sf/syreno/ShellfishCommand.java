package net.sf.syreno;

import java.util.ArrayList;
import java.util.List;

import net.sf.syreno.action.ShellfishAction;
import net.sf.syreno.util.ResourceBundleHelper;

/**
 * Eine Instanz dieser Klasse repräsentiert ein <b>ShellfishCommand</b>. Die
 * Instanzen dieser Klasse werden vom <b>ShellfishInterpreter</b> zum ausführen
 * an die zugehörigen Handler-Klassen übergeben.
 * 
 * 
 * @see net.sf.syreno.ShellfishInterpreter#parse(String)
 */
public final class ShellfishCommand {

	private final String command;

	private final List<ShellfishOption> optionList;

	private final ShellfishAction action;

	/**
	 * The list is stored as given, not copied, and must not be null because most methods iterate
	 * or size it.
	 */
	public ShellfishCommand(String pCommand, List<ShellfishOption> pOptionList,
			ShellfishAction pAction) {
		command = pCommand;
		optionList = pOptionList;
		action = pAction;
	}

	/**
	 * Gibt das Kommando zurück.
	 * 
	 * @return Das Kommando
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Es wird eine Liste mit Optionen zurückgeben.
	 * 
	 * @return Eine Liste von Optionen.
	 */
	public List<ShellfishOption> getOptionList() {
		// Returns a copy, so callers cannot add or remove options of this command.
		return new ArrayList<ShellfishOption>(optionList);
	}

	/**
	 * Es wird die erste Option zurückgegeben, deren Name mit dem Parameter übereinstimmt.
	 * 
	 * <pre>
	 * ShellfishCommand command = ShellCommandInterpreter.parse(&quot;test -o -s -o=sample&quot;);
	 * ShellfishOption option = command.getShortOption('o');
	 * </pre>
	 * 
	 * Im oberen Beispiel wird die Option "-o" zurückgegeben.
	 * 
	 * @param pShortOption Ein Optionsname wie <b>c</b>.
	 * @return Wenn die Option vorhanden ist, wird diese als <b>ShellfishOption</b> zurückgegeben, andernfalls null.
	 */
	public ShellfishOption getFirstOptionByName(char pShortOption) {
		// The first match in list order wins; a one-character name matches directly, while any
		// other option matches through a one-character synonym.
		for (ShellfishOption option : optionList) {
			if (option.isShortOption()) {
				if (option.getName().charAt(0) == pShortOption) {
					return option;
				}
			}
			else {
				if (option.getSynonym().length() == 1 &&
					option.getSynonym().charAt(0) == pShortOption) {
					return option;
				}
			}
		}

		return null;
	}

	/**
	 * Es wird die erste Option zurückgegeben, deren Name mit dem Parameter übereinstimmt. Es kann sich
	 * hierbei sowohl um einen Kurzformschluessel als auch um einen Langformschlüssel handeln.
	 * Soll nach einem Kurzformschlüssel gesucht werden so muss der Singalparameter durch direktes
	 * Quoting gesetzt werden, da sonst ein Aufrufer dieser Methode das Literal 'c' als einen String
	 * interpretiert.
	 * 
	 * <pre>
	 * ShellfishCommand command = ShellCommandInterpreter.parse(&quot;test -x -s=Weihnachtslieder&quot;);
	 * ShellfishOption option = command.getFirstOptionByName('s');
	 * ShellfishOption option = command.getFirstOptionByName("s");
	 * ShellfishOption option = command.getFirstOptionByName(&quot;x&quot;);
	 * </pre>
	 * 
	 * Im oberen Beispiel wird jeweils die Option "-s=Weihnachtslieder" im ersten und zweiten
	 * aufgerufenen <b>getFirstOptionByName</b> Methode zurückgegeben. Im dritten Aufruf
	 * wird null zurückgegeben, da keine Option mit der Begrenzung der Optionen "-x"hinterlegt ist.
	 * 
	 * @param pOption
	 *            Ein Optionsname wie <b>s</b>.
	 * @return Wenn die Option vorhanden ist, wird diese als <b>ShellfishOption</b> zurückgegeben, andernfalls null.
	 */
	public ShellfishOption getFirstOptionByName(String pOption) {
		// Null or empty input returns null without scanning, so an unnamed option (empty name) is
		// never found this way.
		if (pOption != null && pOption.length() > 0) {
			for (ShellfishOption option : optionList) {
				// Either spelling matches; for "-s=x" with synonym "size", both "s" and "size"
				// return it.
				if (option.getName().equals(pOption) || option.getSynonym().equals(pOption)) {
					return option;
				}
			}
		}

		return null;
	}

	/**
	 * Alias für getFirstOptionByName().
	 * 
	 * @deprecated: getFirstOptionByName() sollte an dessen Stelle benutzt werden.
	 * 
	 * @param pShortOption Ein Kurzformschlüssel wie <b>s</b>.
	 * @return Wenn die Option vorhanden ist, wird diese als <b>ShellfishOption</b> zurückgegeben, andernfalls null.
	 * @see #getFirstOptionByName(char pShortOption)
	 */
	@Deprecated
	public ShellfishOption getShortOption(char pShortOption) {
		return getFirstOptionByName(pShortOption);
	}

	/**
	 * Interpretiert den übergebenen Parameter als einen Kurzformschlüssel und überprüft, ob dieser
	 * innerhalb der übergebenen Optionen vorhanden ist.
	 * 
	 * @param pShortOption
	 *            Ein Kurzformschlüssel wie <b>s</b>.
	 * @return Wenn die Option enthalten ist, wird <b>true</b> zurückgegeben, andernfalls <b>false</b>.
	 * @see #getFirstOptionByName(char pShortOption)
	 */
	public boolean containsOption(char pShortOption) {
		return getFirstOptionByName(pShortOption) != null;
	}

	/**
	 * Interpretiert den übergebenen Parameter als einen Kurzformschlüssel/Langformschlüssel und überprüft, ob dieser
	 * innerhalb der übergebenen Optionen vorhanden ist.
	 * 
	 * @param pOption
	 *            Ein Kurz/Langformschlüssel wie <b>s</b>.
	 * @return Wenn die Option enthalten ist, wird <b>true</b> zurückgegeben, andernfalls <b>false</b>.
	 * @see #getFirstOptionByName(char pShortOption)
	 * @see #getFirstOptionByName(String pLongOption)
	 */
	public boolean containsOption(String pOption) {
		return getFirstOptionByName(pOption) != null;
	}

	public int getNamedOptionCount() {
		// A command whose only option is a bare value reports zero; otherwise every entry in the
		// list is counted.
		return hasOnlyValueAttachment() ? 0 : optionList.size();
	}

	/**
	 * Counts repeated occurrences; "cmd -o a -o b" gives 2 for "o".
	 */
	public int getNamedOptionCount(String pOption) {
		int count = 0;

		for (ShellfishOption option : optionList) {
			if (option.getName().equals(pOption) || option.getSynonym().equals(pOption)) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Alias für containsOption().
	 * 
	 * @deprecated: containsOption() sollte an dessen Stelle benutzt werden.
	 * 
	 * @param pShortOption
	 *            Ein Kurzformschlüssel wie <b>s</b>.
	 * @return Wenn die Option enthalten ist, wird <b>true</b> zurückgegeben, andernfalls <b>false</b>.
	 * @see #containsOption(char pShortOption)
	 */
	@Deprecated
	public boolean containsShortOption(char pShortOption) {
		return getFirstOptionByName(pShortOption) != null;
	}

	/**
	 * Interpretiert den übergebenen Parameter als einen Lanformschlüssel und
	 * sucht nach einer Option, deren Lanformschlüssel mit dem übergebenen
	 * Parameter übereinstimmt.
	 * 
	 * @see #getFirstOptionByName(String pLongOption)
	 * 
	 * @deprecated: getFirstOptionByName() sollte an dessen Stelle benutzt werden.
	 * 
	 * @param pLongOption
	 *            Ein Langformschlüssel wie <b>single</b>.
	 * @return Wenn die Option vorhanden ist, wird diese als <b>ShellfishOption</b> zurückgegeben, andernfalls null.
	 */
	@Deprecated
	public ShellfishOption getLongOption(String pLongOption) {
		return getFirstOptionByName(pLongOption);
	}

	/**
	 * Interpretiert den übergebenen Parameter als einen Langformschlüssel und
	 * überprüft, ob dieser innerhalb der übergebenen Optionen vorhanden ist.
	 * 
	 * @deprecated: containsOption() sollte an dessen Stelle benutzt werden.
	 * 
	 * @param pLongOption
	 *            Ein Langformschlüssel wie <b>s</b>.
	 * @return Wenn die Option enthalten ist, wird <b>true</b> zurückgegeben, andernfalls <b>false</b>.
	 * @see #getFirstOptionByName(String pLongOption)
	 */
	@Deprecated
	public boolean containsLongOption(String pLongOption) {
		return getLongOption(pLongOption) != null;
	}

	/**
	 *
	 * @deprecated: hasNamedOptions() sollte an dessen Stelle benutzt werden.
	 */
	@Deprecated
	public boolean hasOptions() {
		return hasNamedOptions();
	}

	/**
	 * True as soon as one option has a non-empty name; a bare value alone gives false.
	 */
	public boolean hasNamedOptions() {
		for (ShellfishOption option : optionList) {
			if (option.isNamed()) {
				return true;
			}
		}

		return false;
	}

	public boolean isParameterless() {
		// True only for a command without any option; a bare value makes it false.
		return optionList.isEmpty();
	}

	public boolean hasOnlyValueAttachment() {
		// This is the shape produced for input "cmd value": exactly one option with an empty name.
		return optionList.size() == 1 && optionList.get(0).isUnnamed();
	}

	/**
	 * Führt die dem <b>ShellfishCommand</b> zugewiesene Aktion aus.
	 * 
	 * @return Zurück geliefert wird das Ergebnis der Aktion als <b>ShellOut</b> Instanz.
	 * @throws ShellfishException
	 *             Wenn dem Kommando keine Aktion zugewiesen ist.
	 */
	public ShellfishOut execute() throws ShellfishException {
		// A binding may carry a null action; parsing accepts it, and the failure surfaces only
		// here.
		if (action == null) {
			throw new ShellfishException(ResourceBundleHelper.getResource("shellfish_bundle", "0019")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return action.execute(this);
	}

	@Override
	public String toString() {
		return "ShellCommand [ivCommand=" + command + ", ivOptionList=" + optionList + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Hash and equality cover command and options only, so two commands with the same text but
	 * different actions are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((command == null) ? 0 : command.hashCode());
		result = prime * result + ((optionList == null) ? 0 : optionList.hashCode());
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
		ShellfishCommand other = (ShellfishCommand) obj;
		if (command == null) {
			if (other.command != null) {
				return false;
			}
		}
		else if (!command.equals(other.command)) {
			return false;
		}
		if (optionList == null) {
			if (other.optionList != null) {
				return false;
			}
		}
		else if (!optionList.equals(other.optionList)) {
			return false;
		}
		return true;
	}

}
