/*
 * Stand-in for the reporting portal, for tests and trial runs on this machine; not the real
 * portal. Start it from the repository root:  java stubs/portal/Portal.java [port] [folder]
 * (port 8089, folder stubs/portal/odebrane unless given). It listens on localhost only.
 *   GET /                          200
 *   POST /sprawozdanie?symbol=S    HTTP Basic login checked against stubs/portal/konta.properties
 *                                  (401 when wrong); the body must be a report whose
 *                                  formularzSymbol is S (400 otherwise); it is stored in the
 *                                  folder and the reply says what was received.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Portal {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/portal/odebrane");
        Properties konta = new Properties();
        try (Reader czytnik = Files.newBufferedReader(Path.of("stubs/portal/konta.properties"))) {
            konta.load(czytnik);
        }
        HttpServer serwer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serwer.createContext("/", wymiana -> odpowiedz(wymiana, 200, "Portal sprawozdawczy"));
        serwer.createContext("/sprawozdanie", wymiana -> przyjmij(wymiana, konta, folder));
        serwer.start();
        System.out.println("Portal: http://localhost:" + port + "/");
    }

    private static void przyjmij(HttpExchange wymiana, Properties konta, Path folder) throws IOException {
        byte[] tresc = wymiana.getRequestBody().readAllBytes();
        if (!wymiana.getRequestMethod().equals("POST")) {
            odpowiedz(wymiana, 405, "Tylko POST");
            return;
        }
        String naglowek = wymiana.getRequestHeaders().getFirst("Authorization");
        String[] konto = naglowek == null || !naglowek.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(naglowek.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (konto.length != 2 || !konto[1].equals(konta.getProperty(konto[0]))) {
            odpowiedz(wymiana, 401, "Błędny login lub hasło");
            return;
        }
        String zapytanie = wymiana.getRequestURI().getRawQuery();
        String symbol = zapytanie != null && zapytanie.startsWith("symbol=")
                ? URLDecoder.decode(zapytanie.substring(7), StandardCharsets.UTF_8) : "";
        Element sprawozdanie;
        try {
            DocumentBuilderFactory fabryka = DocumentBuilderFactory.newInstance();
            fabryka.setNamespaceAware(true);
            sprawozdanie = fabryka.newDocumentBuilder().parse(new ByteArrayInputStream(tresc)).getDocumentElement();
        } catch (Exception ex) {
            odpowiedz(wymiana, 400, "To nie jest sprawozdanie: " + ex.getMessage());
            return;
        }
        if (!"sprawozdanie".equals(sprawozdanie.getLocalName()) || !symbol.equals(sprawozdanie.getAttribute("formularzSymbol"))) {
            odpowiedz(wymiana, 400, "To nie jest sprawozdanie formularza " + symbol);
            return;
        }
        NodeList pola = sprawozdanie.getElementsByTagNameNS("*", "pole");
        String regon = "";
        for (int i = 0; i < pola.getLength(); i++) {
            Element pole = (Element) pola.item(i);
            if (pole.getAttribute("id").equals("regon")) {
                regon = pole.getAttribute("wartosc");
            }
        }
        Files.createDirectories(folder);
        Files.write(folder.resolve(symbol.replaceAll("[^A-Za-z0-9]", "") + "-" + regon + "-" + System.currentTimeMillis() + ".xml"), tresc);
        odpowiedz(wymiana, 200, "Przyjęto sprawozdanie " + symbol + ", REGON " + regon + ", liczba pól: " + pola.getLength());
    }

    private static void odpowiedz(HttpExchange wymiana, int kod, String tekst) throws IOException {
        byte[] bajty = tekst.getBytes(StandardCharsets.UTF_8);
        wymiana.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        wymiana.sendResponseHeaders(kod, bajty.length);
        try (OutputStream out = wymiana.getResponseBody()) {
            out.write(bajty);
        }
    }
}
