/*
 * Dialog that asks for the portal login and password and, on Wyślij, posts the saved XML report to
 * the portal with HTTP Basic credentials. The base URL comes from the portal setting, and the form
 * symbol goes in a URL-encoded query parameter. The reply code decides whether the dialog closes
 * or stays open for another try.
 */
package ralranex;

import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Logowanie do portalu sprawozdawczego i wysłanie zapisanego pliku XML sprawozdania.
 */
public class Login extends JDialog {

    /**
     * The form symbol and the path of the file to upload are both fixed at construction.
     */
    private final String symbForm;
    private final String plikXML;
    private final JTextField editLogin = new JTextField(20);
    private final JPasswordField editHaslo = new JPasswordField(20);

    public Login(JFrame parent, boolean modal, String symbForm, String plikXML) {
        super(parent, "Logowanie do portalu sprawozdawczego", modal);
        this.symbForm = symbForm;
        this.plikXML = plikXML;
        JButton buttonWyslij = new JButton("Wyślij");
        JButton buttonAnuluj = new JButton("Anuluj");
        buttonWyslij.addActionListener(evt -> wyslij());
        buttonAnuluj.addActionListener(evt -> dispose());
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Login"));
        panel.add(editLogin);
        panel.add(new JLabel("Hasło"));
        panel.add(editHaslo);
        panel.add(buttonWyslij);
        panel.add(buttonAnuluj);
        getContentPane().add(panel);
        pack();
    }

    /**
     * Wysyła plik plikXML na adres portal + "sprawozdanie" z loginem i hasłem (HTTP Basic) i
     * symbolem formularza w parametrze symbol; pokazuje odpowiedź portalu.
     */
    private void wyslij() {
        String login = editLogin.getText().trim();
        String haslo = new String(editHaslo.getPassword());
        // Both values must be non-empty; only the login is trimmed, so a password made of spaces
        // passes.
        if (login.length() == 0 || haslo.length() == 0) {
            JOptionPane.showMessageDialog(this, "Proszę podać login i hasło.", "Uwaga", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // The portal value is joined directly to sprawozdanie, so it needs its trailing slash;
            // the symbol AK-P/m is sent encoded as AK-P%2Fm.
            URL adres = new URL(new DaneFirmy().CzytajDane().get("portal") + "sprawozdanie?symbol=" + URLEncoder.encode(symbForm, StandardCharsets.UTF_8));
            HttpURLConnection polaczenie = (HttpURLConnection) adres.openConnection();
            polaczenie.setRequestMethod("POST");
            polaczenie.setDoOutput(true);
            polaczenie.setRequestProperty("Content-Type", "application/xml");
            // The credentials are login:password in UTF-8, Base64-encoded.
            polaczenie.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((login + ":" + haslo).getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = polaczenie.getOutputStream()) {
                // The file bytes form the request body unchanged, and closing the stream finishes
                // the body before the response code is read.
                Files.copy(Path.of(plikXML), out);
            }
            int kod = polaczenie.getResponseCode();
            // Codes of 400 and above come on the error stream and lower ones on the normal stream,
            // so the reply text is read in both cases.
            InputStream in = kod < 400 ? polaczenie.getInputStream() : polaczenie.getErrorStream();
            String odpowiedz = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only 200 counts as accepted and closes the dialog; 401 and any other code keep it
            // open so the user can retry.
            if (kod == HttpURLConnection.HTTP_OK) {
                JOptionPane.showMessageDialog(this, odpowiedz, "Informacja", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } else if (kod == HttpURLConnection.HTTP_UNAUTHORIZED) {
                JOptionPane.showMessageDialog(this, "Błędny login lub hasło.", "Błąd", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, "Portal nie przyjął sprawozdania: " + odpowiedz, "Błąd", JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException ex) {
            // URL, connection and file-reading failures, including a missing plikXML, end up here
            // and leave the dialog open.
            JOptionPane.showMessageDialog(this, "Nie udało się wysłać sprawozdania: " + ex.getMessage(), "Błąd", JOptionPane.ERROR_MESSAGE);
        }
    }
}
