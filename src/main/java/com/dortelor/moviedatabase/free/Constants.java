/*
 * Holds the app's shared constants: service base URLs and keys, SharedPreferences file names, the
 * keys stored in those files, product, SKU and price identifiers, and limit values. TMDB_BASE_URL
 * and YOUTUBE_BASE_URL are read from system properties once, when the class is first initialised,
 * so an override has to be set before any code touches this class.
 */
package com.dortelor.moviedatabase.free;

/**
 * Every field other than the two base URLs is a compile-time constant, which Java copies into each
 * class that reads it; after changing one, those classes must be recompiled to pick up the new
 * value.
 */
public class Constants {

    // TAG for logging messages
    public static final String TAG = "Offline Movie Database";

    // TMDB Api Key
    public static final String TMDB = "YOUR_TMDB_API_KEY";

    // TMDB api base url, the path (3/...) is appended to it. The system property
    // "tmdb.base.url" replaces it, e.g. with a local test server.
    public static final String TMDB_BASE_URL = System.getProperty("tmdb.base.url", "https://api.themoviedb.org/");

    // TMDB image base url
    public static final String IMAGE_LOADING_BASE_URL_342 = "https://image.tmdb.org/t/p/w342/";
    public static final String IMAGE_LOADING_BASE_URL_1280 = "https://image.tmdb.org/t/p/w1280/";

    // Youtube Api Key
    public static final String YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    // YouTube Data api base url, the path (youtube/v3/...) is appended to it. The system
    // property "youtube.base.url" replaces it.
    public static final String YOUTUBE_BASE_URL = System.getProperty("youtube.base.url", "https://www.googleapis.com/");

    // Youtube error code key
    public static final String YOUTUBE_ERROR_CODE = "error_code";

    // Youtube Search Query
    public static final long YOUTUBE_MAXRESULTS = 40;

    // Thumbnail Base Url YouTube
    public static final String YOUTUBE_THUMBNAIL_BASE_URL = "https://i.ytimg.com/vi/";

    // Thumbnail Quality YouTube
    public static final String YOUTUBE_THUMBNAIL_IMAGE_QUALITY = "/hqdefault.jpg";

    // YouTube watch base url, the video id is appended to it
    public static final String YOUTUBE_WATCH_BASE_URL = "https://www.youtube.com/watch?v=";

    // Shared Preferences filenames
    public static final String PREF_SETTINGS = "SETTINGS";
    /**
     * Each PREF_ value names its own SharedPreferences file, and values saved under one name are
     * not found under another, so changing a value here leaves what was stored earlier unread.
     */
    public static final String PREF_YOUTUBE = "YOUTUBE";
    public static final String PREF_FRAGMENT = "FRAGMENT";
    /**
     * MainLoad.loadLimits reads and writes this file: one int per LIMIT_ list key plus LIMIT_OLD.
     */
    public static final String PREF_LIMITS = "LIMITS";
    /**
     * MainLoad.loadProducts keeps one boolean per PRODUCT_ key in this file.
     */
    public static final String PREF_PRODUCTS = "PRODUCTS";
    public static final String PREF_PRICES = "PRICES";
    /**
     * The constant's name and its value differ: the file is named DATABASE.
     */
    public static final String PREF_IMPORTED = "DATABASE";
    public static final String PREF_SORTING = "SORTING";
    public static final String PREF_BACK_UP = "BACK_UP";
    public static final String PREF_MOVETO = "MOVETO";
    public static final String PREF_DELETE = "DELETE";
    public static final String PREF_REWARD = "REWARD";
    public static final String PREF_REWARDED_STATUS = "STATUS";

    // Rewarded Ads status
    public static final String REWARDED_STATUS_LOADED = "status_loaded";

    // Move to keys
    public static final String MOVETO_SELECTED = "selected";
    public static final String MOVETO_WHICH_LIST = "which_list";

    // Function delete key
    public static final String DELETE_TITLE = "title";
    public static final String DELETE_ID = "id";

    // Start Limit
    public static final int START_LIMIT = 25;

    // Limit old
    public static final String LIMIT_OLD = "limit_old";

    /**
     * Like every key in this class, these strings are stored in preference files, so changing one
     * leaves data saved under the old string unread.
     */
    public static final String FRAGMENT_SELECTED = "fragment_selected";
    public static final String FRAGMENT_BUTTON_DRAMAS = "selected_button_dramas";
    public static final String FRAGMENT_BUTTON_HOLLYWOOD = "selected_button_hollywood";
    public static final String FRAGMENT_BUTTON_INDIAN = "selected_button_indian";
    public static final String FRAGMENT_BUTTON_SONGS = "selected_button_songs";
    public static final String FRAGMENT_BUTTON_DOCUMENTARIES = "selected_button_documentaries";

    // Ad tags
    public static final String TAG_BANNER = "OMD-Banner";
    public static final String TAG_INTERSTITIAL = "OMD-Interstitial";
    public static final String TAG_REWARDED = "OMD-Rewarded";

    // Settings Keys
    public static final String SETTINGS_DRAMAS = "settings_dramas";
    public static final String SETTINGS_HOLLYWOOD = "settings_hollywood";
    public static final String SETTINGS_INDIAN = "settings_indian";
    public static final String SETTINGS_SONGS = "settings_songs";
    public static final String SETTINGS_DOCUMENTARIES = "settings_documentaries";

    // SortBy Settings Keys
    public static final String SORT_BOTTOM_NAVIGATION = "sort_bottom_navigation";
    public static final String SORT_ORDER_DRAMAS = "sort_order_dramas";
    public static final String SORT_ORDER_HOLLYWOOD = "sort_order_hollywood";
    public static final String SORT_ORDER_INDIAN = "sort_order_indian";
    public static final String SORT_ORDER_SONGS = "sort_order_songs";
    public static final String SORT_ORDER_DOCUMENTARIES = "sort_order_documentaries";

    // Limit keys
    public static final String LIMIT_HOLLYWOOD_WATCH_LIST = "hollywood_watch_list";
    /**
     * MainLoad.loadLimits names each of these twelve keys one by one, both when seeding them at 25
     * and in each shift branch, so a new list key has to be added in all three places there.
     */
    public static final String LIMIT_HOLLYWOOD_IGNORE_LIST = "hollywood_ignore_list";
    public static final String LIMIT_INDIAN_WATCH_LIST = "indian_watch_list";
    public static final String LIMIT_INDIAN_IGNORE_LIST = "indian_ignore_list";
    public static final String LIMIT_SONGS_LIKE_LIST = "songs_like_list";
    public static final String LIMIT_SONGS_UNLIKE_LIST = "songs_unlike_list";
    public static final String LIMIT_DRAMAS_SEEN_LIST = "dramas_seen_list";
    public static final String LIMIT_DRAMAS_TOBESEEN_LIST = "dramas_tobeseen_list";
    public static final String LIMIT_DRAMAS_IGNORE_LIST = "dramas_ignore_list";
    public static final String LIMIT_DOCUMENTARIES_VIEWED_LIST = "documentaries_viewed_list";
    public static final String LIMIT_DOCUMENTARIES_TOVIEW_LIST = "documentaries_toview_list";
    public static final String LIMIT_DOCUMENTARIES_IGNORE_LIST = "documentaries_ignore_list";

    // Product keys
    public static final String PRODUCT_FULL = "product_full_product";
    /**
     * loadProducts writes false for each of these eight keys only when it is absent, so a value
     * already stored is never overwritten.
     */
    public static final String PRODUCT_REMOVE_ADS = "product_remove_ads";
    public static final String PRODUCT_BACK_UP = "product_import_export";
    public static final String PRODUCT_HOLLYWOOD = "product_hollywood";
    public static final String PRODUCT_INDIAN = "product_indian";
    public static final String PRODUCT_SONGS = "product_songs";
    public static final String PRODUCT_DRAMAS = "product_dramas";
    public static final String PRODUCT_DOCUMENTARIES = "product_documentaries";

    // Products SKU
    public static final String SKU_FULL_PRODUCT = "full_product";
    /**
     * The SKU values do not match the PRODUCT_ keys above: SKU_INDIAN is
     * unlock_bollywood_watchlist while PRODUCT_INDIAN is product_indian. One set can't be used in
     * place of the other.
     */
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_BACK_UP = "import_export";
    public static final String SKU_HOLLYWOOD = "unlock_hollywood_watchlist";
    public static final String SKU_INDIAN = "unlock_bollywood_watchlist";
    public static final String SKU_SONGS = "unlock_songs";
    public static final String SKU_DRAMAS = "unlock_dramas";
    public static final String SKU_DOCUMENTARIES = "unlock_documentaries";

    // Products Prices
    public static final String PRICE_FULL_PRODUCT = "price_full_product";
    public static final String PRICE_REMOVE_ADS = "price_remove_ads";
    public static final String PRICE_IMPORT_EXPORT = "price_import_export";
    public static final String PRICE_HOLLYWOOD_LISTS = "price_hollywood_lists";
    public static final String PRICE_INDIAN_LISTS = "price_indian_lists";
    public static final String PRICE_SONGS_LISTS = "price_songs_lists";
    public static final String PRICE_DRAMAS_LISTS = "price_dramas_lists";
    public static final String PRICE_DOCUMENTARIES_LISTS = "price_documentaries_lists";

    // Imported
    public static final String IMPORTED_DONE = "imported_done";

    // Back Up location
    public static final String BACK_UP_EXPORT1 = "export1";
    /**
     * Three export names here and three import names below, numbered 1 to 3 in both sets.
     */
    public static final String BACK_UP_EXPORT2 = "export2";
    public static final String BACK_UP_EXPORT3 = "export3";

    public static final String BACK_UP_IMPORT1 = "import1";
    public static final String BACK_UP_IMPORT2 = "import2";
    public static final String BACK_UP_IMPORT3 = "import3";

}
