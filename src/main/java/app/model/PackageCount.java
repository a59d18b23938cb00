/*
 * Count per package string, which Gson reads and writes under the keys "count" and "pkg".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PackageCount {
    @SerializedName("count")
    public int count;

    @SerializedName("pkg")
    public String pkg;

    /**
     * The no-argument constructor leaves pkg null and count at 0.
     */
    public PackageCount() {
    }

    public PackageCount(String pkg, int count) {
        this.pkg = pkg;
        this.count = count;
    }
}
