/*
 * Application base class that records itself as a process-wide Context, installs
 * SmartRefreshLayout's default header and footer factories, and starts app-wide helpers. The order
 * matters: attachBaseContext sets the Context that instance() returns, then onCreate runs
 * LitePal's setup, the Android P reflection step and the overridable init().
 */
package hzy.app.networklibrary.base

import android.content.Context
import android.os.Build

import androidx.multidex.MultiDex

import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import hzy.app.networklibrary.language.MultiLanguageUtils
import hzy.app.networklibrary.util.BlockDetectByPrinter

import org.litepal.LitePalApplication

open class App : LitePalApplication() {

    companion object {

        /**
         * Holds the App itself, not the base Context passed in; instance() throws
         * UninitializedPropertyAccessException until attachBaseContext has run.
         */
        private lateinit var sContext: Context

        init {
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreater { context, layout ->
                //设置下拉刷新的样式和动画效果
                (ClassicsHeader(instance()))
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setFinishDuration(1000)
                    .setDrawableSize(20f)
                    .setTextSizeTitle(12f)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreater { context, layout ->
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }

        //设置为单例，便于全局引用
        fun instance(): Context {
            return sContext
        }
    }

    /**
     * From API 28, uses reflection to make PackageParser$Package's String constructor accessible
     * and to set ActivityThread's mHiddenApiWarningShown to true; the two separate try blocks let
     * the second step run even if the first fails.
     */
    private fun closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val aClass = Class.forName("android.content.pm.PackageParser\$Package")
                var declaredConstructor = aClass.getDeclaredConstructor(String::class.java)
                declaredConstructor.setAccessible(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val aClass = Class.forName("android.app.ActivityThread")
                var declaredMethod = aClass.getDeclaredMethod("currentActivityThread")
                declaredMethod.setAccessible(true)
                var activityThread = declaredMethod.invoke(null)
                var mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        closeAndroidPDialog()
        init()
    }

    /**
     * Open so subclasses can add setup; an override should call super to keep the block detector,
     * language callbacks, downloader and crash handler.
     */
    open fun init() {
        BlockDetectByPrinter.start()
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks)

        // 初始化FileDownloader
        FileDownloader.setupOnApplicationOnCreate(this)
        CrashHandler.getInstance(true).init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        sContext = this
        MultiDex.install(this)
    }

}
