/*
 * Carries an Android version code and an iOS build number that Gson reads from JSON under the
 * serialized names.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpsCommon {

    /**
     * The -1 default stays in place when the JSON lacks this key, because the implicit no-argument
     * constructor runs the field initializers; the same holds for iosBuild.
     */
    @Expose
    @SerializedName("androidVersionCode")
    private int androidVersionCode = -1;

    @Expose
    @SerializedName("iosBuild")
    private int iosBuild = -1;

    public int getAndroidVersionCode() {
        return this.androidVersionCode;
    }

    public void setAndroidVersionCode(int androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public int getIosBuild() {
        return this.iosBuild;
    }

    public void setIosBuild(int iosBuild) {
        this.iosBuild = iosBuild;
    }

}
