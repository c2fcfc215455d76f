package hzy.app.networklibrary.view.imagepick

import java.io.Serializable

/** One image for the preview page: its large and thumbnail URLs. */
class ImageInfo : Serializable {
    var bigImageUrl: String? = null
    var thumbnailUrl: String? = null
}
