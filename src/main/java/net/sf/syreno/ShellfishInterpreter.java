package net.sf.syreno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.syreno.action.MainAction;
import net.sf.syreno.action.ShellfishAction;
import net.sf.syreno.util.XMLResourceBundleHelper;

/**
 * Diese Klasse ist ein Interpreter für <b>ShellfishCommands</b>. Die vom
 * Entwickler erstellten Kommandos werden über den Interpreter gebunden und
 * anschliessend an eine der Aufgaben angeknüpften Aktion übergeben.
 * <p>
 * 
 * 
 * <pre>
 * ShellfishInterpreter interpreter = new ShellfishInterpreter();
 * ...
 * interpreter.addCommand(&quot;TEST&quot;, new TestAction());
 * ...
 * while (scanner.hasNextLine()) {
 * 	cmdString = scanner.nextLine();
 * 	ShellfishCommand cmd = interpreter.parse(cmdString);
 * 	cmd.execute();
 * }
 * </pre>
 * 
 * @Note Die maximale Länge für Kommandos ist auf acht Zeichen festgelegt.
 */
public class ShellfishInterpreter {

	/*
	 * Hier sind die Zuordnungen der Actions zu den zugehörigen Kommands
	 * vorhanden.
	 */
    private Map<String, ActionBinding> actionBindingMap = null;

	/**
	 * Regulärer Ausdruck für ein Kommando mit optional folgendem Wert.
	 */
	static final String REG_EX_SIMPLE = "[a-zA-Z]{1,8}(\\s+\"([^\"]*)\"|\\s+[a-zA-Z0-9]*)?"; //$NON-NLS-1$

	/**
	 * Regulärer Ausdruck für ein Kommando mit optionalen Optionen, denen
	 * optional noch Werte folgen.
	 */
	static final String REG_EX_COMPLEX = "[a-zA-Z]{1,8}(\\s+([-]{1}[a-zA-Z]{1}|[-]{2}[a-zA-Z]+){1}(\\s+\"([^\"]*)\"|\\s+[a-zA-Z0-9]*)?)*"; //$NON-NLS-1$

	/**
	 * Der Standardkonstruktor der ShellfishInterpreter Klasse.
	 */
	public ShellfishInterpreter() {
		// Bindings are keyed by the trimmed, upper-cased command name.
		actionBindingMap = new HashMap<>();
	}

    /**
     * Dieser Konstruktor erzeugt ein Interpreter für <b>ShellfishCommands</b>. Die
     * vom Entwickler erstellten Kommandos werden über den Interpreter gebunden
     * und anschliessend an eine der Aufgaben angeknüpften Aktion übergeben.
     * <p>
     *
     * @param pCommandToActionMap Eine Map mit zuzuweisende Kommandos zu den Actions.
     */
	public ShellfishInterpreter(Map<String, ShellfishAction> pCommandToActionMap) {
		/*
		 * Hier sind die Zuordnungen der Actions zu den zugehörigen Kommands
		 * vorhanden.
		 */
		actionBindingMap = new HashMap<>();

		if (pCommandToActionMap != null) {
			// Each key goes through addCommand, so keys differing only in case or surrounding
			// blanks end up as one binding; which one survives follows HashMap iteration order. A
			// null key makes trim() throw.
			for (String command : pCommandToActionMap.keySet()) {
				addCommand(command, pCommandToActionMap.get(command));
			}
		}
	}

	public void addCommand(String pCommand, ShellfishAction pAction) {
		// Re-adding a command replaces its binding. The empty allowed set means any option is
		// accepted without validation.
		actionBindingMap.put(pCommand.trim().toUpperCase(), new ActionBinding(pAction, new HashSet<ShellfishOption>()));
	}

    public void addCommand(String pCommand, ShellfishAction pAction, Set<ShellfishOption> pAllowedOptions) {
        // The set is kept by reference and must not be null, since its size is read for every
        // parsed option.
        actionBindingMap.put(pCommand.trim().toUpperCase(), new ActionBinding(pAction, pAllowedOptions));
    }

    public void removeCommand(String pCommand) {
        actionBindingMap.remove(pCommand.trim().toUpperCase());
    }

	/**
	 * Interpretiert den String, der als Parameter übergeben wird und erzeugt anschließend
	 * eine <b>ShellfishCommand</b>-Instanz.
	 * 
	 * @param pShellCommand
	 *            Ein String mit einem Kommando und Optionen, der interpretiert werden soll.
	 * @return Dieser Parameter liefert das interpretierte Kommando. Dieses
	 *         wird als <b>ShellfishCommand</b> gekapselt. Hier sind alle notwendigen
	 *         Techniken für die Ausführung eines Kommandos verfügbar.
	 * @throws ShellfishException
	 *             Wenn ein Kommando unbekannt ist, falsche Syntax vorliegt,
	 *             oder ein Kommando noch nicht gebunden wurde, so wird solch
	 *             eine Exception geworfen.
	 */
	public ShellfishCommand parse(String pShellCommand) throws ShellfishException {
		ShellfishCommand shellCommand;

		// Null and blank input are rejected before any pattern is tried.
		if (pShellCommand == null || pShellCommand.trim().length() == 0) {
			throw new ShellfishException(XMLResourceBundleHelper.getResource("0009")); //$NON-NLS-1$
		}

		pShellCommand = pShellCommand.trim();

		// The simple form is tried first: 1 to 8 letters, optionally followed by one quoted or
		// alphanumeric value ("copy \"a b\""). Anything with -x or --name needs the complex form;
		// matches() requires the whole string to fit.
		if (pShellCommand.matches(REG_EX_SIMPLE)) {
			shellCommand = createSimpleShellCommand(pShellCommand, actionBindingMap);
		}
		else if (pShellCommand.matches(REG_EX_COMPLEX)) {
			shellCommand = createComplexShellCommand(pShellCommand, actionBindingMap);
		}
		else {
			throw new ShellfishException(XMLResourceBundleHelper.getResource("0008")); //$NON-NLS-1$
		}

		return shellCommand;
	}

    /**
     * Arguments are joined into a "MAIN ..." line so the same patterns apply. {"-v", "file"}
     * becomes MAIN -v "file", parsed as option v with value "file".
     */
    public static ShellfishCommand parseProgramStartArguments(ShellfishAction pDefaultAction, Set<ShellfishOption> pAllowedOptions, String... pArguments) throws ShellfishException {
        Map<String, ActionBinding> actionMap = new HashMap<>();
        ShellfishCommand shellCommand = null;

        StringBuilder buffer = new StringBuilder(100);
        buffer.append("MAIN "); //$NON-NLS-1$
        for (String arg : pArguments) {
            if (arg != null && arg.length() > 0) {
                // Non-dash arguments are quoted so blanks and other characters pass the
                // quoted-value branch; two bare values in a row, MAIN "a" "b", fit neither pattern
                // and raise 0008.
                if (arg.charAt(0) != '-') {
                    buffer.append('"');
                    buffer.append(arg.trim());
                    buffer.append('"');
                }
                else {
                    buffer.append(arg.trim());
                }
                buffer.append(" "); //$NON-NLS-1$
            }
        }

        // The key must equal the literal prefix "MAIN", which the lookup upper-cases anyway.
        actionMap.put("MAIN", new ActionBinding(pDefaultAction, pAllowedOptions)); //$NON-NLS-1$

        String cmdString = buffer.toString().trim();

        if (cmdString.matches(REG_EX_SIMPLE)) {
            shellCommand = createSimpleShellCommand(cmdString, actionMap);
        }
        else if (cmdString.matches(REG_EX_COMPLEX)) {
            shellCommand = createComplexShellCommand(cmdString, actionMap);
        }
        else {
            throw new ShellfishException(XMLResourceBundleHelper.getResource("0008")); //$NON-NLS-1$
        }

        return shellCommand;
    }

    public static ShellfishCommand parseProgramStartArguments(ShellfishAction pDefaultAction, String... pArguments) throws ShellfishException {
        // An empty allowed set disables option validation.
        return parseProgramStartArguments(pDefaultAction, new HashSet(), pArguments);
    }

    public static ShellfishCommand parseProgramStartArguments(String... pArguments) throws ShellfishException {
        return parseProgramStartArguments(new MainAction(), new HashSet(), pArguments);
    }

	private static ShellfishCommand createSimpleShellCommand(String pShellCommand, Map<String, ActionBinding> pActionMap) throws ShellfishException {
		List<ShellfishOption> optionList = new ArrayList<>();

		String command = null;
		// The simple pattern guarantees that the text before the first whitespace is letters only.
		int argPos = pShellCommand.replaceAll("\\s", " ").indexOf(' '); //$NON-NLS-1$ //$NON-NLS-2$

		if (argPos != -1) {
			command = pShellCommand.substring(0, argPos).trim().toUpperCase();
			// Quotes are stripped; "cmd \"\"" therefore leaves an empty value and no option is
			// added.
			String value = pShellCommand.substring(argPos).trim().replaceAll("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			if (value.length() > 0) {
				optionList.add(new ShellfishOption("", value)); //$NON-NLS-1$
			}
		}
		else {
			command = pShellCommand.toUpperCase();
		}

		// An unbound command raises 0010 here.
		ShellfishAction action = findActionBindingByCommand(command, pActionMap).getAction();

		return new ShellfishCommand(command, optionList, action);
	}

	private static ShellfishCommand createComplexShellCommand(String pShellCommand, Map<String, ActionBinding> pActionMap) throws ShellfishException {
		ShellfishAction action;
		List<ShellfishOption> optionList = new ArrayList<>();
        Pattern regExPattern;

        // The whole string already matched REG_EX_COMPLEX, so find() always succeeds and group()
        // is safe.
        regExPattern = Pattern.compile("^[a-zA-Z]{1,8}"); //$NON-NLS-1$
        Matcher regExMatcher = regExPattern.matcher(pShellCommand);

        regExMatcher.find();

        String command = regExMatcher.group().toUpperCase();
        ActionBinding actionBinding = findActionBindingByCommand(command, pActionMap);

		// The command name contains no '-', so only option tokens match. A quoted value is
		// consumed whole, so "-f \"a -b\"" stays one token.
		regExPattern = Pattern.compile("([-]{1}[a-zA-Z]{1}|[-]{2}[a-zA-Z]+){1}(\\s+\"[^\"]*\"|\\s+[a-zA-Z0-9]*)?"); //$NON-NLS-1$

		regExMatcher = regExPattern.matcher(pShellCommand);

		while (regExMatcher.find()) {
            // Each token is validated against the command's allowed options; the first unknown one
            // aborts the parse.
            optionList.add(createShellOption(actionBinding.getAllowedOptions(), regExMatcher.group()));
		}

		action = actionBinding.getAction();

		return new ShellfishCommand(command, optionList, action);
	}

    private static ShellfishOption createShellOption(Set<ShellfishOption> pAllowedOptions, String pToken) throws ShellfishException {
        String name, value;

        // Every token starts with '-', so a second '-' marks the long form.
        if (pToken.charAt(1) == '-') {
            /* Es handelt sich um ein --option. */

            int spPos = pToken.replaceAll("\\s", " ").indexOf(' '); //$NON-NLS-1$ //$NON-NLS-2$

            // A long option without value gets the empty string as value.
            if (spPos == -1) {
                spPos = pToken.length();
            }

            // "--out \"a b\"" gives name "out" and value "a b" once the quotes are removed.
            name = pToken.substring(2, spPos);
            value = pToken.substring(spPos).trim().replaceAll("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        else {
            /* Es handelt sich um ein -o option. */

            name = pToken.substring(1, 2);
            // The name is always the single character after '-'; "-o 5" gives name "o", value "5".
            value = pToken.substring(2).trim().replaceAll("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        // No allowed options means no validation, and the synonym stays empty.
        if (pAllowedOptions.size() == 0) {
            return new ShellfishOption(name, value, ""); //$NON-NLS-1$
        }
        else {
            // The typed spelling may be either the allowed option's name or its synonym.
            ShellfishOption allowedOption = findOptionByName(pAllowedOptions, name);

            if (allowedOption == null) {
                throw new ShellfishException(XMLResourceBundleHelper.getResource("0006", name)); //$NON-NLS-1$
            }

            String synonym;

            // The result keeps the other spelling as synonym: with allowed ("v", synonym
            // "verbose"), "--verbose" yields name "verbose", synonym "v", so a lookup by 'v' still
            // finds it.
            if (allowedOption.getName().equals(name)) {
                synonym = allowedOption.getSynonym();
            }
            else {
                synonym = allowedOption.getName();
            }

            return new ShellfishOption(name, value, synonym);
        }
    }

    private static ActionBinding findActionBindingByCommand(String pCommand, Map<String, ActionBinding> pActionMap) throws ShellfishException {
		// Checks for a missing key or a null binding; a binding whose action is null passes.
		if (pActionMap.get(pCommand) == null) {
			throw new ShellfishException(XMLResourceBundleHelper.getResource("0010", pCommand)); //$NON-NLS-1$
		}

		return pActionMap.get(pCommand);
	}

    private static ShellfishOption findOptionByName(Set<ShellfishOption> pOptions, String pOption) {
        for (ShellfishOption option : pOptions) {
            if (option.getName().equals(pOption) || option.getSynonym().equals(pOption)) {
                return option;
            }
        }

        return null;
    }

    /**
     * Pairs a command's action with its allowed options; an empty set accepts every option.
     */
    private static class ActionBinding {

        private final ShellfishAction action;

        private final Set<ShellfishOption> allowedOptions;

        public ActionBinding(ShellfishAction action, Set<ShellfishOption> allowedOptions) {
            this.action = action;
            this.allowedOptions = allowedOptions;
        }

        public ShellfishAction getAction() {
            return action;
        }

        public Set<ShellfishOption> getAllowedOptions() {
            return allowedOptions;
        }

    }

}
