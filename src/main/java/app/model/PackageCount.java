package app.model;

import s6.b_2;

public class PackageCount {
    @b_2("count")
    public int count;

    @b_2("pkg")
    public String pkg;

    /**
     * Leaves pkg null and count zero until they are set.
     */
    public PackageCount() {
    }

    public PackageCount(String pkg, int count) {
        this.pkg = pkg;
        this.count = count;
    }
}
