/*
 * Tests of Plik > Nowy. For AK-P/m the form must show its five titled sections and fixed counts of
 * radio buttons, checkboxes and number fields, with the Regon filled and both menu items disabled.
 * For AK-B/m a message says the form cannot be created and no frame appears.
 */
package ralranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NowyTest {

    @AfterEach
    void zamknij() {
        Okna.zamknijWszystko();
    }

    @Test
    void nowyAKPmPokazujeSekcjeIPolaFormularza() {
        Okna.nowy("AK-P/m");
        AKForm form = Okna.formularz();
        // Titles are read on the event thread from components with a TitledBorder, in
        // component-tree order.
        List<String> sekcje = Okna.naEDT(() -> Okna.znajdz(form, JComponent.class).stream()
                .filter(c -> c.getBorder() instanceof TitledBorder)
                .map(c -> ((TitledBorder) c.getBorder()).getTitle()).collect(Collectors.toList()));
        assertEquals(List.of("Dane ogólne", "Sytuacja bieżąca", "Przewidywania", "Bariery działalności", "Informacje dodatkowe"), sekcje);
        assertEquals(11, Okna.znajdz(form, JRadioButton.class).size());
        assertEquals(6, Okna.znajdz(form, JCheckBox.class).size());
        assertEquals(2, Okna.znajdz(form, JFormattedTextField.class).size());
        assertEquals("123456785", AKForm.editRegon.getText());
        assertTrue(!RalraNexFrame.newMenuItem.isEnabled() && !RalraNexFrame.openMenuItem.isEnabled());
    }

    @Test
    void symbolBezFormularzaNieTworzyFormularza() {
        Okna.nowy("AK-B/m");
        Okna.odpowiedz("Formularz nie może być utworzony", "OK");
        // After the message the desktop stays empty and Nowy is usable again.
        assertEquals(0, Okna.pulpit().getAllFrames().length);
        assertTrue(RalraNexFrame.newMenuItem.isEnabled());
    }
}
