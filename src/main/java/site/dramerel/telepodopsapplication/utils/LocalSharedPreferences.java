/*
 * Keeps one process-wide store for the session token and account type, backed by a
 * SecurePreferences instance. getInstance creates it lazily from the first context passed and
 * returns the same object afterwards. Writes go through an editor and apply(), so reads on this
 * instance see them at once while the disk write finishes in the background.
 */
package site.dramerel.telepodopsapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class LocalSharedPreferences extends Thread {

    public static final String PREF_KEY_TOKEN = "token";
    public static final String PREF_KEY_ACCTYPE = "accountType";
    
    private static LocalSharedPreferences instance = null;

    private final SecurePreferences securePref;

    private LocalSharedPreferences(Context context) {
        securePref = new SecurePreferences(context);
    }

    /**
     * Once the instance exists, the context argument is ignored. Later callers share the store
     * built from the first caller's context.
     */
    public static LocalSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSharedPreferences(context);
        }
        return instance;
    }

    public SecurePreferences getSecureSharedPreferences() {
        return securePref;
    }

    public void storeAuthObj (String userToken, String userAccountType) {
        SharedPreferences.Editor editor = securePref.edit();
        // A null argument keeps the stored value. For example, storeAuthObj(null, "byob") writes
        // the old token back unchanged and replaces only the account type.
        editor.putString(PREF_KEY_TOKEN, userToken != null ? userToken : securePref.getString(PREF_KEY_TOKEN, null));
        editor.putString(PREF_KEY_ACCTYPE, userAccountType != null ? userAccountType : securePref.getString(PREF_KEY_ACCTYPE, null));
        editor.apply();
    }

    /**
     * This wipes every key in the store, not only the two written above.
     */
    public void clearAll () {
        SharedPreferences.Editor editor = securePref.edit();
        editor.clear();
        editor.apply();
    }

    public String getUserToken () {
        return securePref.getString(PREF_KEY_TOKEN, null);
    }

    public String getUserAccountType () {
        return securePref.getString(PREF_KEY_ACCTYPE, null);
    }

}
