/*
 * Fills the content provider on first run with four news categories and a fixed list of news
 * sources, then opens the main screen. As an AsyncTask, doInBackground calls seedDatabase on a
 * worker thread. seedDatabase checks SeedPreferences, bulk-inserts the category rows, builds one
 * ContentValues row per source through the four create helpers, and bulk-inserts all source rows
 * in one call. onPostExecute then runs on the main thread whether or not seeding was needed: it
 * starts MainActivity and finishes the Activity passed to the constructor.
 */
package app.seed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jornaisportugal.R;
import com.shared.activities.MainActivity;
import com.shared.database.DatabaseContract;

import prefs.SeedPreferences;

import java.util.Vector;

/**
 * The task takes no input and reports no progress, and its String result is always null, so
 * onPostExecute always receives null; it is run only for its side effects.
 */
public class DatabaseSeedTask extends AsyncTask<Void, Void, String> {

    /**
     * Used on the worker thread for string resources, the content resolver and the preferences,
     * and on the main thread to start and finish activities, so it has to be an Activity, not just
     * any Context.
     */
    private final Context context;

    /**
     * Only stores the context; nothing is read or written until the task runs.
     */
    public DatabaseSeedTask(Context context) {
        this.context = context;
    }

    /**
     * Seed the database with the default data.
     */
    private void seedDatabase() {
        // Collects the rows for the source table; it stays empty when seeding is not needed.
        Vector<ContentValues> cVVector = new Vector<ContentValues>();

        // Once the preference reports seeding done, the whole method does nothing and no rows are
        // written.
        if (SeedPreferences.needsSeeding(context)) {

            Vector<ContentValues> categoryValues = new Vector<>();

            // Categories are added in the same order as the category numbers 1 to 4 that the
            // source helpers write: general, sports, magazines, international. Their names come
            // from string resources, so they follow the device language at the time of seeding.
            categoryValues.add(createCategoryValues(context.getString(R.string.cat_general)));
            categoryValues.add(createCategoryValues(context.getString(R.string.cat_sports)));
            categoryValues.add(createCategoryValues(context.getString(R.string.cat_magazines)));
            categoryValues.add(createCategoryValues(context.getString(R.string.cat_international)));

            // bulkInsert takes an array, so the vector is copied into one of matching size; with
            // four categories the array has length 4.
            ContentValues[] categoryArray = new ContentValues[categoryValues.size()];
            categoryValues.toArray(categoryArray);
            // Categories go in first, in their own call, before any source row is inserted.
            context.getContentResolver()
                    .bulkInsert(DatabaseContract.CategoryEntry.CONTENT_URI, categoryArray);

            // general
            cVVector.add(createNewspaperValues("P\u00fablico", "https://www.publico.pt/", "publico"));
            // Each helper call appends one row; the third argument is stored unchanged in the
            // image column.
            cVVector.add(createNewspaperValues("Not\u00edcias ao minuto", "https://www.noticiasaominuto.com/", "noticiasaominuto"));
            cVVector.add(createNewspaperValues("Destak", "http://www.destak.pt/", "destak"));
            cVVector.add(createNewspaperValues("Correio da Manh\u00e3", "http://www.cmjornal.pt/", "cmjornal"));
            cVVector.add(createNewspaperValues("DN", "https://www.dn.pt/", "dn"));
            cVVector.add(createNewspaperValues("JN", "https://www.jn.pt/", "jn"));
            cVVector.add(createNewspaperValues("IOL", "http://www.iol.pt/", "iol"));
            cVVector.add(createNewspaperValues("Jornal I", "https://ionline.sapo.pt/", "sapo"));
            cVVector.add(createNewspaperValues("Expresso", "http://expresso.sapo.pt/", "expresso"));
            cVVector.add(createNewspaperValues("DRE", "https://dre.pt/", "dre"));

            cVVector.add(createNewspaperValues("Jornal de Negocios", "http://www.jornaldenegocios.pt/", "jornaldenegocios"));
            cVVector.add(createNewspaperValues("Jornal Econ\u00f3mico", "http://www.jornaleconomico.sapo.pt/", "jornaleconomico"));

            cVVector.add(createNewspaperValues("Di\u00e1rio Coimbra", "http://www.diariocoimbra.pt/", "diariocoimbra"));
            cVVector.add(createNewspaperValues("As Beiras", "http://www.asbeiras.pt/", "asbeiras"));
            cVVector.add(createNewspaperValues("Di\u00e1rio Aveiro", "http://www.diarioaveiro.pt/", "diarioaveiro"));
            cVVector.add(createNewspaperValues("Di\u00e1rio Leiria", "http://www.diarioleiria.pt/", "diarioleiria"));
            cVVector.add(createNewspaperValues("Di\u00e1rio Viseu", "http://www.diarioviseu.pt/", "diarioviseu"));
            cVVector.add(createNewspaperValues("Di\u00e1rio do Minho", "https://www.diariodominho.pt/", "diariodominho"));
            cVVector.add(createNewspaperValues("Correio do Minho", "https://www.correiodominho.pt/", "correiodominho"));
            cVVector.add(createNewspaperValues("Di\u00e1rio do Sul", "https://www.diariodosul.com.pt/", "diariodosul"));
            cVVector.add(createNewspaperValues("Di\u00e1rio Insular", "http://www.diarioinsular.pt/", "diarioinsular"));
            cVVector.add(createNewspaperValues("Acoriano Oriental", "http://www.acorianooriental.pt/", "acorianooriental"));
            cVVector.add(createNewspaperValues("Di\u00e1rio do Sacores", "http://www.diariodosacores.pt/", "diariodosacores"));
            cVVector.add(createNewspaperValues("JM Maderia", "https://www.jm-madeira.pt/", "jm"));
            cVVector.add(createNewspaperValues("Di\u00e1rio de Not\u00edcias Madeira", "http://www.dnoticias.pt/", "dnoticias"));

            // These rows also go through createNewspaperValues, so they land in category 1 with
            // the other general sources.
            cVVector.add(createNewspaperValues("Sapo", "http://www.sapo.pt/", "sapo2"));
            cVVector.add(createNewspaperValues("Lusa", "https://www.lusa.pt/", "lusa"));
            cVVector.add(createNewspaperValues("Noticias de Navarra", "http://www.noticiasdenavarra.com/", "noticiasdenavarra"));
            cVVector.add(createNewspaperValues("Sol", "https://sol.sapo.pt/", "sol"));
            cVVector.add(createNewspaperValues("S\u00e1bado", "http://www.sabado.pt/", "sabado"));

            // sports
            cVVector.add(createSportsValues("A Bola", "https://www.abola.pt/", "abola"));
            // Sports helper rows carry category 2.
            cVVector.add(createSportsValues("Record", "http://www.record.pt/", "record"));
            cVVector.add(createSportsValues("Ojogo", "https://www.ojogo.pt/", "ojogo"));
            cVVector.add(createSportsValues("Mais Futebol", "http://www.maisfutebol.iol.pt/", "maisfutebol"));
            cVVector.add(createSportsValues("espn", "http://www.espn.com.ar/", "espn"));
            cVVector.add(createSportsValues("Marca", "http://www.marca.com/", "marca"));
            cVVector.add(createSportsValues("Mundo Deportivo", "http://www.mundodeportivo.com/", "mundodeportivo"));

            // magazines
            cVVector.add(createMagazineValues("Visao", "http://visao.sapo.pt/", "visao"));
            // Magazine helper rows carry category 3.
            cVVector.add(createMagazineValues("Caras", "http://caras.sapo.pt/", "caras"));
            cVVector.add(createMagazineValues("Mens Health", "http://www.menshealth.com.pt/", "menshealth"));
            cVVector.add(createMagazineValues("Lux", "http://www.lux.iol.pt/", "lux"));
            cVVector.add(createMagazineValues("VIP", "http://www.vip.pt/", "vip"));
            cVVector.add(createMagazineValues("Pais e filhos", "http://www.paisefilhos.pt/", "paisefilhos"));
            cVVector.add(createMagazineValues("Auto Sport", "http://autosport.pt/", "autosport"));
            cVVector.add(createMagazineValues("Julia", "https://julia.pt/", "julia"));
            cVVector.add(createMagazineValues("Daily Cristina", "https://dailycristina.com/", "dailycristina"));
            cVVector.add(createMagazineValues("Maria", "http://www.maria.pt/", "maria"));
            cVVector.add(createMagazineValues("E Online", "http://www.eonline.com/", "eonline"));
            cVVector.add(createMagazineValues("Vogue", "http://www.vogue.com/magazine/", "vogue"));
            cVVector.add(createMagazineValues("Rolling Stone", "http://www.rollingstone.com/", "rolling"));
            cVVector.add(createMagazineValues("People", "http://www.people.com/", "people"));
            cVVector.add(createMagazineValues("Forbes", "https://www.forbes.com", "forbes"));
            cVVector.add(createMagazineValues("Programar", "http://www.revista-programar.info/", "programar"));

            // international
            cVVector.add(createInternationalValues("NY Times", "https://mobile.nytimes.com/", "ny"));
            // International helper rows carry category 4.
            cVVector.add(createInternationalValues("Bloomberg", "https://www.bloomberg.com/", "bloom"));
            cVVector.add(createInternationalValues("MarketWatch", "http://www.marketwatch.com/", "market"));
            cVVector.add(createInternationalValues("The Economist", "http://www.economist.com/", "theeco"));
            cVVector.add(createInternationalValues("The Washington Post", "https://www.washingtonpost.com/", "wash"));
            cVVector.add(createInternationalValues("The Boston Globe", "http://www.bostonglobe.com/", "boston"));
            cVVector.add(createInternationalValues("The Wall Street Journal", "http://www.wsj.com/", "wall"));
            cVVector.add(createInternationalValues("Financial Times", "http://www.ft.com/", "financial"));
            cVVector.add(createInternationalValues("The New Yorker", "http://www.newyorker.com/", "yorker"));
            cVVector.add(createInternationalValues("The Times", "http://www.thetimes.co.uk/", "times"));
            cVVector.add(createInternationalValues("BBC", "http://www.bbc.com/", "bbc"));
            cVVector.add(createInternationalValues("The Telegraph", "http://www.telegraph.co.uk/", "telegraph"));
            cVVector.add(createInternationalValues("The Guardian", "http://www.theguardian.com/", "guardian"));
            cVVector.add(createInternationalValues("Time", "http://time.com/", "time"));
            cVVector.add(createInternationalValues("El Mundo", "http://www.elmundo.es/", "elmundo"));
            cVVector.add(createInternationalValues("Welt", "http://www.welt.de/", "welt"));
            cVVector.add(createInternationalValues("Business Insider", "http://www.businessinsider.com/", "insider"));
            cVVector.add(createInternationalValues("The Daily Mail", "http://www.dailymail.co.uk/", "dailymail"));
            cVVector.add(createInternationalValues("USA Today", "http://www.usatoday.com/", "usatoday"));
            cVVector.add(createInternationalValues("El pa\u00eds", "http://elpais.com/", "elpais"));
            cVVector.add(createInternationalValues("The Miami Herald", "http://www.miamiherald.com/", "miami"));

            // Counting the calls above gives 30 general, 7 sports, 16 magazine and 21
            // international rows, so this array has length 74 and all of them go to the provider
            // in a single bulkInsert.
            ContentValues[] cVArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cVArray);
            context.getContentResolver()
                    .bulkInsert(DatabaseContract.SourceEntry.CONTENT_URI, cVArray);

            // The preference is set only once the source rows are in. If the bulk insert above
            // throws or is cut short, this block runs again on the next launch.
            SeedPreferences.markSeeded(context);

        }

    }

    /**
     * Creates a new category
     *
     * @param name category name
     * @return ContentValue with the information to be added to the database
     */
    private ContentValues createCategoryValues(String name) {
        // Sets only the name column; any other column of the category table is left to the
        // provider and database defaults.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);

        return contentValues;
    }

    /**
     * Builds the same five columns as the other source helpers, with categories fixed at 4. Each
     * call logs the name at error level under tag 4.
     */
    private ContentValues createInternationalValues(String name, String publisherURL, String logo) {
        Log.e("4",name);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        // Every seeded source starts with favorite set to 0, so none is a favorite after first
        // run.
        contentValues.put("favorite", 0);
        contentValues.put("url", publisherURL);
        contentValues.put("image", logo);
        contentValues.put("categories", 4);
        return contentValues;
    }

    /**
     * Same column layout as the other source helpers, with categories fixed at 3. Each call logs
     * the name at error level under tag 3.
     */
    private ContentValues createMagazineValues(String name, String publisherURL, String logo) {
        Log.e("3",name);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("favorite", 0);
        contentValues.put("url", publisherURL);
        contentValues.put("image", logo);
        contentValues.put("categories", 3);

        return contentValues;
    }

    /**
     * Creates a general news source
     *
     * @param name         the publisher's name
     * @param publisherURL the publisher's website url
     * @return ContentValue with the information to be added to the database
     */
    private ContentValues createNewspaperValues(String name, String publisherURL, String logo) {
        // Same column layout as the other source helpers, with categories fixed at 1. Here the log
        // call comes after the ContentValues is created, which has no effect on the row.
        ContentValues contentValues = new ContentValues();
        Log.e("1",name);
        contentValues.put("name", name);
        contentValues.put("favorite", 0);
        contentValues.put("url", publisherURL);
        contentValues.put("image", logo);
        contentValues.put("categories", 1);

        return contentValues;
    }

    /**
     * Same column layout as the other source helpers, with categories fixed at 2. The URL
     * parameter is named url here, but it is written to the same url column.
     */
    private ContentValues createSportsValues(String name, String url, String logo) {
        Log.e("2",name);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("favorite", 0);
        contentValues.put("url", url);
        contentValues.put("image", logo);
        contentValues.put("categories", 2);

        return contentValues;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread, so the provider inserts do not block the UI. If seedDatabase
        // throws, the task ends without reaching onPostExecute, and the preference stays unset.
        seedDatabase();
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Reached on the main thread after seedDatabase returns, including the case where nothing
        // needed seeding.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);

        // Close the current activity
        ((Activity)context).finish();
    }
}
