/*
 * Test helper that runs the real main window and drives it as a user would: it clicks menu items
 * and buttons, answers dialogs, picks files and types into number fields. Reads and changes of
 * Swing components go through naEDT, which runs them on the event thread and waits. Clicks that
 * may open a modal dialog are posted with invokeLater, and czekajNa then polls for the expected
 * window. One RalraNexFrame is shared by all tests, so each test clears up with zamknijWszystko.
 */
package ralranex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test, the way a user does. */
final class Okna {

    /**
     * Created on first use and kept for the whole test run.
     */
    private static RalraNexFrame ramka;

    static RalraNexFrame ramka() {
        if (ramka == null) {
            naEDT(() -> {
                ramka = new RalraNexFrame();
                ramka.setVisible(true);
                return null;
            });
        }
        return ramka;
    }

    /**
     * Runs the task directly when already on the event thread, because invokeAndWait would throw
     * there. Otherwise it waits for the task and returns its result through the AtomicReference,
     * with checked exceptions rethrown as RuntimeException.
     */
    static <T> T naEDT(Callable<T> zadanie) {
        AtomicReference<T> wynik = new AtomicReference<>();
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return zadanie.call();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    wynik.set(zadanie.call());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return wynik.get();
    }

    /** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
    static void kliknij(AbstractButton przycisk) {
        SwingUtilities.invokeLater(przycisk::doClick);
    }

    /**
     * Depth-first walk that includes c itself, so results come in component-tree order; the n-th
     * picks in wpisz rely on that order.
     */
    static <T extends Component> List<T> znajdz(Component c, Class<T> typ) {
        List<T> lista = new ArrayList<>();
        if (typ.isInstance(c)) {
            lista.add(typ.cast(c));
        }
        if (c instanceof Container) {
            for (Component dziecko : ((Container) c).getComponents()) {
                lista.addAll(znajdz(dziecko, typ));
            }
        }
        return lista;
    }

    static AbstractButton przycisk(Component c, String tekst) {
        return naEDT(() -> {
            for (AbstractButton b : znajdz(c, AbstractButton.class)) {
                // Matches by substring, so the first button in tree order whose text contains
                // tekst wins.
                if (b.getText() != null && b.getText().contains(tekst)) {
                    return b;
                }
            }
            throw new AssertionError("no button " + tekst);
        });
    }

    /** Waits until szukanie, run on the event thread, finds something. */
    static <T> T czekajNa(Callable<T> szukanie, String co) {
        // Polls every 50 ms for up to 20 seconds, then fails the test.
        long koniec = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < koniec) {
            T t = naEDT(szukanie);
            if (t != null) {
                return t;
            }
            czekaj(50);
        }
        throw new AssertionError("not shown: " + co);
    }

    static List<JDialog> dialogi() {
        List<JDialog> lista = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            // Only shown dialogs count, so disposed windows still listed by Window.getWindows are
            // skipped.
            if (w instanceof JDialog && w.isShowing()) {
                lista.add((JDialog) w);
            }
        }
        return lista;
    }

    /** Waits for a shown dialog whose title or message holds tekst. */
    static JDialog dialog(String tekst) {
        return czekajNa(() -> {
            for (JDialog d : dialogi()) {
                // String.valueOf turns a null title or message into text instead of dereferencing
                // it.
                if (String.valueOf(d.getTitle()).contains(tekst)
                        || znajdz(d, JOptionPane.class).stream().anyMatch(p -> String.valueOf(p.getMessage()).contains(tekst))) {
                    return d;
                }
            }
            return null;
        }, tekst);
    }

    /** Answers a message or option dialog holding tekst with the button odpowiedz. */
    static void odpowiedz(String tekst, String odpowiedz) {
        JDialog d = dialog(tekst);
        kliknij(przycisk(d, odpowiedz));
        // Waits until the dialog has closed, so a later step cannot find it again.
        czekajNa(() -> d.isShowing() ? null : d, "closed " + tekst);
    }

    /** Picks plik in the file chooser that is being shown, or cancels it when plik is null. */
    static void wybierzPlik(File plik) {
        // The chooser is searched inside any shown dialog, so this works for open and save dialogs
        // alike.
        JFileChooser chooser = czekajNa(() -> {
            for (JDialog d : dialogi()) {
                if (!znajdz(d, JFileChooser.class).isEmpty()) {
                    return znajdz(d, JFileChooser.class).get(0);
                }
            }
            return null;
        }, "file chooser");
        naEDT(() -> {
            if (plik == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(plik);
                chooser.approveSelection();
            }
            return null;
        });
    }

    static JDesktopPane pulpit() {
        return naEDT(() -> znajdz(ramka().getContentPane(), JDesktopPane.class).get(0));
    }

    /** The form shown on the desktop, once there is one. */
    static AKForm formularz() {
        // Takes the first internal frame, so tests assume a single form on the desktop.
        return czekajNa(() -> pulpit().getAllFrames().length > 0 ? (AKForm) pulpit().getAllFrames()[0] : null, "form");
    }

    /** Plik > Nowy, symbol chosen in the dialog, OK. */
    static void nowy(String symbol) {
        // Posted with invokeLater because the symbol dialog is modal and would block the test
        // thread.
        kliknij(ramka().newMenuItem);
        JDialog d = dialog("Symbol formularza");
        naEDT(() -> {
            // The input dialog shows the symbols in a combo box; selecting the item before OK
            // makes it the returned choice.
            znajdz(d, JComboBox.class).get(0).setSelectedItem(symbol);
            return null;
        });
        kliknij(przycisk(d, "OK"));
    }

    /** Plik > Otwórz of plik. */
    static AKForm otworz(File plik) {
        kliknij(ramka().openMenuItem);
        wybierzPlik(plik);
        return formularz();
    }

    /** Types a value into the n-th number field and leaves it. */
    static void wpisz(AKForm form, int n, String wartosc) {
        naEDT(() -> {
            JFormattedTextField pole = znajdz(form, JFormattedTextField.class).get(n);
            pole.setText(wartosc);
            // Calling the focus listeners by hand runs the field's own focus-lost handling as if
            // the user had tabbed away, without moving real focus.
            for (FocusListener l : pole.getFocusListeners()) {
                l.focusLost(new FocusEvent(pole, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    static void zaznacz(AKForm form, String tekst) {
        naEDT(() -> {
            // Clicked synchronously on the event thread, so the form has reacted when this
            // returns; this suits buttons that open no modal dialog.
            przycisk(form, tekst).doClick();
            return null;
        });
    }

    static void zamknijWszystko() {
        naEDT(() -> {
            // Disposes every shown dialog and every frame on the desktop, leaving the shared main
            // window for the next test.
            for (JDialog d : dialogi()) {
                d.dispose();
            }
            for (JInternalFrame f : pulpit().getAllFrames()) {
                f.dispose();
            }
            return null;
        });
    }

    static void czekaj(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
