/*
 * Tests of the screen rules for the AK-P/m form. They cover the exclusive answer that disables the
 * other checkboxes, the same rules called directly on AKInter with a plain answer map, and the
 * tooltip text taken from Tip('...').
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EkranTest {

    @AfterEach
    void zamknij() {
        Okna.zamknijWszystko();
    }

    /**
     * True when every checkbox from index od to the end is enabled.
     */
    private static boolean dostepne(List<JCheckBox> pola, int od) {
        return pola.subList(od, pola.size()).stream().allMatch(JCheckBox::isEnabled);
    }

    @Test
    void odpowiedzWykluczajacaWylaczaPozostale() {
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        List<JCheckBox> pola = Okna.znajdz(form, JCheckBox.class);
        // The exclusive brak barier answer is expected as the first checkbox.
        assertTrue(pola.get(0).getText().contains("brak barier"));
        Okna.zaznacz(form, "brak barier");
        // Choosing it disables the other five, and choosing it again enables them all.
        assertTrue(pola.subList(1, 6).stream().noneMatch(JCheckBox::isEnabled));
        Okna.zaznacz(form, "brak barier");
        assertTrue(dostepne(pola, 1));
        Okna.zaznacz(form, "koszty zatrudnienia");
        // Any other chosen answer disables the exclusive one until it is cleared.
        assertFalse(pola.get(0).isEnabled());
        Okna.zaznacz(form, "koszty zatrudnienia");
        assertTrue(dostepne(pola, 0));
    }

    @Test
    void regulyDostepnosciPolWyboru() {
        AKInter akInter = new AKInter();
        Map odp = new HashMap();
        assertTrue(akInter.AKInter("AK-P/m", "p51", odp, "p5"), "no key in the map counts as not chosen");
        assertTrue(akInter.AKInter("AK-P/m", "p53", odp, "p5"));
        odp.put("p54", true);
        // With p54 chosen, the exclusive p51 is unavailable while other answers stay available.
        assertFalse(akInter.AKInter("AK-P/m", "p51", odp, "p5"));
        assertTrue(akInter.AKInter("AK-P/m", "p53", odp, "p5"));
        odp.put("p54", false);
        odp.put("p51", true);
        // With p51 chosen, other answers are unavailable, but p51 itself stays available and
        // AKInterChange still allows it.
        assertFalse(akInter.AKInter("AK-P/m", "p53", odp, "p5"));
        assertTrue(akInter.AKInter("AK-P/m", "p51", odp, "p5"));
        assertTrue(akInter.AKInterChange("AK-P/m", "p53", odp, "p5"));
        odp.put("p11", true);
        // p1 has no exclusive answer in AK-P/m, so a choice in it does not block another.
        assertTrue(akInter.AKInter("AK-P/m", "p12", odp, "p1"), "a field without an exclusive option");
    }

    @Test
    void definicjaZeZnacznikaTip() {
        AKDymki akDymki = new AKDymki();
        assertEquals("<b>Produkcja</b> - wartość", akDymki.AKDymki("AK-P/m",
                "Jak zmieniła się <a href=\"#\" onmouseover=\"Tip('<b>Produkcja</b> - wartość')\" onmouseout=\"UnTip()\">produkcja</a>?"));
        // Text without Tip(' gives an empty string.
        assertEquals("", akDymki.AKDymki("AK-P/m", "Portfel zamówień ogółem jest obecnie:"));
    }
}
