/*
 * Shows each bundled ringtone as a row, plays one ringtone from the assets at a time through one
 * shared MediaPlayer, and opens a detail screen for a row. The player and playingPosition are
 * shared by all rows: a play click calls stopPlayback, opens the asset, calls play and records the
 * row, while a second click or playback completion clears both. Every state change ends with
 * notifyDataSetChanged, so onBindViewHolder redraws each row's play or stop icon from
 * playingPosition. The settings icon stops playback and starts tusharsuvra with the row's file
 * name and size label as extras.
 */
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

class RingtoneAdapter(private val activity: Activity, private val ringtones: ArrayList<RingtoneItem>) : RecyclerView.Adapter<RingtoneAdapter.ViewHolder>() {

    /**
     * The single player for all rows; null before the first play and after stopPlayback or
     * completion.
     */
    var player: MediaPlayer? = null
    /**
     * Holds the adapter position of the playing row, or RecyclerView.NO_POSITION when none is
     * playing.
     */
    var playingPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.evenly, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ringtones.size
    }

    fun stopPlayback() {
        // Acts only while playing. A player that exists but is not playing is left set, and
        // playingPosition keeps its value.
        if (player != null && player!!.isPlaying) {
            player!!.stop()
            // Release frees the player's native resources, and nulling it keeps later isPlaying
            // checks off the released object.
            player!!.reset()
            player!!.release()
            player = null
            playingPosition = RecyclerView.NO_POSITION
        }
    }


    /**
     * Replaces the player with a new one. On IOException, player keeps that new one unstarted.
     */
    fun play(afd: AssetFileDescriptor) {
        try {
            this.player = MediaPlayer()

            // Offset and length limit playback to this asset's slice of the shared file descriptor
            // that openFd returns.
            this.player!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // prepare blocks until the source is ready, and start is only valid after it.
            this.player!!.prepare()
            this.player!!.start()

        }

        catch (e: FileNotFoundException) {
            Log.i("exception", e.message.toString())
        }

        catch (e: IOException) {
            Log.i("exception", e.message.toString())
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = ringtones[position]
        holder.bind(model)

        // The icon depends only on playingPosition, so every state change calls
        // notifyDataSetChanged to redraw all rows.
        if (playingPosition == position)
            holder.playView.setImageResource(R.drawable.ic_round_stop)
        else
            holder.playView.setImageResource(R.drawable.ic_round_play)

        holder.playView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // A click on the row that is already playing stops it, and a click on any other
                // row switches playback to that row.
                if (playingPosition == position) {
                    stopPlayback()
                    Log.i("RingtonePlay", "chanyana == $position Stop")
                } else {
                    Log.i("RingtonePlay", "chanyana == $position Stop And Play")
                    stopPlayback()

                    // For a fileName such as "a.mp3" this opens "cholan/a.mp3", the same folder
                    // that hobbies lists.
                    val afd = activity.assets.openFd("cholan/" + ringtones[position].fileName)
                    play(afd)
                    // MediaPlayer allows the caller to close the descriptor once setDataSource has
                    // returned.
                    afd.close()
                    // Set before the redraw below, so this row shows the stop icon.
                    playingPosition = position

                }

                // Set after a new player is made, so completion clears playingPosition and resets
                // the icon.
                player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(mediaPlayer: MediaPlayer) {
                        mediaPlayer.stop()
                        mediaPlayer.release()
                        player = null
                        playingPosition = RecyclerView.NO_POSITION
                        holder.playView.setImageResource(R.drawable.ic_round_play)
                        notifyDataSetChanged()
                    }
                })

                // Redraws every row so the previous row's icon goes back to play.
                notifyDataSetChanged()
            }
        })

        holder.settingView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Stops any sound before the detail screen opens.
                stopPlayback()
                notifyDataSetChanged()

                try {
                    val intent = Intent(activity, tusharsuvra::class.java)
                    // The "ringtone_title" extra carries the asset file name.
                    intent.putExtra("ringtone_title", ringtones[position].fileName)
                    intent.putExtra("ringtone_size", ringtones[position].sizeLabel)
                    activity.startActivity(intent)

                } catch (e: ActivityNotFoundException) {
                    Log.i("exception", e.message.toString())
                }


            }

        })


    }

    /**
     * Looks up the row's views once, so rebinding a recycled row skips findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.ringtone_title)
        private val sizeView: TextView = itemView.findViewById(R.id.ringtone_size)
        val playView: ImageView = itemView.findViewById(R.id.play)
        val settingView: ImageView = itemView.findViewById(R.id.setting)

        /**
         * Sets only the text, because icons and click listeners depend on adapter state and are
         * set in onBindViewHolder.
         */
        fun bind(model: RingtoneItem) {
            titleView.text = model.fileName
            sizeView.text = model.sizeLabel
        }
    }

}
