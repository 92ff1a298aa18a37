/*
 * Shared names for the app: endpoint paths that follow API_BASE_URL, remote asset folders,
 * SharedPreferences files and keys, Paper book names and keys, and size limits.
 */
package it.cytevo.utils;

public class Constants {

    /**
     * API_BASE_URL is built from this once, when the class initializes; changing API_VERSION later
     * would not change it.
     */
    private static String API_VERSION = "api/v1/";
    public static String API_BASE_URL = "https://account.vendor-app.example/" + API_VERSION;

    /**
     * Paths carry no leading slash, as API_BASE_URL already ends with one.
     */
    public static final String USER_LOGIN = "user/login";
    public static final String USER_PASSWORD_RESET = "user/passwordReset";
    public static final String USER_IMEI_RESET = "user/imeireset";
    public static final String USER_CHECK_ABBONAMENTO = "user/checkAbbonamento";
    public static final String USER_INTROTEXT = "user/introtext";
    public static final String SETTORI_CHECK_DELETE = "settori/checkdelete";
    public static final String SETTORI_OFFLINE = "settori/offline";
    public static final String ISTRUZIONI = "istruzioni";

    public static final long DB_HOURS_UPDATE = 172800;

    public static final String TOKEN_DEVICE = "tokenDevice";
    public static final String STATISTICHE_CONFERMA_LETTURA = "statistiche/confermalettura";
    public static final String NEARMISS_CREA = "Nearmiss/crea";
    public static final String GET_NEARMISS_UTENTE = "Nearmiss/getNearMissUtente";

    public static final String GET_DOCUMENTS = "documentiAziendali/getDocumenti";
    public static final String GET_DOCUMENTS_FARMACIE = "documentiAziendali/getDocumentiFarmacie";

    public static final String PATH_IMAGES = "https://accounts.vendor-app.example/assets/foto_near_miss/";

    public static final String URL_LOGO_CLIENTI = "https://account.vendor-app.example/public/clienti/";
    public static final String URL_LOGO_VENDITORI = "https://account.vendor-app.example/public/venditori/";

    public static final String PREF_TOKEN = "Token";
    public static final String PREF_VERSION_CODE = "VersionCode";
    public static final String PREF_VERSION_DELETE_CODE = "VersionDeleteCode";

    /**
     * KEY_DOCUMENTS is both the key of the document tree in each Paper book and, in
     * DocumentsUtils, the name of the folder holding downloaded files.
     */
    public static final String KEY_DOCUMENTS = "documents";
    public static final String KEY_SETTINGS = "settings";
    public static final String KEY_DOCUMENTS_DOWNLOADED = "downloaded";

    public static final String USER_PREFERENCES = "UserPref";
    /**
     * Preference file and key under which CardUtils saves the pending cards as JSON.
     */
    public static final String CARD_PREFERENCES = "CardPref";
    public static final String PENDING_CARDS = "PendingCards";

    /**
     * Longest side, in pixels, that FileUtils gives a decoded image.
     */
    public static final int IMAGE_MAX_SIZE = 1200;
    public static final int SEARCH_MIN_CHAR_LENGTH = 2;

    public static final String LOCAL_BOOK_DOCUMENTS = "documents";
    public static final String LOCAL_BOOK_DOCUMENTS_FARMACIE = "documentsFarmacie";
}
