/*
 * Hosts the Flutter UI and decides at engine setup, from a stored privacy-consent flag, whether to
 * register every Flutter plugin or only a fixed subset. Further plugins are added later when Dart
 * calls the privacy channel. A native splash overlay covers the Flutter view until Dart asks to
 * remove it, and then a local broadcast tells SplashActivity to close. Launch and new intents are
 * scanned for Getui push data and WeChat ext info, which are parked in fields that Dart pulls
 * through method channels; push data from a new intent is also sent to Dart directly. A review
 * channel opens a vendor app market's review screen with startActivityForResult and holds the Dart
 * Result until onActivityResult converts the result code into a status map.
 */
package com.pelvetia.mopp

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin
import com.getui.getuiflut.GetuiflutPlugin
import com.github.dart_lang.jni.JniPlugin
import com.github.dart_lang.jni_flutter.JniFlutterPlugin
import com.igexin.sdk.PushManager
import com.pelvetia.mopp.widgets.DesktopWidgetProvider
import com.pelvetia.mopp.widgets.WidgetData
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import ei.d_2
import i9.n_2
import id.b_2
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugins.imagepicker.ImagePickerPlugin
import io.flutter.plugins.inapppurchase.InAppPurchasePlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.plugins.urllauncher.UrlLauncherPlugin
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import jd.f_2
import qd.e_2
import sd.e0_2
import zd.c_2

class MainActivity: FlutterActivity() {
    private var splashView: View? = null
    private var pushChannel: MethodChannel? = null
    /**
     * Set only when an intent carries Getui data. Cleared when Dart reads it through
     * consumePendingNotificationIntent, or when onNotificationIntent succeeds, so a tap that
     * arrives before Dart is listening is still available later.
     */
    private var pendingNotificationData: HashMap<String, Any?>? = null
    /**
     * Filled only from the launch intent in onCreate, never from onNewIntent. It is read and
     * cleared in one step, so a second consume call returns null.
     */
    private var pendingWxExtInfo: HashMap<String, Any?>? = null

    // App Review channel state
    private var pendingVendorResult: MethodChannel.Result? = null
    private var pendingVendor: String? = null
    /**
     * 0 means no review is pending. Each vendor uses its own code (1001 to 1004), so
     * onActivityResult can tell a review result from other activity results.
     */
    private var pendingRequestCode: Int = 0

    /**
     * Each name has to match the channel name used on the Dart side, or calls from Dart reach no
     * handler.
     */
    private val splashChannelName = "com.pelvetia.mopp/splash"
    private val privacyChannelName = "com.pelvetia.mopp/privacy_native"
    private val pushChannelName = "com.pelvetia.mopp/push_native"
    private val wxChannelName = "com.pelvetia.mopp/wx_native"
    private val appReviewChannelName = "com.pelvetia.mopp/app_review"
    private val logTag = "AppReview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MainActivity", "onCreate, intent.data: ${intent?.data}")

        // 设置启动图标志
        SplashActivity.setLaunched(true)
        
        // 添加启动界面覆盖
        addSplashOverlay()

        // On launch the push data is only stored, not sent; Dart fetches it with
        // consumePendingNotificationIntent.
        storePendingNotification(intent)
        // Runs whether or not parsing found data, because it checks its own two extras.
        reportOfflineNotificationClick(intent)
        storePendingWxExtInfo(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // 只有在真正退出时才重置标记
        if (!isChangingConfigurations && (this.isFinishing || this.isTaskRoot)) {
            SplashActivity.setLaunched(false)
            Log.d("MainActivity", "应用退出，重置 SplashActivity 标记")
        }
    }

    /**
     * Unlike onCreate, this path pushes notification data to Dart at once and does not look for
     * WeChat ext info.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new one instead of the
        // launch intent.
        setIntent(intent) // 更新 intent
        Log.d("MainActivity", "onNewIntent: ${intent.action}, data: ${intent.data}")
        handleNewNotificationIntent(intent)
        reportOfflineNotificationClick(intent)
    }
    

    override fun onActionModeStarted(mode: ActionMode?) {
        super.onActionModeStarted(mode)

        // Trims the text-selection action menu so that only copy, cut, paste and select-all stay.
        mode?.menu?.let { menu ->
            val allowedIds = setOf(
                android.R.id.copy,
                android.R.id.cut,
                android.R.id.paste,
                android.R.id.selectAll
            )

            // Walks from the end because removing an item shifts the items after it. With 5 items,
            // removing index 4 leaves indices 0 to 3 unchanged for the next steps.
            for (i in menu.size() - 1 downTo 0) {
                val item = menu.getItem(i)
                val itemId = item.itemId

                if (itemId !in allowedIds) {
                    Log.d("MainActivity", "移除菜单项: ${item.title}, ID: $itemId")
                    // Removes by item id rather than by index.
                    menu.removeItem(itemId)
                }
            }
        }
    }

    private fun addSplashOverlay() {
        val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Inflated without attaching, then added with MATCH_PARENT on both sides, so it fills the
        // content area and draws above the views added before it.
        splashView = layoutInflater.inflate(R.layout.splash_overlay, contentView, false)
        contentView.addView(splashView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // 检查隐私政策是否已同意，决定是否注册所有插件
        val isPrivacyAgreed = isPrivacyConsentGiven(flutterEngine)
        
        if (isPrivacyAgreed) {
            // 隐私政策已同意，注册所有插件
            GeneratedPluginRegistrant.registerWith(flutterEngine)
            Log.i("MainActivity", "Registered all plugins after privacy consent")
        } else {
            // 隐私政策未同意，注册非敏感插件
            registerNonSensitivePlugins(flutterEngine)
            Log.i("MainActivity", "Registered non-sensitive plugins before privacy consent")
        }
        
        // 设置桌面小组件通道（始终注册）
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.pelvetia.mopp/desktop_widgets"
        ).setMethodCallHandler { call, result ->
            if (call.method == "configure") {
                // Anything other than a Map, including null, is answered with notImplemented
                // rather than an error.
                val arguments = call.arguments
                if (arguments is Map<*, *>) {
                    // 直接从Map读取数据
                    try {
                        // The value returned by saveFromMap is passed as both of the last two
                        // arguments to requestRefresh.
                        val saved = WidgetData.saveFromMap(this, arguments)
                        
                        // 更新小组件
                        DesktopWidgetProvider.helper.refreshAllWidgets(this, false) { true }
                        DesktopWidgetProvider.helper.requestRefresh(this, saved, saved)
                        
                        result.success(null)
                    } catch (e: Exception) {
                        // Any exception from saving or refreshing is reported with one fixed code;
                        // the exception message is not passed to Dart.
                        result.error("widget_storage", "Widget storage unavailable", null)
                    }
                } else {
                    result.notImplemented()
                }
            } else {
                result.notImplemented()
            }
        }

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, splashChannelName)
            .setMethodCallHandler { call, result ->
                if (call.method == "remove") {
                    dismissSplash()
                    // Replies right away, before the 300 ms fade ends and before SplashActivity is
                    // told to close.
                    result.success(true)
                } else {
                    result.notImplemented()
                }
            }

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, privacyChannelName)
            .setMethodCallHandler { call, result ->
                if (call.method == "enable_getui_plugin") {
                    // The companion plugin is registered before the Getui set. Plugins that are
                    // already present are skipped, so repeat calls add nothing.
                    registerCompanionPlugins(flutterEngine)
                    registerGetuiPlugins(flutterEngine)
                    // The reply is true only if both checked plugin classes are registered now. A
                    // failure in any of the other nine plugins is logged but does not change the
                    // reply.
                    result.success(
                        flutterEngine.plugins.has(v9.a_2::class.java) &&
                            flutterEngine.plugins.has(GetuiflutPlugin::class.java),
                    )
                } else {
                    result.notImplemented()
                }
            }

        // Kept in a field because deliverPendingNotification uses it to call into Dart.
        pushChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, pushChannelName)
        pushChannel?.setMethodCallHandler { call, result ->
            when (call.method) {
                "consumePendingNotificationIntent" -> {
                    // Read-and-clear: later calls return null until another push intent arrives.
                    val pending = pendingNotificationData
                    pendingNotificationData = null
                    result.success(pending)
                }
                "resetBadge" -> {
                    try {
                        // clearPushBadge catches its own errors, so an exception here can come
                        // only from the notification manager step.
                        resetBadge()
                        result.success(true)
                    } catch (e: Exception) {
                        Log.w("MainActivity", "清零角标失败: ${e.message}")
                        result.error("reset_badge_failed", e.message, null)
                    }
                }
                else -> {
                    result.notImplemented()
                }
            }
        }

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, wxChannelName)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "consumePendingWxExtInfo" -> {
                        val pending = pendingWxExtInfo
                        pendingWxExtInfo = null
                        result.success(pending)
                    }
                    else -> result.notImplemented()
                }
            }

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, appReviewChannelName)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "requestVendorReview" -> {
                        // A missing vendor argument becomes an empty string, which
                        // requestVendorReview answers with vendor_not_supported.
                        val vendor = call.argument<String>("vendor") ?: ""
                        requestVendorReview(vendor, result)
                    }
                    else -> result.notImplemented()
                }
            }
    }

    private fun dismissSplash() {
        // Copied to a local so the end action removes this same view even after the field has been
        // nulled.
        val view = splashView

        if (view != null) {
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    removeSplashView(view)
                }
                .start()
        } else {
            // 如果视图已被移除，也要通知 SplashActivity 关闭
            val intent = Intent(SplashActivity.ACTION_CLOSE_SPLASH)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    private fun removeSplashView(view: View) {
        // A safe cast, so a view that is already detached is skipped instead of throwing.
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)
        splashView = null

        // 发送广播给 SplashActivity，通知它可以关闭了
        val intent = Intent(SplashActivity.ACTION_CLOSE_SPLASH)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Adds a fixed plugin list one by one. If any add throws, the error is logged and rethrown, so
     * configureFlutterEngine fails; plugins added before the failing one stay registered.
     */
    private fun registerNonSensitivePlugins(flutterEngine: FlutterEngine) {
        try {
            flutterEngine.plugins.add(b_2())
            flutterEngine.plugins.add(com.bbflight.background_downloader.a_2())
            flutterEngine.plugins.add(cd.a_2())
            flutterEngine.plugins.add(FlutterLocalNotificationsPlugin())
            flutterEngine.plugins.add(yd.d_2())
            flutterEngine.plugins.add(JniPlugin())
            flutterEngine.plugins.add(JniFlutterPlugin())
            flutterEngine.plugins.add(n_2())
            flutterEngine.plugins.add(SharedPreferencesPlugin())
            flutterEngine.plugins.add(com.aboutyou.dart_packages.sign_in_with_apple.a_2())
            flutterEngine.plugins.add(e0_2())
            flutterEngine.plugins.add(UrlLauncherPlugin())
            flutterEngine.plugins.add(WebViewFlutterPlugin())
            flutterEngine.plugins.add(com.baseflow.geolocator.a_2())
            flutterEngine.plugins.add(vd.d_2())
            flutterEngine.plugins.add(dd.e_2())
        } catch (e: Exception) {
            Log.e("MainActivity", "Error registering non-sensitive plugins", e)
            throw e
        }
    }

    /**
     * Each plugin is added on its own. registerPluginIfAbsent catches failures, so one failed
     * plugin does not stop the rest.
     */
    private fun registerGetuiPlugins(flutterEngine: FlutterEngine) {
        registerPluginIfAbsent(flutterEngine, GetuiflutPlugin::class.java) { createGetuiPlugin() }
        registerPluginIfAbsent(flutterEngine, c_2::class.java) { createPluginC2() }
        registerPluginIfAbsent(flutterEngine, InAppPurchasePlugin::class.java) { createInAppPurchasePlugin() }
        registerPluginIfAbsent(flutterEngine, d_2::class.java) { createPluginD2() }
        registerPluginIfAbsent(flutterEngine, ImagePickerPlugin::class.java) { createImagePickerPlugin() }
        registerPluginIfAbsent(flutterEngine, f_2::class.java) { createPluginF2() }
        registerPluginIfAbsent(flutterEngine, hd.c_2::class.java) { createHdPlugin() }
        registerPluginIfAbsent(flutterEngine, wd.a_2::class.java) { createWdPlugin() }
        registerPluginIfAbsent(flutterEngine, xd.a_2::class.java) { createXdPlugin() }
        registerPluginIfAbsent(flutterEngine, e_2::class.java) { createPluginE2() }
    }

    private fun registerCompanionPlugins(flutterEngine: FlutterEngine) {
        registerPluginIfAbsent(flutterEngine, v9.a_2::class.java) { createGetuiCompanionPlugin() }
    }

    private fun createGetuiCompanionPlugin(): FlutterPlugin = v9.a_2()

    /**
     * Checks by class, so the same plugin class is never added twice. The factory is a lambda, so
     * an instance is built only when the class is absent.
     */
    private fun registerPluginIfAbsent(
        flutterEngine: FlutterEngine,
        pluginClass: Class<out FlutterPlugin>,
        pluginFactory: () -> FlutterPlugin,
    ) {
        if (!flutterEngine.plugins.has(pluginClass)) {
            try {
                flutterEngine.plugins.add(pluginFactory())
                Log.i("MainActivity", "${pluginClass.simpleName} registered after privacy consent")
            } catch (e: Exception) {
                Log.e("MainActivity", "Failed to register ${pluginClass.simpleName}", e)
            }
        }
    }

    private fun createGetuiPlugin(): FlutterPlugin = GetuiflutPlugin()

    private fun createPluginC2(): FlutterPlugin = c_2()

    private fun createInAppPurchasePlugin(): FlutterPlugin = InAppPurchasePlugin()

    private fun createPluginD2(): FlutterPlugin = d_2()

    private fun createImagePickerPlugin(): FlutterPlugin = ImagePickerPlugin()

    private fun createPluginF2(): FlutterPlugin = f_2()

    private fun createHdPlugin(): FlutterPlugin = hd.c_2()

    private fun createWdPlugin(): FlutterPlugin = wd.a_2()

    private fun createXdPlugin(): FlutterPlugin = xd.a_2()

    private fun createPluginE2(): FlutterPlugin = e_2()

    private fun isPrivacyConsentGiven(flutterEngine: FlutterEngine): Boolean {
        // 检查 SharedPreferences 中是否已同意隐私政策
        // 使用与 Flutter shared_preferences 插件相同的 SharedPreferences 文件名
        return try {
            // Reads the same preferences file the Dart shared_preferences plugin writes. A missing
            // key gives false, so a first launch counts as not agreed.
            val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            // Flutter shared_preferences 插件使用 "flutter." 前缀存储值
            prefs.getBoolean("flutter.privacy_policy_agreed", false)
        } catch (e: Exception) {
            Log.e("MainActivity", "Error checking privacy consent", e)
            false // 出错时使用安全态：不注册敏感插件
        }
    }

    /**
     * Overwrites only when the intent carries push data; an unrelated intent leaves an older
     * pending value in place.
     */
    private fun storePendingNotification(intent: Intent?) {
        val notificationData = parseNotificationIntent(intent) ?: return
        pendingNotificationData = notificationData
    }

    private fun handleNewNotificationIntent(intent: Intent?) {
        val notificationData = parseNotificationIntent(intent) ?: return
        pendingNotificationData = notificationData
        // Stored first, so if delivery is not acknowledged the data can still be consumed later.
        deliverPendingNotification()
    }

    private fun deliverPendingNotification() {
        val pending = pendingNotificationData ?: return
        // Does nothing until configureFlutterEngine has created the push channel; the data then
        // stays pending.
        val channel = pushChannel ?: return
        channel.invokeMethod(
            "onNotificationIntent",
            pending,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // Clears the data only on success. The error and notImplemented branches leave
                    // it in place for consumePendingNotificationIntent.
                    pendingNotificationData = null
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    Log.w(
                        "MainActivity",
                        "转发个推离线通知到 Flutter 失败: $errorCode, $errorMessage",
                    )
                }

                override fun notImplemented() {
                    Log.w("MainActivity", "Flutter 尚未处理个推离线通知通道，保留待消费数据")
                }
            },
        )
    }

    private fun parseNotificationIntent(intent: Intent?): HashMap<String, Any?>? {
        intent ?: return null

        val payload = intent.getStringExtra("payload")
        val gtTask = intent.getStringExtra("gttask")
        val gtAction = intent.getStringExtra("gtaction")
        val cid = intent.getStringExtra("cid")
        // An intent counts as a push intent if its data scheme is gtpushscheme or any one of the
        // four extras is non-empty. For example, an intent with only gttask="t1" qualifies.
        val hasGeTuiExtra = intent.data?.scheme == "gtpushscheme" ||
            listOf(payload, gtTask, gtAction, cid).any { !it.isNullOrEmpty() }
        if (!hasGeTuiExtra) return null

        val data = hashMapOf<String, Any?>(
            "action" to intent.action,
            "data" to intent.dataString,
            "payload" to payload,
            "gttask" to gtTask,
            "gtaction" to gtAction,
            "cid" to cid,
        )

        // Every extra is turned into a string with toString; an extra whose value is null stays
        // null.
        val extras = hashMapOf<String, String?>()
        intent.extras?.keySet()?.forEach { key ->
            extras[key] = intent.extras?.get(key)?.toString()
        }
        // The extras key is left out entirely when the intent has no extras.
        if (extras.isNotEmpty()) {
            data["extras"] = extras
        }

        android.util.Log.i("MainActivity", "提取到个推离线通知参数: $data")
        return data
    }

    private fun reportOfflineNotificationClick(intent: Intent?) {
        intent ?: return
        try {
            val taskId = intent.getStringExtra("gttask")
            val actionIdText = intent.getStringExtra("gtaction")
            // Both gttask and gtaction are needed. A non-numeric gtaction makes toInt throw, and
            // the outer catch logs it without reporting.
            if (taskId.isNullOrEmpty() || actionIdText.isNullOrEmpty()) return
            val actionId = actionIdText.toInt()

            val cid = PushManager.getInstance().getClientid(this).orEmpty()
            // Joins the task id, the push client id (empty if none) and a 32-character hex UUID.
            // Because the UUID is new on each call, each report gets a different id.
            val rawDid = "$taskId$cid${UUID.randomUUID().toString().replace("-", "")}"
            val messageDigest = MessageDigest.getInstance("MD5")
            val didBytes = messageDigest.digest(rawDid.toByteArray(Charsets.UTF_8))
            // BigInteger with signum 1 keeps the value positive. toString(16) drops leading zeros,
            // so a digest starting with byte 0x0f yields a string starting with "f" and shorter
            // than 32 characters.
            val did = BigInteger(1, didBytes).toString(16)
            // The feedback result is only logged; no failure is passed on to Dart.
            val result = PushManager.getInstance().sendFeedbackMessage(this, taskId, did, actionId)
            android.util.Log.i(
                "MainActivity",
                "上报个推厂商离线通知点击: taskId=$taskId, actionId=$actionId, result=$result",
            )
        } catch (e: Exception) {
            android.util.Log.w("MainActivity", "上报个推厂商离线通知点击失败: ${e.message}")
        }
    }

    private fun storePendingWxExtInfo(intent: Intent?) {
        val wxExtInfo = parseWechatExtInfo(intent) ?: return
        pendingWxExtInfo = wxExtInfo
        android.util.Log.i("MainActivity", "缓存微信开放标签 extinfo: $wxExtInfo")
    }

    private fun parseWechatExtInfo(intent: Intent?): HashMap<String, Any?>? {
        intent ?: return null
        // Only intents flagged with FLAG_PAYLOAD_FROM_WECHAT are examined. The WeChat data sits in
        // a nested Intent under KEY_FLUWX_EXTRA.
        if (!intent.getBooleanExtra("FLAG_PAYLOAD_FROM_WECHAT", false)) return null

        // From API 33 the typed getParcelableExtra is used. On older versions the extra is cast,
        // so a non-Intent value becomes null and the method returns.
        val fluwxExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("KEY_FLUWX_EXTRA", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("KEY_FLUWX_EXTRA") as? Intent
        } ?: return null

        val extras = fluwxExtra.extras ?: return null
        var extMsg = ""
        var source = ""

        try {
            // ShowMessageFromWX is tried first. LaunchFromWX is tried only if the first yields no
            // text, and each attempt has its own try so a failure in one does not block the other.
            val showMessageRequest = ShowMessageFromWX.Req(extras)
            val messageExt = showMessageRequest.message?.messageExt.orEmpty()
            if (messageExt.isNotEmpty()) {
                extMsg = messageExt
                source = "showMessage"
            }
        } catch (e: Exception) {
            android.util.Log.w("MainActivity", "解析 ShowMessageFromWX extinfo 失败: ${e.message}")
        }

        if (extMsg.isEmpty()) {
            try {
                val launchRequest = LaunchFromWX.Req(extras)
                val messageExt = launchRequest.messageExt.orEmpty()
                if (messageExt.isNotEmpty()) {
                    extMsg = messageExt
                    source = "launchFromWX"
                }
            } catch (e: Exception) {
                android.util.Log.w("MainActivity", "解析 LaunchFromWX extinfo 失败: ${e.message}")
            }
        }

        // Null when neither request yields text. Otherwise source records which request supplied
        // extMsg.
        if (extMsg.isEmpty()) return null
        return hashMapOf(
            "extMsg" to extMsg,
            "source" to source,
            "callbackAction" to fluwxExtra.action,
            "callbackData" to fluwxExtra.dataString,
        )
    }

    // ==================== 重置角标（清零推送服务 + 清除通知栏）====================

    private fun resetBadge() {
        // 清零个推内部角标计数
        clearPushBadge()
        // 清除所有通知栏通知
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app has posted, not just push notifications.
        notificationManager.cancelAll()
    }

    // 反射调用个推 setBadgeNum 传0清零
    private fun clearPushBadge() {
        try {
            // Found by reflection with the exact (Context, int) signature declared on PushManager
            // itself. isAccessible lets a non-public method be called. If the method is missing or
            // the call fails, the error is logged and not thrown.
            val method = PushManager::class.java.getDeclaredMethod(
                "setBadgeNum", android.content.Context::class.java, Int::class.javaPrimitiveType
            )
            method.isAccessible = true
            method.invoke(PushManager.getInstance(), applicationContext, 0)
            android.util.Log.d("MainActivity", "个推 setBadgeNum(0) 成功")
        } catch (e: Exception) {
            android.util.Log.w("MainActivity", "个推 setBadgeNum(0) 失败: ${e.message}")
        }
    }

    // ==================== App Review (应用内评价) ====================

    private fun getVersionCode(pkgName: String): Long {
        // Returns -1 when the package is not installed, which fails every version threshold below.
        return try {
            val pi = packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
            // longVersionCode exists only from API 28; older versions use the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pi.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }
    }

    private fun requestVendorReview(vendor: String, result: MethodChannel.Result) {
        Log.i(logTag, "requestVendorReview: vendor=$vendor")

        // A busy request is answered with success carrying showStatus 0, not with an error, so
        // Dart sees the same map shape in every case.
        if (pendingVendorResult != null) {
            Log.w(logTag, "上一个评价请求尚未完成，拒绝新请求")
            result.success(unavailableResultPayload("vendor_review_busy", "上一个评价请求尚未完成"))
            return
        }

        // Lowercased, so "Huawei" and "HUAWEI" both match.
        when (vendor.lowercase()) {
            "huawei" -> requestHuaweiReview(result)
            "oppo" -> requestOppoReview(result)
            "vivo" -> requestVivoReview(result)
            "honor" -> requestHonorReview(result)
            else -> {
                result.success(unavailableResultPayload("vendor_not_supported", "Unsupported vendor: $vendor"))
            }
        }
    }

    private fun requestHuaweiReview(result: MethodChannel.Result) {
        // This version is only logged; there is no threshold. A missing market shows up as a
        // launch exception, which returns vendor_review_start_failed.
        val versionCode = getVersionCode("com.huawei.appmarket")
        Log.i(logTag, "requestHuaweiReview: com.huawei.appmarket versionCode=$versionCode")

        val intent = Intent("com.huawei.appmarket.intent.action.guidecomment")
        intent.setPackage("com.huawei.appmarket")
        launchVendorReviewIntent(intent, 1001, "huawei", result)
    }

    private fun requestOppoReview(result: MethodChannel.Result) {
        // Packages are tried in order and the first one with versionCode at least 84000 is used.
        // For example, 83000 for the first and 90000 for the second picks the second; -1 (not
        // installed) never qualifies.
        val candidatePkgs = listOf("com.heytap.market", "com.oppo.market")
        val uri = Uri.parse("oaps://mk/developer/comment?pkg=$packageName")

        for (pkg in candidatePkgs) {
            val versionCode = getVersionCode(pkg)
            Log.i(logTag, "requestOppoFamilyReview: $pkg versionCode=$versionCode")
            if (versionCode >= 84000L) {
                launchMarketReview(uri, pkg, 1003, "oppo", result)
                return
            }
        }

        result.success(unavailableResultPayload("oppo_market_unavailable", "OPPO/HeyTap 软件商店未安装或版本过低"))
    }

    private fun requestVivoReview(result: MethodChannel.Result) {
        val versionCode = getVersionCode("com.bbk.appstore")
        Log.i(logTag, "requestVivoReview: com.bbk.appstore versionCode=$versionCode")

        // An absent store (-1) also falls below 5020 and gets the same unavailable reply.
        if (versionCode < 5020L) {
            result.success(unavailableResultPayload("vivo_market_unavailable", "vivo 应用商店未安装或版本过低: $versionCode"))
            return
        }

        val uri = Uri.parse("market://details?id=$packageName&th_name=need_comment")
        launchMarketReview(uri, "com.bbk.appstore", 1002, "vivo", result)
    }

    private fun requestHonorReview(result: MethodChannel.Result) {
        val versionCode = getVersionCode("com.hihonor.appmarket")
        Log.i(logTag, "requestHonorReview: com.hihonor.appmarket versionCode=$versionCode")

        // Any installed version is accepted; only a missing package (-1) is turned away.
        if (versionCode <= 0L) {
            result.success(unavailableResultPayload("honor_market_unavailable", "荣耀应用市场未安装"))
            return
        }

        val uri = Uri.parse("market://details?id=$packageName")
        launchMarketReview(uri, "com.hihonor.appmarket", 1004, "honor", result)
    }

    /**
     * setPackage limits ACTION_VIEW to that one market, so no chooser appears and other apps
     * cannot handle the URI.
     */
    private fun launchMarketReview(uri: Uri, pkg: String, requestCode: Int, vendor: String, result: MethodChannel.Result) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage(pkg)
        intent.data = uri
        launchVendorReviewIntent(intent, requestCode, vendor, result)
    }

    private fun launchVendorReviewIntent(intent: Intent, requestCode: Int, vendor: String, result: MethodChannel.Result) {
        try {
            // 清除 FLAG_ACTIVITY_NEW_TASK，以便通过 onActivityResult 接收结果
            intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()

            // Set before launching so onActivityResult can match the result. If
            // startActivityForResult throws, the catch resets all three fields so the lock is
            // released.
            pendingVendorResult = result
            pendingVendor = vendor
            pendingRequestCode = requestCode

            Log.i(logTag, "startActivityForResult: vendor=$vendor, requestCode=$requestCode, package=${intent.`package`}, action=${intent.action}, data=${intent.dataString}")
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Log.w(logTag, "调起厂商评价失败: ${e.message}")
            pendingVendorResult = null
            pendingVendor = null
            pendingRequestCode = 0
            result.success(unavailableResultPayload("vendor_review_start_failed", e.message ?: "启动厂商评价失败"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that does not match goes to super, so other activity results keep reaching
        // FlutterActivity and its plugins.
        if (requestCode == pendingRequestCode && pendingVendorResult != null) {
            val result = pendingVendorResult!!
            val vendor = pendingVendor ?: ""
            // The pending state is cleared before replying, so a new request is accepted even if
            // the reply throws.
            pendingVendorResult = null
            pendingVendor = null
            pendingRequestCode = 0

            val payload = buildVendorResultPayload(vendor, resultCode, data)
            Log.i(logTag, "厂商评价回调: vendor=$vendor, resultCode=$resultCode, payload=$payload")
            try {
                result.success(payload)
            } catch (e: Exception) {
                Log.w(logTag, "回传评价结果失败: ${e.message}")
            }
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun buildVendorResultPayload(vendor: String, resultCode: Int, data: Intent?): HashMap<String, Any?> {
        return when (vendor.lowercase()) {
            "huawei" -> {
                // Codes 102, 103 and 108 (user cancel) count as shown, with showStatus 1. Any code
                // not listed also gets showStatus 1; for example, 999 gives huawei_result_999.
                when (resultCode) {
                    102 -> submittedResultPayload("huawei_rating_submitted", "华为：评分已提交")
                    103 -> submittedResultPayload("huawei_comment_submitted", "华为：评论已提交")
                    108 -> submittedResultPayload("huawei_user_cancelled", "华为：用户取消评价")
                    101 -> unavailableResultPayload("huawei_app_not_released", "华为：应用未在 AppGallery 上架")
                    106 -> unavailableResultPayload("huawei_comment_disabled", "华为：评论功能已禁用")
                    107 -> unavailableResultPayload("huawei_not_supported_in_cn", "华为：中国大陆发布的应用不支持应用内评价")
                    105 -> unavailableResultPayload("huawei_user_not_eligible", "华为：用户不符合显示条件")
                    104 -> unavailableResultPayload("huawei_login_invalid", "华为：账号登录状态无效")
                    0 -> unavailableResultPayload("huawei_unknown_error", "华为：未知错误")
                    else -> submittedResultPayload("huawei_result_$resultCode", "华为：未识别 resultCode=$resultCode")
                }
            }
            "oppo" -> {
                // The result code does not change the status; a cancel (0) still gives showStatus
                // 1 with code oppo_returned_0.
                hashMapOf(
                    "showStatus" to 1,
                    "notShowReasonCode" to "oppo_returned_$resultCode",
                    "notShowReason" to "OPPO 评价浮层已退出 (resultCode=$resultCode)",
                    "ratingScore" to null
                )
            }
            "vivo", "honor" -> {
                // The code uses the lowercased vendor, while the reason text uses the vendor
                // string as stored.
                hashMapOf(
                    "showStatus" to 1,
                    "notShowReasonCode" to "${vendor.lowercase()}_returned_$resultCode",
                    "notShowReason" to "$vendor 应用商店已返回 (resultCode=$resultCode)",
                    "ratingScore" to null
                )
            }
            else -> {
                hashMapOf(
                    "showStatus" to 1,
                    "notShowReasonCode" to "unknown_vendor_$vendor",
                    "notShowReason" to "未识别厂商评价回调 (resultCode=$resultCode)",
                    "ratingScore" to null
                )
            }
        }
    }

    /**
     * showStatus 0 means no review screen was shown. ratingScore is always null because no score
     * is read from any market.
     */
    private fun unavailableResultPayload(code: String, reason: String): HashMap<String, Any?> {
        return hashMapOf(
            "showStatus" to 0,
            "notShowReasonCode" to code,
            "notShowReason" to reason,
            "ratingScore" to null
        )
    }

    /**
     * Same map shape as unavailableResultPayload, but with showStatus 1.
     */
    private fun submittedResultPayload(code: String, reason: String): HashMap<String, Any?> {
        return hashMapOf(
            "showStatus" to 1,
            "notShowReasonCode" to code,
            "notShowReason" to reason,
            "ratingScore" to null
        )
    }
}
