// Stand-in for Glide's DiskCacheStrategy under the name the app's code uses; hands on to the real constant.
package OzOObbz2o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class Ol85l8ZISO55_2 {
    private Ol85l8ZISO55_2() {}

    /** DiskCacheStrategy.ALL */
    public static final DiskCacheStrategy o5S8S08z = DiskCacheStrategy.ALL;
}
