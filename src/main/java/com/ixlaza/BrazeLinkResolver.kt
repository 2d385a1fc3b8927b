/*
 * Resolves the link in an intent one redirect hop deep and delivers the intent back to the React
 * activity. A coroutine on the main dispatcher runs resolveRedirect on the IO dispatcher, then
 * replaces the intent data with the result and calls onNewIntent.
 */
package com.ixlaza

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.facebook.react.ReactActivity
import com.fullstory.FS
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrazeLinkResolver {
    /**
     * SupervisorJob keeps one failed launch from cancelling later ones in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun resolveBrazeLink(mainActivity: MainActivity, intent: Intent) {
        val url = intent.dataString ?: return

        scope.launch {
            // Perform network request on IO dispatcher
            val resolvedUrl = withContext(Dispatchers.IO) {
                resolveRedirect(url)
            }
            // Update UI on main thread
            intent.data = Uri.parse(resolvedUrl)
            (mainActivity as ReactActivity).onNewIntent(intent)
        }
    }

    private fun resolveRedirect(url: String): String {
        if (!url.contains(".com") || url.contains("/deeplink/")) {
            return url
        }
        try {
            val connection = FS.urlconnection_wrapInstance(URL(url).openConnection()) as HttpURLConnection
            // Only the first response's Location header is read, not the final target of a
            // redirect chain.
            connection.instanceFollowRedirects = false

            val resolvedUrl = try {
                connection.getHeaderField("Location")
            } finally {
                connection.disconnect()
            }

            return when {
                // A null or empty header keeps the input URL, and a Location without ".com" is
                // treated as a path and given a fixed host after a fixed substring is removed.
                TextUtils.isEmpty(resolvedUrl) -> url
                !resolvedUrl.contains(".com") -> {
                    "https://www.reviews.example${resolvedUrl.replace("""login?next=%2F""", "")}"
                }
                else -> resolvedUrl
            }
        } catch (e: Exception) {
            // On any exception the original URL is returned.
            e.printStackTrace()
            return url
        }
    }
}
