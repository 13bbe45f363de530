/*
 * Returns the hint shown above a form section, chosen by form symbol and section id. Only AK-P/m
 * has hints, for the header and sections s1 to s3; every other pair gives an empty string.
 */
package ralranex;

/**
 * Informacja wyświetlana nad sekcją formularza, według symbolu formularza i id sekcji.
 */
public class InfSekcja {

    public String InfSekcja(String symbForm, String idSekcji) {
        String inf = new String();
        if (symbForm.equals("AK-P/m")) {
            if (idSekcji.equals("naglowek")) inf = "Odpowiedź dotyczy miesiąca, za który składana jest ankieta";
            if (idSekcji.equals("s1")) inf = "Oceny dotyczą bieżącego miesiąca";
            if (idSekcji.equals("s2")) inf = "Przewidywania dotyczą najbliższych trzech miesięcy";
            if (idSekcji.equals("s3")) inf = "Należy zaznaczyć najwyżej trzy odpowiedzi";
        }
        return inf;
    }
}
