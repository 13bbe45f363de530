/*
 * Tests sending a report end to end. A separate JVM runs stubs/portal/Portal.java on the port of
 * the portal address that DaneFirmy reads. The form is then filled, saved, and posted through the
 * login dialog that Wyślij opens. Sending is refused before the form is saved to XML. A wrong
 * password keeps the dialog open, and the right one closes it and leaves exactly one file in the
 * portal folder, equal to the saved XML.
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WyslijTest {

    @TempDir
    Path katalog;

    /**
     * Kept so zamknij can stop the process after each test; null when no portal was started.
     */
    private Process portal;

    @AfterEach
    void zamknij() {
        Okna.zamknijWszystko();
        if (portal != null) {
            portal.destroy();
        }
    }

    /** Starts the stand-in portal at the address of ustawienia.properties, storing into odebrane. */
    private void uruchomPortal(Path odebrane) throws Exception {
        URL adres = new URL(new DaneFirmy().CzytajDane().get("portal").toString());
        // Uses the java launcher of the JVM running the tests to run the source file directly,
        // with no compile step. The relative path needs the repository root as working directory,
        // and inheritIO sends the portal's output to the test log.
        portal = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/portal/Portal.java", String.valueOf(adres.getPort()), odebrane.toString()).inheritIO().start();
        Okna.czekajNa(() -> {
            try {
                // Any status code means the server is up, and a refused connection maps to null so
                // the wait goes on.
                return ((HttpURLConnection) adres.openConnection()).getResponseCode();
            } catch (Exception ex) {
                return null;
            }
        }, "portal");
    }

    private static void zaloguj(JDialog login, String haslo) {
        Okna.naEDT(() -> {
            // ankieta is the login; the portal checks the password against its accounts file.
            Okna.znajdz(login, JTextField.class).get(0).setText("ankieta");
            Okna.znajdz(login, JPasswordField.class).get(0).setText(haslo);
            return null;
        });
        Okna.kliknij(Okna.przycisk(login, "Wyślij"));
    }

    @Test
    void wyslijPrzezLoginZapisujeSprawozdanieWPortalu() throws Exception {
        Path odebrane = katalog.resolve("odebrane");
        uruchomPortal(odebrane);
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        for (String odpowiedz : new String[] {"tak", "normalny", "taka sama", "wzrośnie", "brak barier"}) {
            Okna.zaznacz(form, odpowiedz);
        }
        // The first Wyślij, before any save, is refused with a request to save the data.
        Okna.kliknij(Okna.przycisk(form, "Wyślij"));
        Okna.odpowiedz("dane należy zapisać", "OK");
        Okna.kliknij(Okna.przycisk(form, "Zapisz XML"));
        Okna.wybierzPlik(katalog.resolve("akpm.xml").toFile());
        Okna.odpowiedz("Zapisano dane do pliku", "OK");

        Okna.kliknij(Okna.przycisk(form, "Wyślij"));
        JDialog login = Okna.dialog("Logowanie do portalu sprawozdawczego");
        // A wrong password is rejected with 401, and the login dialog must stay showing for
        // another try.
        zaloguj(login, "zle");
        Okna.odpowiedz("Błędny login lub hasło", "OK");
        assertTrue(login.isShowing());
        zaloguj(login, "tajne123");
        Okna.odpowiedz("Przyjęto sprawozdanie AK-P/m, REGON 123456785", "OK");
        Okna.czekajNa(() -> login.isShowing() ? null : login, "closed login");
        // Exactly one file must have reached the portal folder, with the same text as the saved
        // file.
        File[] pliki = odebrane.toFile().listFiles();
        assertEquals(1, pliki.length);
        assertEquals(Files.readString(katalog.resolve("akpm.xml")), Files.readString(pliki[0].toPath()));
    }
}
