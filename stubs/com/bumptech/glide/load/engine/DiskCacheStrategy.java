// Stand-in for Glide's DiskCacheStrategy: see com/bumptech/glide/Glide.java.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
}
