package di;

import android.content.Context;

import parcel.ImageLoader;

import y7.e_2;
import y7.f_2;

public abstract class ImageLoaderProvider implements f_2 {
    public static ImageLoader provideImageLoader(AppComponent appComponent, Context context) {
        return (ImageLoader) e_2.d(appComponent.provideImageLoader(context));
    }
}
