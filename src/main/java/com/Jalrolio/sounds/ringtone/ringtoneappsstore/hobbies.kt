/*
 * Screen that lists every ringtone in the "cholan" assets folder in a divided vertical list, with
 * a banner ad. onCreate builds the list once and passes it to RingtoneAdapter, which handles
 * playback. onStop depends on the adapter that onCreate assigned, and it stops playback and
 * redraws the rows.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.io.IOException

class hobbies : AppCompatActivity() {

    lateinit var  adapter : RingtoneAdapter

    // Lists the ringtones bundled in the "cholan" assets folder with their sizes
    private fun listRingtones(): ArrayList<RingtoneItem> {

        val list = ArrayList<RingtoneItem>()

        try {
            // A null result from list becomes no items. An IOException ends the loop, and items
            // added before it are kept.
            assets.list("cholan")?.forEach {

                // The descriptor is opened only to read the asset's byte length and is closed
                // right away.
                val afd = assets.openFd("cholan/$it")
                val length = afd.length
                afd.close()

                list.add(RingtoneItem(it, sizeLabel(length)))

                Log.e("itemList", it)

            }
        } catch (e: IOException) {
            Log.i("exception", e.message.toString())

        }

        return list

    }

    /**
     * Integer division truncates at both steps: 2,500,000 bytes gives 2500 KB, then 2500/1024 = 2,
     * so "2MB". 900,000 bytes gives "900KB", and fewer than 1000 bytes gives "0KB".
     */
    private fun sizeLabel(bytes: Long): String {

        val kilobytes: Long = bytes/1000

        val kilobytesPerMegabyte = 1024

        return if (kilobytes >= kilobytesPerMegabyte) {
            val megabytes = kilobytes / kilobytesPerMegabyte
            megabytes.toString() + "MB"
        }
        else
            buildString {

                append(kilobytes)
                append("KB")

            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.motif)
        supportActionBar?.hide()

        MobileAds.initialize(this) {}
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val recyclerView = findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        )

        // The adapter gets this activity so it can open assets and start the detail screen.
        adapter = RingtoneAdapter(this, listRingtones())
        recyclerView.adapter = adapter

    }


    override fun onStop() {
        super.onStop()
        // stopPlayback acts only while a ringtone is playing.
        adapter.stopPlayback()
        adapter.notifyDataSetChanged()
    }


}
