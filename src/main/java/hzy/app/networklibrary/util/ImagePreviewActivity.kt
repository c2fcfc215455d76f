/*
 * startPreviewImageActivity reduces the ImageInfo list to its big-image URLs and passes them with
 * the position as extras. ImagePreviewActivity reads them back, builds a black full-screen
 * ImageView in code and loads the URL at that position.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.imagepick.ImageInfo

/** Shows one picture of a list full screen; the title tells its place in the list. */
class ImagePreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urls = intent.getStringArrayListExtra("urls") ?: arrayListOf()
        val position = intent.getIntExtra("position", 0)
        // The title counts from 1, so position 2 in a list of 5 reads "3/5".
        title = "${position + 1}/${urls.size}"
        val imageView = ImageView(this)
        imageView.setBackgroundColor(Color.BLACK)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(imageView)
        // An out-of-range position yields null, so the view is left without an image.
        imageView.setImageURL(urls.getOrNull(position))
    }
}

fun getImageInfo(ctx: Context, url: String?, view: View): ImageInfo {
    val info = ImageInfo()
    info.bigImageUrl = url
    info.thumbnailUrl = url
    return info
}

fun startPreviewImageActivity(ctx: Context, list: ArrayList<ImageInfo>, position: Int) {
    val intent = Intent(ctx, ImagePreviewActivity::class.java)
    // A null URL becomes "" so each index still matches its position.
    intent.putStringArrayListExtra("urls", ArrayList(list.map { it.bigImageUrl ?: "" }))
    intent.putExtra("position", position)
    // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (ctx !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    ctx.startActivity(intent)
}
