/*
 * Checks that the portal address from the settings answers an HTTP request, with a 10-second
 * connect timeout. Any response code counts as reachable; an I/O failure shows an error naming the
 * address and returns false.
 */
package ralranex;

import java.awt.Component;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Sprawdza połączenie z portalem sprawozdawczym (adres "portal" w ustawienia.properties).
 */
public class sslService {

    public boolean sslService(Component okno) {
        String portal = new DaneFirmy().CzytajDane().get("portal").toString();
        try {
            HttpURLConnection polaczenie = (HttpURLConnection) new URL(portal).openConnection();
            polaczenie.setConnectTimeout(10000);
            polaczenie.getResponseCode();
            polaczenie.disconnect();
            return true;
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(okno, "Brak połączenia z portalem sprawozdawczym " + portal, "Błąd", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
