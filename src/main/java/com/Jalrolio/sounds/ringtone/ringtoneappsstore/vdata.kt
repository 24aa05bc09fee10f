package com.Jalrolio.sounds.ringtone.ringtoneappsstore

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Shows one row per asset file and owns the single MediaPlayer, so only one ringtone plays at a
 * time.
 */
class vdata(private val licensors: Activity, private val jewelry: ArrayList<fema>) : RecyclerView.Adapter<vdata.ViewHolder>() {

    var jars: MediaPlayer? = null
    /**
     * Holds the adapter position of the playing row, or -1 when none is playing.
     */
    var plaques = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(licensors).inflate(R.layout.evenly, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return jewelry.size
    }

    fun cabinet() {
        // Acts only while playing. A player that exists but is not playing is left set, and
        // plaques keeps its value.
        if (jars != null && jars!!.isPlaying) {
            jars!!.stop()
            jars!!.reset()
            jars!!.release()
            jars = null
            plaques = -1
        }
    }


    /**
     * Replaces jars with a new player. On IOException, jars keeps that new player unstarted.
     */
    fun employment(afd: AssetFileDescriptor) {
        try {
            this.jars = MediaPlayer()

            // The offset and length select this one file inside the packaged assets.
            this.jars!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            this.jars!!.prepare()
            this.jars!!.start()

        }

        catch (e: FileNotFoundException) {
            Log.i("exception", e.message.toString())
        }

        catch (e: IOException) {
            Log.i("exception", e.message.toString())
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = jewelry[position]
        holder.bind(model)

        // The icon depends only on plaques, so every state change calls notifyDataSetChanged to
        // redraw all rows.
        if (plaques == position)
            holder.winnipeg.setImageResource(R.drawable.ic_round_stop)
        else
            holder.winnipeg.setImageResource(R.drawable.ic_round_play)

        holder.winnipeg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Tapping the playing row stops it. Tapping any other row stops the current sound
                // first.
                if (plaques == position) {
                    cabinet()
                    Log.i("RingtonePlay", "chanyana == $position Stop")
                } else {
                    Log.i("RingtonePlay", "chanyana == $position Stop And Play")
                    if (jars != null && jars!!.isPlaying) {
                        jars!!.stop()
                        jars!!.reset()
                        jars!!.release()
                        jars = null
                    }

                    val afd = licensors.assets.openFd("cholan/" + jewelry[position].anywhere)
                    employment(afd)
                    afd.close()
                    plaques = position

                }

                // Set after a new player is made, so completion clears plaques and resets the
                // icon.
                jars?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mediaPlayer: MediaPlayer) {
                        mediaPlayer.stop()
                        mediaPlayer.release()
                        jars = null
                        plaques = -1
                        holder.winnipeg.setImageResource(R.drawable.ic_round_play)
                        notifyDataSetChanged()
                    }
                })

                notifyDataSetChanged()
            }
        })

        holder.vertically.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Playback stops before the other screen opens, which receives the title and size
                // as extras.
                cabinet()
                notifyDataSetChanged()

                try {
                    val intent = Intent(licensors, tusharsuvra::class.java)
                    intent.putExtra("ringtone_title", jewelry[position].anywhere)
                    intent.putExtra("ringtone_size", jewelry[position].webcasts)
                    licensors.startActivity(intent)

                } catch (e: ActivityNotFoundException) {
                    Log.i("exception", e.message.toString())
                }


            }

        })


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val astronomy: TextView = itemView.findViewById(R.id.ringtone_title)
        private val webcasts: TextView = itemView.findViewById(R.id.ringtone_size)
        val winnipeg: ImageView = itemView.findViewById(R.id.play)
        val vertically: ImageView = itemView.findViewById(R.id.setting)

        fun bind(model: fema) {
            astronomy.text = model.anywhere
            webcasts.text = model.webcasts
        }
    }

}
