package net.sf.syreno;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Diese Klasse ist ein String-Container zum Darstellen von Text im Ausgangskanal.
 *
 */
public final class ShellfishOut {

    /**
	 * Eine Liste von Zeichenketten.
	 */
	private final List<String> lineList;

    /**
     * Es wird ein neues <b>ShellfishOut</b> Objekt erzeugt. Der Text wird an
     * den Zeilenumbrüchen ('\n') in einzelne Zeilen getrennt. Bei der Ausgabe
     * werden Zeilen, die länger als die Spaltenzahl des Terminals sind, hart
     * umgebrochen.
     * 
     * @param pString Ein String, der im Ausgangskanal erzeugt werden soll.
     */
	public ShellfishOut(String pString) {
		if (pString == null) {
			lineList = new ArrayList<>();
		}
		else {
			boolean linebreak = true;

			lineList = new ArrayList<>();

			// With returnDelims set, the '\n' tokens are seen. The first newline after text only
			// ends that line, and each further one adds an empty line: "a\n\nb" gives "a", "",
			// "b", a leading "\n" adds an empty line and a trailing "\n" adds nothing.
			for (StringTokenizer tokenizer = new StringTokenizer(pString, "\n", true); //$NON-NLS-1$
				tokenizer.hasMoreTokens();){

				String token = tokenizer.nextToken();

				if ("\n".equals(token)) { //$NON-NLS-1$
					if (linebreak) {
						lineList.add(""); //$NON-NLS-1$
					}
					else {
						linebreak = true;
					}
				}
				else {
					lineList.add(token);

					linebreak = false;
				}
			}
		}
	}

    /**
     * Es wird ein neues <b>ShellfishOut</b> Objekt erzeugt. Dabei wird jeder
     * einzelne String der Liste als neue Zeile behandelt. Bei der Ausgabe
     * werden Zeilen, die länger als die Spaltenzahl des Terminals sind, hart
     * umgebrochen.
     * 
     * @param pLines Eine Liste von Zeichenketten.
     */
	public ShellfishOut(List<String> pLines) {
		if (pLines == null) {
			lineList = new ArrayList<>();
		}
		else {
		    // Copied, so later changes to the caller's list do not affect the output.
		    lineList = new ArrayList<>(pLines);
		}
	}

	List<String> createFormatedText(final ShellfishTerminal pTerminal) {
		List<String> list = new ArrayList<>();

		for (String line : lineList) {
			list.addAll(format(line, pTerminal.getCols()));
		}

		return list;
	}

	private List<String> format(String pLine, final int pCols) {
		List<String> list = new ArrayList<>();

		// pCols must be above zero. Long lines are cut hard and only the last piece is padded:
		// with 4 columns, "abcdefghij" gives "abcd", "efgh", "ij  ".
		if (pLine.length() > pCols) {
			while (pLine.length() > 0) {
				if (pLine.length() > pCols) {
					list.add(pLine.substring(0, pCols));
	
					pLine = pLine.substring(pCols);
				}
				else {
					list.add(fillLineWithBlanks(pLine, pCols));
	
					pLine = ""; //$NON-NLS-1$
				}
			}
		}
		else {
			list.add(fillLineWithBlanks(pLine, pCols));
		}

		return list;
	}

	private String fillLineWithBlanks(String pLine, final int pCols) {
		// Pads to exactly pCols; an empty line becomes pCols blanks and longer input is left as
		// is.
		StringBuilder buffer = new StringBuilder(pCols);

		buffer.append(pLine);

		while (buffer.length() < pCols) {
			buffer.append(' ');
		}

		return buffer.toString();
	}

}
