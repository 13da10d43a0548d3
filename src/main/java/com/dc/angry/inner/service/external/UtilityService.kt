/*
 * Implements the utility service on top of the injected Android service: copying an asset on an
 * I/O thread, opening settings or URL screens, installing an APK, reading assets and hashing files
 * off the main thread. Every method reads its context, activity or application from
 * androidService, so that field must be assigned before the first call. An APK install may first
 * go through the unknown-sources screen. In that case releaseAction holds the activity-result
 * subscription that resumes the install.
 */
package com.dc.angry.inner.service.external

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.content.FileProvider

import com.dc.angry.api.service.external.IUtilityService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ThreadUtils
import com.dc.angry.utils.common.UIHandler

import java.io.File
import java.io.FileOutputStream

@ServiceProvider(IUtilityService::class)
class UtilityService : IUtilityService {

  lateinit var androidService: IAndroidService
  /**
   * Disposes the pending activity-result subscription; null when none is registered.
   */
  private var releaseAction: (() -> Unit)? = null

  override fun copyFileTo(
      src: String,
      dst: String,
      completion: Action2<Boolean, String?>) {
    ThreadUtils.executeByIo(
        object : ThreadUtils.SimpleTask<Any>() {
          override fun exec() {
            // src is a path inside the app's assets; an existing file at dst is overwritten.
            val inputStream = androidService.context.assets.open(src, 0)
            inputStream.use { ips ->
              val outStream = FileOutputStream(File(dst))
              outStream.use { ops ->
                val buffer = ByteArray(1024 * 4)
                var read: Int
                while (ips.read(buffer).also { read = it } != -1) {
                  ops.write(buffer, 0, read)
                }
                ops.flush()
                completion.call(true, dst)
              }
            }
          }

          override fun onFail(t: Throwable?) {
            // On failure the completion gets false and the throwable's message, which may be null,
            // in place of the path.
            completion.call(false, t?.message)
          }
        })
  }

  override fun getNotification() {
    val activity = androidService.activity
    val intent = Intent()
    val pkg = androidService.packageName
    // Branches are checked top-down. API 26 and up opens app details. API 21 to 25 opens
    // notification settings with package and uid extras. API 19 opens app details with the default
    // category. Any other level gets plain app details.
    when {
      Build.VERSION.SDK_INT >= 26 -> {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", pkg, null)
        intent.data = uri
      }
      Build.VERSION.SDK_INT >= 21 -> {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra("app_package", pkg)
        intent.putExtra("app_uid", androidService.context.applicationInfo.uid)
      }
      Build.VERSION.SDK_INT == 19 -> {
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$pkg")
      }
      else -> {
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", pkg, null)
        intent.data = uri
      }
    }
    activity.startActivity(intent)
  }

  override fun installAPK(path: String) {
    // Drops any subscription left by an earlier call, so this service keeps at most one result
    // listener.
    releaseAction?.invoke()
    releaseAction = null
    // 10301 is the request code of the unknown-sources settings screen
    val action = androidService.lifeCycle.onActivityResult.subscribe(
        ActivityResultAdapter<Any> {
          // Only the unknown-sources request code proceeds. The listener unsubscribes itself
          // first, so a later result cannot start a second install.
          if (it.item1 as Int == 10301) {
            releaseAction?.invoke()
            releaseAction = null
            install(path)
          }
        })
    releaseAction = UnitActionFunction(action)
    val activity = androidService.activity
    // Strictly above 26, meaning API 27 and up, the install permission is checked; lower levels
    // install at once.
    if (Build.VERSION.SDK_INT > 26) {
      val hasInstallPermission = activity.packageManager.canRequestPackageInstalls()
      if (!hasInstallPermission) {
        val uri = Uri.parse("package:" + activity.packageName)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        // The install then resumes in the listener once a 10301 result arrives, whatever the
        // result code is.
        activity.startActivityForResult(
            intent,
            10301
        )
      } else {
        // Here the listener stays subscribed until the next installAPK call or a 10301 result.
        install(path)
      }
    } else {
      install(path)
    }
  }

  override fun gotoAppSettingsView(callback: Action1<Boolean>) {
    try {
      val activity = androidService.activity
      val uri = Uri.fromParts("package", androidService.packageName, null)
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
      activity.startActivity(intent)
      callback.call(true)
    } catch (ex: Exception) {
      ex.printStackTrace()
      callback.call(false)
    }
  }

  override fun gotoURL(url: String?, completion: Action1<Boolean>) {
    try {
      val activity = androidService.activity
      val intent = Intent()
      intent.action = Intent.ACTION_VIEW
      intent.data = Uri.parse(url)
      activity.startActivity(intent)
      completion.call(true)
    } catch (ex: Exception) {
      completion.call(false)
    }
  }

  private fun install(path: String): File {
    val file = File(path)
    val activity = androidService.activity
    val intent = Intent(Intent.ACTION_VIEW)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // From API 24 a FileProvider content URI with a read grant is used. getUriForFile throws
    // IllegalArgumentException if the file lies outside the paths configured for that authority.
    if (Build.VERSION.SDK_INT >= 24) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      intent.setDataAndType(
          FileProvider.getUriForFile(
              androidService.activity,
              "com.dc.angry.inner.provider",
              file
          ), "application/vnd.android.package-archive"
      )
    } else {
      Log.d("installAPKTalk", ">android 8.0")
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
    }
    activity.startActivity(intent)
    return file
  }

  override fun loadAssetsString(fileName: String): String =
      loadAssetsByteArray(fileName).toString(Charsets.UTF_8)

  override fun loadAssetsByteArray(fileName: String): ByteArray =
      androidService.application.assets.open(fileName.substringAfter("assets/")).use {
        it.readBytes()
      }

  /**
   * Hashes on the handler from UIHandler.sub(). An exception from Md5Calculator, such as a missing
   * file, becomes a COMMON_UNKNOWN failure of the returned task.
   */
  override fun getFileMd5(filePath: String): ITask<String> =
      Tasker.just(Unit)
          .runOnSubThread(UIHandler.sub())
          .map(Md5Calculator(filePath))
          .doOnError(UnknownErrorMapper)
          .toTask()
}
