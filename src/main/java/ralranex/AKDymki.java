package ralranex;

/**
 * Definicja pojęcia do dymku: tekst wewnątrz Tip('...') w znaczniku pytania lub odpowiedzi
 * (tym samym, który DrukPDFFormat usuwa przed drukiem).
 */
public class AKDymki {

    public String AKDymki(String symbForm, String sTekst) {
        int iStart = sTekst.indexOf("Tip('");
        int iEnd = sTekst.indexOf("')", iStart);
        // A missing "Tip('" gives indexOf("')", -1), which searches from the start; either miss
        // returns "".
        if (iStart < 0 || iEnd < 0) {
            return "";
        }
        // Skips the 5 characters of "Tip('" and stops before the first "')" after it.
        return sTekst.substring(iStart + 5, iEnd);
    }
}
