/*
 * GUI tests of the PDF printout. One test fills a new AK-P/m form through Okna, prints it to a
 * temporary file and reads the text back page by page. The other checks that DrukPDFFormat leaves
 * markup without its closing part in the text. After each test the dialogs and form frames are
 * closed.
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrukTest {

    @TempDir
    Path katalog;

    @AfterEach
    void zamknij() {
        Okna.zamknijWszystko();
    }

    @Test
    void wydrukZawieraSekcjeOdpowiedziBezZnacznikowILiczby() throws Exception {
        File plik = katalog.resolve("akpm.pdf").toFile();
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        // Two choice answers and 42 in the first number field give the printout known text to look
        // for.
        Okna.zaznacz(form, "tak");
        Okna.zaznacz(form, "niepewna sytuacja gospodarcza");
        Okna.wpisz(form, 0, "42");
        Okna.kliknij(Okna.przycisk(form, "Wydruk do pliku PDF"));
        Okna.wybierzPlik(plik);
        // The file is written after the chooser closes, so the test polls until it has content.
        PdfReader reader = Okna.czekajNa(() -> plik.length() > 0 ? new PdfReader(plik.getPath()) : null, "PDF");
        StringBuilder tekst = new StringBuilder();
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            tekst.append(extractor.getTextFromPage(i));
        }
        String pdf = tekst.toString();
        assertTrue(pdf.contains("Dane ogólne") && pdf.contains("Bariery działalności"), pdf);
        assertTrue(pdf.contains("niepewna sytuacja gospodarcza"), pdf);
        assertFalse(pdf.contains("Tip("), pdf);
        // The typed 42 is expected back as 42,0, next to the Regon filled from the settings.
        assertTrue(pdf.contains("42,0"), pdf);
        assertTrue(pdf.contains("123456785"), pdf);
    }

    @Test
    void znacznikiBezZakonczeniaZostajaWTekscie() {
        DrukPDFFormat format = new DrukPDFFormat();
        assertEquals("a <span", format.DrukPDFFormat("AK-P/m", "a <span"));
        assertEquals("a <a href=x", format.DrukPDFFormat("AK-P/m", "a <a href=x"));
        assertEquals("x onmouseover=Tip()", format.DrukPDFFormat("AK-P/m", "x onmouseover=Tip()"));
        // A complete onmouseover attribute ending in UnTip() is removed, leaving only the text
        // before it.
        assertEquals("a ", format.DrukPDFFormat("AK-P/m", "a onmouseover=x UnTip()"));
    }
}
