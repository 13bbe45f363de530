package ralranex;

/**
 * Usuwa znaczniki HTML z tekstu formularza przed drukiem PDF
 */
public class DrukPDFFormat {
    
    public DrukPDFFormat() {
    }
    
    public String DrukPDFFormat(String symbForm, String sTekst) {
        //usuwamy znaczniki w formacie <span ...>
        int iStart = 0;
        int iEnd = 0;
        boolean znaleziono = true;
        while (znaleziono) {
            iStart = sTekst.indexOf("<span", 0);
            // When no "<span" is found, iStart is -1 and the search starts from the beginning. The
            // result is ignored in that case.
            iEnd = sTekst.indexOf(">", iStart);
            // A "<span" with no closing '>' is left in the text.
            if (iStart >= 0 && iEnd >= 0) {
                String sPom = sTekst.substring(iStart, iEnd + 1);
                // replace removes every copy of this exact tag, not just the first one.
                sTekst = sTekst.replace(sPom, "");
            } else {
                znaleziono = false;
            }
        }

        //usuwamy ciag w formacie onmouseover...UnTip() wraz z nastepnym znakiem
        znaleziono = true;
        while (znaleziono) {
            iStart = sTekst.indexOf("onmouseover", 0);
            iEnd = sTekst.indexOf("UnTip()", iStart);
            if (iStart >= 0 && iEnd >= 0) {
                // The +8 takes in "UnTip()" plus one more character, usually the closing quote,
                // when the text goes on after it. Without "UnTip()" the text is left as it is.
                String sPom = sTekst.substring(iStart, Math.min(iEnd+8, sTekst.length()));
                sTekst = sTekst.replace(sPom, "");
            } else {
                znaleziono = false;
            }
        }
        
        //usuwamy ciag w formacie <a href ...>
        znaleziono = true;
        while (znaleziono) {
            iStart = sTekst.indexOf("<a href", 0);
            iEnd = sTekst.indexOf(">", iStart);
            System.out.println("a href "+sTekst+" "+iStart+" "+iEnd);
            if (iStart >= 0 && iEnd >= 0) {
                String sPom = sTekst.substring(iStart, iEnd+1);
                System.out.println("sPom "+sPom);
                sTekst = sTekst.replace(sPom, "");
            } else {
                znaleziono = false;
            }
        }
        
        //usuwamy ciag w formacie </span>
        znaleziono = true;
        while (znaleziono) {
            iStart = sTekst.indexOf("</span>", 0);
            if (iStart >= 0) {
                // The 7 is the length of "</span>".
                String sPom = sTekst.substring(iStart, iStart+7);
                sTekst = sTekst.replace(sPom, "");
            } else {
                znaleziono = false;
            }
        }
        
        //usuwamy ciag w formacie </a>
        znaleziono = true;
        while (znaleziono) {
            iStart = sTekst.indexOf("</a>", 0);
            if (iStart >= 0) {
                // The 4 is the length of "</a>".
                String sPom = sTekst.substring(iStart, iStart+4);
                sTekst = sTekst.replace(sPom, "");
            } else {
                znaleziono = false;
            }
        }

        System.out.println("return "+sTekst);
        return sTekst;

    }
}
