package hzy.app.chatlibrary

/** Texts of the private chat. */
object ChatConstant {

    fun getDazhaohuMsg(): String = "你好呀，很高兴认识你～"
}
