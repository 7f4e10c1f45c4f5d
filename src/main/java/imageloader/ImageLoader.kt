package imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object ImageLoader {

    fun with(context: Context): RequestManager = Glide.with(context)
}
