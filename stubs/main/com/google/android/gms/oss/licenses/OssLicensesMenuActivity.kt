// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (the library is not served
// here): a screen that lists the open-source libraries the app is built with and their licences.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            LIBRARIES.map { (name, licence) -> "$name\n$licence" })
        setContentView(list)
    }

    companion object {
        private const val APACHE = "Apache License 2.0"

        /** The libraries the app's code uses, with their licences. */
        val LIBRARIES = listOf(
            "AndroidX (AppCompat, Fragment, Lifecycle, Preference, RecyclerView, Browser …)" to APACHE,
            "Material Components for Android" to APACHE,
            "Firebase (Crashlytics, Messaging, Installations)" to APACHE,
            "Google Play services" to APACHE,
            "Kotlin standard library, kotlinx.coroutines, kotlinx.serialization" to APACHE,
            "Jackson" to APACHE,
            "OkHttp, Okio, Retrofit" to APACHE,
            "Picasso" to APACHE,
            "CircleImageView" to APACHE,
            "ZXing Android Embedded" to APACHE
        )
    }
}
