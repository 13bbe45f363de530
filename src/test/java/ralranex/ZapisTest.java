/*
 * Tests saving a form to XML and opening it again through the desktop window. A saved AK-P/m form
 * must reopen with the same selected answers and the number rounded to one decimal. The XML must
 * keep the field order and be written in windows-1250, and opening the form definition itself must
 * be refused. Closing a changed form asks whether to save. A cancelled chooser or a failed save
 * leaves the form open, refusing to overwrite leaves the existing file untouched, ANULUJ keeps the
 * form, and NIE closes it.
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFormattedTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZapisTest {

    @TempDir
    Path katalog;

    @AfterEach
    void zamknij() {
        Okna.zamknijWszystko();
    }

    private static List<String> wybrane(AKForm form) {
        // Check boxes and radio buttons both extend JToggleButton, so this lists the texts of
        // every selected answer in component order, making two forms with the same answers compare
        // equal.
        return Okna.naEDT(() -> Okna.znajdz(form, JToggleButton.class).stream()
                .filter(JToggleButton::isSelected).map(JToggleButton::getText).collect(Collectors.toList()));
    }

    private static void zamknijBezPytania(AKForm form) {
        Okna.kliknij(Okna.przycisk(form, "Zamknij"));
        // Waits for the frame to close without answering any dialog, so a save prompt here would
        // make the wait fail; then requires newMenuItem and openMenuItem to be enabled.
        Okna.czekajNa(() -> form.isClosed() ? form : null, "closed form");
        assertTrue(RalraNexFrame.newMenuItem.isEnabled() && RalraNexFrame.openMenuItem.isEnabled());
    }

    @Test
    void zapisanyPlikOtwieraSieZTymiSamymiOdpowiedziami() throws Exception {
        File plik = katalog.resolve("akpm.xml").toFile();
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        Okna.zaznacz(form, "tak");
        Okna.zaznacz(form, "zmaleje");
        Okna.zaznacz(form, "niedostateczny popyt");
        Okna.zaznacz(form, "koszty zatrudnienia");
        // Entered with a decimal comma. The XML then holds 12.5 and the reopened field shows 12,5,
        // so the value is rounded to one decimal.
        Okna.wpisz(form, 0, "12,46");
        List<String> odpowiedzi = wybrane(form);
        Okna.kliknij(Okna.przycisk(form, "Zapisz XML"));
        Okna.wybierzPlik(plik);
        Okna.odpowiedz("Zapisano dane do pliku", "OK");
        String xml = Files.readString(plik.toPath());
        // Header field regon must come before question p5, and p5 before email_o.
        assertTrue(xml.indexOf("id=\"regon\"") < xml.indexOf("id=\"p5\"") && xml.indexOf("id=\"p5\"") < xml.indexOf("id=\"email_o\""), xml);
        assertTrue(xml.contains("id=\"p4\" wartosc=\"12.5\""), xml);
        zamknijBezPytania(form);

        AKForm otwarty = Okna.otworz(plik);
        assertEquals(odpowiedzi, wybrane(otwarty));
        assertEquals("12,5", Okna.naEDT(() -> Okna.znajdz(otwarty, JFormattedTextField.class).get(0).getText()));
        zamknijBezPytania(otwarty);

        // Opening the form definition file instead of a report must be refused, leaving no
        // internal frames on the desktop.
        Okna.kliknij(Okna.ramka().openMenuItem);
        Okna.wybierzPlik(new File(AKForm.nazwaFormularza));
        Okna.odpowiedz("nie jest sprawozdaniem", "OK");
        assertEquals(0, Okna.pulpit().getAllFrames().length);
    }

    @Test
    void zapisKrotkiegoRegonuIPolskichZnakow() throws Exception {
        File plik = katalog.resolve("akpm.xml").toFile();
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        Okna.naEDT(() -> {
            // The static header fields are set directly: a five-digit REGON and an address with
            // Polish letters, both of which must be saved unchanged.
            AKForm.editRegon.setText("12345");
            AKForm.editEmail.setText("biuro@łódź.pl");
            return null;
        });
        Okna.kliknij(Okna.przycisk(form, "Zapisz XML"));
        Okna.wybierzPlik(plik);
        Okna.odpowiedz("Zapisano dane do pliku", "OK");
        // Decoding as windows-1250 checks the encoding: ł, ó and ź read back correctly only if the
        // file was written in that code page.
        String xml = new String(Files.readAllBytes(plik.toPath()), "windows-1250");
        assertTrue(xml.contains("wartosc=\"12345\"") && xml.contains("wartosc=\"biuro@łódź.pl\""), xml);
    }

    @Test
    void zamknijPoZmianiePytaOZapis() throws Exception {
        // An empty existing file, so choosing it later raises the overwrite question and its
        // length shows whether it was written.
        File istniejacy = Files.createFile(katalog.resolve("akpm.xml")).toFile();
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        Okna.zaznacz(form, "tak");
        Okna.kliknij(Okna.przycisk(form, "Zapisz XML"));
        // The test treats null as a cancelled chooser, with no message following.
        Okna.wybierzPlik(null);
        Okna.kliknij(Okna.przycisk(form, "Zapisz XML"));
        // The folder brak is never created, so the save fails with a message.
        Okna.wybierzPlik(katalog.resolve("brak").resolve("akpm.xml").toFile());
        Okna.odpowiedz("Nie udało się zapisać", "OK");
        Okna.kliknij(Okna.przycisk(form, "Zamknij"));
        // Answering TAK opens the chooser, and cancelling it keeps the form open, since the next
        // Zamknij prompts again.
        Okna.odpowiedz("Czy zapisać zmiany?", "TAK");
        Okna.wybierzPlik(null);
        Okna.kliknij(Okna.przycisk(form, "Zamknij"));
        Okna.odpowiedz("Czy zapisać zmiany?", "TAK");
        Okna.wybierzPlik(istniejacy);
        // Declining to overwrite must leave the existing file at zero bytes.
        Okna.odpowiedz("juz istnieje", "NIE");
        assertEquals(0, istniejacy.length());
        Okna.kliknij(Okna.przycisk(form, "Zamknij"));
        // ANULUJ aborts the close, so the form stays open and visible.
        Okna.odpowiedz("Czy zapisać zmiany?", "ANULUJ");
        assertTrue(!form.isClosed() && form.isVisible());
        Okna.kliknij(Okna.przycisk(form, "Zamknij"));
        // NIE closes the form without saving.
        Okna.odpowiedz("Czy zapisać zmiany?", "NIE");
        Okna.czekajNa(() -> form.isClosed() ? form : null, "closed form");
    }
}
