// Stand-in for Glide's RequestManager: see Glide.java.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}
