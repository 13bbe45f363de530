/*
 * Tests answer validation, both through the form window and directly on WalidacjeFormula and
 * Walidacje. The GUI test runs three rounds of Sprawdź on a new AK-P/m form. It expects absolute
 * errors (B) first, then only a discretionary one (U), then none, and checks that czyBlad maps
 * each failing question to its verdict. The direct tests set the static AKForm.editRegon to a
 * nine-digit value before validating a single field, and every test closes all windows afterwards.
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SprawdzTest {

    @AfterEach
    void zamknij() {
        // Runs after each test, including failed ones, so windows left open by one test never meet
        // the next.
        Okna.zamknijWszystko();
    }

    private static String bledy(AKForm form) {
        // Takes the first JTextPane in the form, which these tests treat as the error list shown
        // after Sprawdź.
        return Okna.naEDT(() -> Okna.znajdz(form, JTextPane.class).get(0).getText());
    }

    @Test
    void sprawdzWskazujeBledyBezwzgledneIUznaniowe() {
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        // The test expects these clicks to leave question 3 unanswered and to select more than
        // three answers in question 5, giving B on p3 and p5.
        for (String odpowiedz : new String[] {"tak", "normalny", "taka sama", "niedostateczny popyt", "koszty zatrudnienia", "trudności w uzyskaniu kredytu", "niedobór"}) {
            Okna.zaznacz(form, odpowiedz);
        }
        // 150 is far above the limit, so p4 is B as well: walidacjaPolLiczbowych shows 100,1 is
        // already B.
        Okna.wpisz(form, 0, "150");
        Okna.kliknij(Okna.przycisk(form, "Sprawdź"));
        // Absolute errors are reported first, and each failing question maps to B.
        Okna.odpowiedz("błędy bezwzględne", "OK");
        assertEquals(Map.of("p3", "B", "p4", "B", "p5", "B"), form.czyBlad);
        String bledy = bledy(form);
        assertTrue(bledy.contains("Pytanie nr 3 - błąd bezwzględny - Należy odpowiedzieć na pytanie"), bledy);
        assertTrue(bledy.contains("Można zaznaczyć najwyżej trzy odpowiedzi"), bledy);

        // Answering question 3 and clicking koszty zatrudnienia again is expected to clear both p3
        // and p5.
        Okna.zaznacz(form, "wzrośnie");
        Okna.zaznacz(form, "koszty zatrudnienia");
        // 97 falls in the discretionary band (95,5 is U too), so only p4 stays flagged, now with
        // U.
        Okna.wpisz(form, 0, "97");
        Okna.kliknij(Okna.przycisk(form, "Sprawdź"));
        Okna.odpowiedz("błędy uznaniowe", "OK");
        assertEquals(Map.of("p4", "U"), form.czyBlad);

        // 80 raises no flag, so the form passes and czyBlad ends empty.
        Okna.wpisz(form, 0, "80");
        Okna.kliknij(Okna.przycisk(form, "Sprawdź"));
        Okna.odpowiedz("Formularz poprawny", "OK");
        assertTrue(form.czyBlad.isEmpty());
    }

    @Test
    void regulyWalidatorowFormuly() {
        WalidacjeFormula walidacjeFormula = new WalidacjeFormula();
        Map odp = new HashMap(Map.of("p51", true, "p52", true));
        // Rule 0 of p5 holds with p51 and p52 both set, and fails once p52 is false.
        assertTrue(walidacjeFormula.WalidacjeFormula(odp, "p5", 0, "AK-P/m"));
        odp.put("p52", false);
        assertFalse(walidacjeFormula.WalidacjeFormula(odp, "p5", 0, "AK-P/m"));
        odp = new HashMap(Map.of("p52", true, "p53", true, "p54", true));
        // Rule 1 of p5 fails for p52, p53 and p54 and holds once p56 is added, but the same
        // answers fail for form symbol AK-B/m and for question p1.
        assertFalse(walidacjeFormula.WalidacjeFormula(odp, "p5", 1, "AK-P/m"));
        odp.put("p56", true);
        assertTrue(walidacjeFormula.WalidacjeFormula(odp, "p5", 1, "AK-P/m"));
        assertFalse(walidacjeFormula.WalidacjeFormula(odp, "p5", 1, "AK-B/m"));
        assertFalse(walidacjeFormula.WalidacjeFormula(odp, "p1", 1, "AK-P/m"));
    }

    private static Walidacje waliduj(String pole, String wartosc) {
        // The first argument to waliduj is a form definition path, here the one held in
        // AKForm.nazwaFormularza.
        AKForm.editRegon = new JTextField("123456785");
        Walidacje walidacje = new Walidacje();
        walidacje.waliduj(AKForm.nazwaFormularza, new HashMap(Map.of(pole, wartosc)));
        return walidacje;
    }

    @Test
    void polaBezWalidatorowNiePrzerywajaWalidacji(@TempDir Path katalog) throws Exception {
        Path plik = katalog.resolve("formularz.xml");
        // A minimal definition with a choice field a and a number field b, neither with validation
        // rules; only b gets a value, and the run must end with no errors.
        Files.writeString(plik, "<formularz symbol=\"AK-P/m\"><naglowek><elementy/></naglowek><tresc><elementy><sekcja id=\"s\"><elementy>"
                + "<poleWybor id=\"a\"><wartosci><poleWyborWartosc kod=\"1\"/></wartosci></poleWybor><poleLiczba id=\"b\"/>"
                + "</elementy></sekcja></elementy></tresc></formularz>");
        AKForm.editRegon = new JTextField("123456785");
        Walidacje walidacje = new Walidacje();
        walidacje.waliduj(plik.toString(), new HashMap(Map.of("b", "5")));
        assertTrue(walidacje.getCzyBlad().isEmpty());
    }

    @Test
    void walidacjaPolLiczbowych() {
        assertEquals("U", waliduj("p4", "95,5").getCzyBlad().get("p4"));
        assertEquals("B", waliduj("p4", "100,1").getCzyBlad().get("p4"));
        // An empty value is not flagged at all, while text that is not a number is B.
        assertFalse(waliduj("p4", "").getCzyBlad().containsKey("p4"));
        assertEquals("B", waliduj("p4", "abc").getCzyBlad().get("p4"));
        // czas of 1000 is B, and its message names an additional question with an empty number,
        // hence the double space.
        Walidacje walidacje = waliduj("czas", "1000");
        assertEquals("B", walidacje.getCzyBlad().get("czas"));
        assertTrue(walidacje.getListaBledow().contains("Pytanie dodatkowe  - błąd bezwzględny"));
    }
}
