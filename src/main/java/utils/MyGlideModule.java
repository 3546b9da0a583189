/*
 * Glide reads this module to keep its disk cache in an "imgs" folder under the app's internal
 * files directory. The cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes.
 * registerComponents adds nothing.
 */
package utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class MyGlideModule implements GlideModule {

    int cacheSize100MegaBytes = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        final File cacheLocation = new File(context.getFilesDir(), "imgs");

        // The folder is created inside the factory, so it is made when Glide builds the cache.
        // mkdirs does nothing if the folder already exists.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                cacheLocation.mkdirs();
                return DiskLruCacheWrapper.get(cacheLocation, cacheSize100MegaBytes);
            }
        });
    }


    @Override
    public void registerComponents(Context context, Glide glide) {}
}
