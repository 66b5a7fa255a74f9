/*
 * Passes context to AppComponent.provideImageLoader and returns the ImageLoader, throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import android.content.Context;

import parcel.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ImageLoaderProvider implements Factory {
    public static ImageLoader provideImageLoader(AppComponent appComponent, Context context) {
        return (ImageLoader) Preconditions.checkNotNullFromProvides(appComponent.provideImageLoader(context));
    }
}
