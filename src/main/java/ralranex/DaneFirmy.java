/*
 * Loads the company settings (name, Regon, e-mail and the portal address) from
 * ustawienia.properties in the working directory, read as UTF-8. New forms, the upload dialog and
 * the portal check take their values from the returned map.
 */
package ralranex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dane firmy (Nazwa, Regon, Email) i adres portalu sprawozdawczego (portal) z pliku
 * ustawienia.properties w katalogu roboczym.
 */
public class DaneFirmy {

    public static final String plikUstawien = "ustawienia.properties";

    public Map CzytajDane() {
        Properties dane = new Properties();
        try (Reader czytnik = new InputStreamReader(new FileInputStream(plikUstawien), StandardCharsets.UTF_8)) {
            // A missing or unreadable file is only logged, so callers get an empty map and every
            // lookup in it returns null.
            dane.load(czytnik);
        } catch (IOException ex) {
            Logger.getLogger(DaneFirmy.class.getName()).log(Level.SEVERE, null, ex);
        }
        return dane;
    }
}
