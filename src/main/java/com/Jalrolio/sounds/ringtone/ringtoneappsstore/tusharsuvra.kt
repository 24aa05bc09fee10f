/*
 * Shows one bundled audio asset named by the launching intent, lets the user play or stop it, and
 * can make it the default ringtone. The set button calls setAsDefault, which either applies the
 * tone or starts a permission request. The answer comes back through onActivityResult or
 * onRequestPermissionsResult, and both call setAsDefault again using pendingType and pendingName.
 * The field player is shared by the play toggle, its completion listener, the back handler and the
 * up handler. The three slotConfig strings are read once in onCreate and are passed to every
 * InterstitialAds call.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Expects the extras ringtone_title and ringtone_size. The title is also used as a file name under
 * the asset folder cholan.
 */
class tusharsuvra : AppCompatActivity() {
    /**
     * Holds the sound type to apply once a permission result returns; the button stores
     * RingtoneManager.TYPE_RINGTONE, and it stays 0 until a request is pending.
     */
    private var pendingType = 0
    /**
     * Used only when a permission result resumes a request. The button sets it to the title only
     * while a permission is missing, so until then a resumed call would receive "App".
     */
    private var pendingName: String = "App"
    /**
     * Null means nothing is playing. It is non-null only between a click that starts playback and
     * the next stop, completion, back press or up press, each of which releases it and sets it
     * back to null.
     */
    var player: MediaPlayer? = null
    lateinit var adView: AdView
    private lateinit var prefs: SharedPreferences
    /**
     * Each of the three values holds the string stored under the matching surajit key, or an empty
     * string when that key is absent.
     */
    private var slotConfig11: String? = null
    private var slotConfig12: String? = null
    private var slotConfig13: String? = null
    companion object {
        // Request code for modify setting permission.
        const val WRITE_SETTING_PERMISSION_CODE = 1001
        /**
         * Compared in onRequestPermissionsResult to tell the storage request apart from the write
         * settings request.
         */
        const val WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 1005
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tufan)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        MobileAds.initialize(this@tusharsuvra) {}

        // The slot strings are read after InterstitialAds.loadConfig and before preload, so the
        // preload call receives whatever prefs holds at that moment.
        prefs = getSharedPreferences("lavanamedicare", Context.MODE_PRIVATE)
        InterstitialAds.loadConfig(this)
        slotConfig11 = prefs.getString("surajit11", "")
        slotConfig12 = prefs.getString("surajit12", "")
        slotConfig13 = prefs.getString("surajit13", "")
        InterstitialAds.initialize(this)
        InterstitialAds.preload(this, "11", slotConfig11, "12", slotConfig12, "13", slotConfig13, false)

        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // Either extra may be null. The title is captured by the click listeners below, so every
        // later click uses this same value.
        val title = intent.getStringExtra("ringtone_title")
        val size = intent.getStringExtra("ringtone_size")

        val titleView = findViewById<TextView>(R.id.Ringtone_title)
        val sizeView = findViewById<TextView>(R.id.Ringtone_size)

        titleView.text = title
        sizeView.text = size

        val playView = findViewById<ImageView>(R.id.play)
        playView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                try {
                    // The descriptor is opened on every click, including clicks that only stop
                    // playback. A missing asset throws here and ends up in the catch blocks, so
                    // the click then does nothing but log.
                    val descriptor = assets.openFd("cholan/" + title)

                    // A toggle. If a player exists and is playing, it is stopped and released. If
                    // a player exists but is not playing, this click changes nothing.
                    if (player != null) {
                        if (player?.isPlaying == true) {
                            player?.stop()
                            player?.release()
                            player = null
                            playView.setImageResource(R.drawable.ic_round_play)
                        }
                    } else {
                        player = MediaPlayer()
                        // The asset is a slice of the packaged file, so the start offset and
                        // length are needed to play only that tone.
                        player?.setDataSource(
                            descriptor.fileDescriptor, descriptor.startOffset, descriptor.length
                        )
                        // prepare is synchronous and runs on the UI thread before start.
                        player?.prepare()
                        player?.start()
                        playView.setImageResource(R.drawable.ic_round_stop)
                    }
                    descriptor.close()

                    // The listener is attached after every click. When the click has just stopped
                    // playback, player is null and the call is skipped. On natural completion the
                    // player is released and reset, so the next click starts fresh.
                    player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                        override fun onCompletion(mediaPlayer: MediaPlayer) {
                            mediaPlayer.stop()
                            mediaPlayer.release()
                            player = null
                            playView.setImageResource(R.drawable.ic_round_play)
                        }
                    })
                } catch (e: FileNotFoundException) {
                    // FileNotFoundException is a subclass of IOException, so it must be caught
                    // first or this branch could never be reached.
                    Log.i("exception", e.message.toString())
                } catch (e: IOException) {
                    Log.i("exception", e.message.toString())
                }


            }
        })


        val defaultRingtoneButton = findViewById<AppCompatButton>(R.id.default_ringtone)
        defaultRingtoneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // For below android 10
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

                    if (!canWriteSettings() || !hasStoragePermission()) {
                        // Permission is missing: remember the pending request so it
                        // can be resumed once the permissions are granted.
                        pendingType = RingtoneManager.TYPE_RINGTONE
                        if (title != null) pendingName = title
                    }
                } else {
                    // On API 29 and above the MediaStore path needs no storage permission, so only
                    // write settings is checked.
                    if (!canWriteSettings()) {
                        // Permission is missing: remember the pending request so it
                        // can be resumed once the permissions are granted.
                        pendingType = RingtoneManager.TYPE_RINGTONE
                        if (title != null) pendingName = title
                    }
                }
                // setAsDefault runs whether or not permission is present; it either applies the
                // tone or starts the permission flow.
                if (title != null) {
                    // With a null title nothing is stored or requested, and only the toast
                    // appears.
                    setAsDefault(RingtoneManager.TYPE_RINGTONE, title)
                } else {
                    Toast.makeText(this@tusharsuvra, "Ringtone name Null", Toast.LENGTH_LONG).show()
                }
            }
        })


        val moreAppsButton = findViewById<AppCompatButton>(R.id.more_apps)
        moreAppsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openMoreApps()
            }
        })


        val rateUsButton = findViewById<AppCompatButton>(R.id.rate_us)
        rateUsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openStoreListing()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the first start calls preload twice with the
        // same values.
        InterstitialAds.preload(this, "11", slotConfig11, "12", slotConfig12, "13", slotConfig13, false)
    }


    /**
     * Tries the market scheme first. If no app handles it, ActivityNotFoundException sends the
     * same package id to the web listing instead.
     */
    private fun openStoreListing() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Searches by the publisher name in the developerName string resource, with the same
     * market-then-web fallback as openStoreListing.
     */
    private fun openMoreApps() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.developerName))
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/search?q=pub:" + getString(R.string.developerName)
                    )
                )
            )
        }
    }

    /*
     this function will return MimeType of any file, based on its extension.
    */
    private fun mimeType(path: String): String? {
        // Returns null when the path has no extension or the map does not know it. For example
        // "tone.mp3" gives "mp3" and then "audio/mpeg".
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Makes the bundled asset name the default sound of the given type. Write settings is always
     * required; on Android 9 and below storage is also needed and the file is copied to public
     * storage and registered by path, while newer versions insert it through MediaStore.
     */
    private fun setAsDefault(
        type: Int, name: String
    ) {

        if (canWriteSettings()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (hasStoragePermission()) {
                    // first i'm create new ContentValues
                    val values = ContentValues()

                    /* now prepare ContentValues, set TITTLE DISPLAY_NAME MIME_TYPE and IS_RINGTONE
                    * value.
                    * */
                    values.put(MediaStore.MediaColumns.TITLE, name)
                    // TITLE and DISPLAY_NAME both receive the raw asset name, extension included.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    // Each copyToMusic call copies the asset to the file again; at this point only
                    // its path is used.
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(copyToMusic(name).absolutePath))
                    // An unknown type only shows a toast. The row is still inserted and set, just
                    // without any IS_ flag.
                    if (RingtoneManager.TYPE_RINGTONE == type) values.put(
                        MediaStore.Audio.Media.IS_RINGTONE, true
                    )
                    else if (RingtoneManager.TYPE_ALARM == type) values.put(
                        MediaStore.Audio.Media.IS_ALARM, true
                    )
                    else if (RingtoneManager.TYPE_NOTIFICATION == type) values.put(
                        MediaStore.Audio.Media.IS_NOTIFICATION, true
                    )
                    else Toast.makeText(this@tusharsuvra, "Ringtone Type Not Valid", Toast.LENGTH_SHORT).show()
                    // The legacy DATA column stores the absolute path of the copy in
                    // Music/<app_name>. The delete below matches against this path.
                    values.put(MediaStore.MediaColumns.DATA, copyToMusic(name).absolutePath)

                    // Chooses the internal or external audio content URI from the path.
                    val contentUriForPath =
                        MediaStore.Audio.Media.getContentUriForPath(copyToMusic(name).absolutePath)

                    // Removes any earlier row for the same path before the insert, so setting the
                    // same tone repeatedly leaves one entry.
                    contentResolver.delete(
                        contentUriForPath!!,
                        MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(copyToMusic(name).absolutePath)
                    )

                    // The new row's URI is what becomes the default sound of the given type.
                    val newUri = contentResolver.insert(contentUriForPath, values)

                    RingtoneManager.setActualDefaultRingtoneUri(this@tusharsuvra, type, newUri)

                    // Decides at random which variant of the result dialog appears.
                    val show: Boolean = pickRateVariant()
                    val rate_msg = this@tusharsuvra.resources.getString(R.string.rate_msg)
                    val more_msg = this@tusharsuvra.resources.getString(R.string.more_msg)
                    showResultDialog("wavelength Ringtone Set Success", show, rate_msg, more_msg)
                } else {
                    // pendingType and pendingName hold values only if the button saw a missing
                    // permission. Otherwise the storage result resumes with the defaults.
                    requestStoragePermission()
                }

            } else {
                // API 29 and above: the tone is written into MediaStore by insertIntoMediaStore
                // and applied without any storage permission check.
                RingtoneManager.setActualDefaultRingtoneUri(this, type, insertIntoMediaStore(name, type))

                val show: Boolean = pickRateVariant()
                val rate_msg = this@tusharsuvra.resources.getString(R.string.rate_msg)
                val more_msg = this@tusharsuvra.resources.getString(R.string.more_msg)
                showResultDialog("wavelength Ringtone Set Success", show, rate_msg, more_msg)

            }
        } else {
            // Write setting permission is not granted, now we need to ask two
            // permission here first one for Write Setting and second one
            // for write external storage.
            askPermissions(type, name)
        }
    }

    /**
     * Writes the asset to Music/<app_name>/<name> in public storage, replacing any earlier copy on
     * each call. The File is returned even when the copy failed, because errors are only printed.
     */
    private fun copyToMusic(name: String): File {
        val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MUSIC + File.separator + getString(R.string.app_name)
        )

        if (!externalStoragePublicDirectory.exists()) {
            externalStoragePublicDirectory.mkdirs()
        }
        val file = File(externalStoragePublicDirectory, name)

        try {
            // The buffer loop copies 1024 bytes at a time until read returns no more bytes. A
            // 2500-byte asset is written as 1024, 1024 and 452 bytes.
            val `is`: InputStream = assets.open("cholan" + File.separator + name)
            val fout: OutputStream = FileOutputStream(file)

            val bytes = ByteArray(1024)
            var length: Int
            while ((`is`.read(bytes).also { length = it }) > 0) {
                fout.write(bytes, 0, length)
            }
            fout.close()
            `is`.close()
            fout.flush()
            Log.i("locate", file.absolutePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * Creates the MediaStore row first and then streams the asset bytes into it. RELATIVE_PATH and
     * VOLUME_EXTERNAL_PRIMARY need API 29, and this method is called only from the branch above P.
     */
    fun insertIntoMediaStore(name: String, type: Int): Uri {
        val values = ContentValues()
        //first i'm set ringtone path. here me need to pass RELATIVE_PATH folder,
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_MUSIC + File.separator + getString(R.string.app_name))
        // set TITTLE, DISPLAY_NAME MIME_TYPE, and IS_RINGTONE field value.
        // then to detect type of sound file we are setting field value,
        values.put(MediaStore.MediaColumns.TITLE, name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        // A generic audio type is stored here, not one derived from the extension as in the older
        // branch.
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "audio/*")
        if (RingtoneManager.TYPE_RINGTONE == type) values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        else if (RingtoneManager.TYPE_ALARM == type) values.put(MediaStore.Audio.Media.IS_ALARM, true)
        else if (RingtoneManager.TYPE_NOTIFICATION == type) values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        else Toast.makeText(this@tusharsuvra, "Ringtone Type Not Valid", Toast.LENGTH_SHORT).show()

        val contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // If insert returns null, the uri!! below throws a NullPointerException, which the
        // IOException catch does not handle.
        val uri = contentResolver.insert(contentUri, values)

        try {
            // open the bundled ringtone asset.
            val `is`: InputStream = assets.open("cholan" + File.separator + name)
            // this 'Uri' we have initialized above after ContentResolver.
            val os = contentResolver.openOutputStream(uri!!)

            val buffer = ByteArray(1024)
            try {
                var byteCount: Int
                // The same 1024-byte loop as copyToMusic. The finally block closes the input even
                // when a write fails.
                while ((`is`.read(buffer).also { byteCount = it }) > 0) {
                    os!!.write(buffer, 0, byteCount)
                }
            } finally {
                `is`.close()
                os!!.close()
                os.flush()
            }
            Log.i("locate", uri.toString())
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("exception", "saveAudioToDevice: ERROR = " + e.message)
        }
        return uri!!
    }

    /**
     * From Marshmallow, WRITE_SETTINGS is a special access the user toggles in system settings, so
     * Settings.System.canWrite is used. Below that, it is an ordinary manifest permission.
     */
    private fun canWriteSettings(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.System.canWrite(this)
        else ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_SETTINGS
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks again before asking. With both permissions it runs setAsDefault directly; with only
     * write settings it asks for storage; otherwise it opens this app's write settings screen,
     * whose answer arrives in onActivityResult with code 1001.
     */
    private fun askPermissions(
        type: Int, name: String
    ) {
        if (canWriteSettings()) {
            if (hasStoragePermission()) {
                setAsDefault(type, name)
            } else {
                requestStoragePermission()
            }
        } else {
            // A runtime dialog cannot grant write settings on Marshmallow and above, so the app's
            // settings page is opened and its return is handled in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, WRITE_SETTING_PERMISSION_CODE)
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf<String>(Manifest.permission.WRITE_SETTINGS),
                    WRITE_SETTING_PERMISSION_CODE
                )
            }
        }
    }

    /**
     * Checks only write access. The read permission requested alongside it is not tested.
     */
    private fun hasStoragePermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Storage is only requested at runtime from Marshmallow; below that it is granted at install,
     * so hasStoragePermission() is already true. The answer arrives in onRequestPermissionsResult
     * with code 1005.
     */
    private fun requestStoragePermission() {
        // FOR MARSHMALLOW AND ABOVE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read and write are requested together under code 1005.
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                WRITE_EXTERNAL_STORAGE_PERMISSION_CODE
            )
        }
    }

    /**
     * Releases the player before leaving so playback does not outlive the screen.
     */
    override fun onBackPressed() {
        if (player != null) {
            player!!.stop()
            player?.release()
            player = null
        }
        super.onBackPressed()
    }

    /**
     * The action bar up arrow releases the player and closes the screen itself, not deferring to
     * the default up navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            player?.stop()
            player?.release()
            player = null
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    // Below code is called when user provide any permission
    // related to modify setting or storage. You can check that
    // permission is provided or not in result.
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        // Code 1001 arrives here only from the pre-Marshmallow requestPermissions path. On newer
        // versions it comes through onActivityResult.
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )

        // check the permission request code
        if (requestCode == WRITE_SETTING_PERMISSION_CODE) {
            // Permissions are checked again, not read from grantResults.
            if (canWriteSettings()) {
                if (hasStoragePermission()) {
                    // Resumes the pending request from pendingType and pendingName, because the
                    // permission flow does not carry the type or name through the result.
                    setAsDefault(pendingType, pendingName)
                } else {
                    requestStoragePermission()
                }
            } else {
                Toast.makeText(
                    this@tusharsuvra, "Write Setting Permission Denied !",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Both permissions must hold before resuming. Otherwise the toast names whichever
        // permission is missing.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_CODE) {
            if (canWriteSettings()) {
                if (hasStoragePermission()) {
                    setAsDefault(pendingType, pendingName)
                } else {
                    Toast.makeText(
                        this@tusharsuvra, "Write Storage Permission Denied !",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    this@tusharsuvra, "Write Setting Permission Denied !",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Runs when the user returns from the write settings screen. resultCode is ignored and the
     * real state is read again through canWriteSettings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WRITE_SETTING_PERMISSION_CODE) {
            if (canWriteSettings()) {
                // For below android 10
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (hasStoragePermission()) {
                        setAsDefault(pendingType, pendingName)
                    } else {
                        requestStoragePermission()
                    }
                } else {
                    setAsDefault(pendingType, pendingName)
                }
            } else {

                // Write setting permission is not granted. Explain it to the
                // user and offer to open the settings screen.
                val alert = AlertDialog.Builder(this@tusharsuvra)
                alert.setTitle("Write Setting Permission")
                alert.setMessage(getString(R.string.permission_write_settings))
                // The button labelled Cancel is set as the positive button. It only dismisses the
                // dialog and shows the denial toast.
                alert.setPositiveButton("Cancel"
                ) { dialog, whichButton ->
                    dialog.dismiss()
                    Toast.makeText(
                        this@tusharsuvra, "Write Setting Permission Denied !",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Opens the settings page again with the same request code, so this method runs
                // once more when the user comes back. The cycle repeats until access is granted or
                // the user cancels.
                alert.setNegativeButton(
                    getString(R.string.goToSettings)
                ) { dialog, whichButton ->
                    dialog.dismiss()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        intent.data = Uri.parse("package:$packageName")
                        startActivityForResult(intent, WRITE_SETTING_PERMISSION_CODE)
                    } else {
                        ActivityCompat.requestPermissions(
                            this@tusharsuvra, arrayOf<String>(Manifest.permission.WRITE_SETTINGS),
                            WRITE_SETTING_PERMISSION_CODE
                        )
                    }
                }
                alert.show()
            }
        }
    }

    /**
     * The range 0..1 is inclusive, so each variant appears about half the time.
     */
    private fun pickRateVariant(): Boolean {
        return (0..1).random() == 0
    }

    /**
     * Result dialog. When rate is true it shows the rating bar and a Rate us button that opens
     * the store listing; otherwise it shows More Apps. Both close controls call
     * InterstitialAds.showOrLoad, but the rate or more button does not.
     */
    private fun showResultDialog(message: String, rate: Boolean, rateText: String, moreText: String) {
        // The dialog is not cancelable, so back or an outside tap cannot close it. Only the three
        // controls below can.
        val dialog = Dialog(this, R.style.DialogAnimation)
        dialog.setContentView(R.layout.supplying)
        dialog.setCancelable(false)
        // The content is set before show, so the lookups that follow find views in the shown
        // layout.
        dialog.show()

        val descriptionView = dialog.findViewById<TextView>(R.id.description)
        val rateOrMoreView = dialog.findViewById<TextView>(R.id.rateOrMoreAppsText)
        val ratingBar = dialog.findViewById<RatingBar>(R.id.rattingBar)
        val closeButton = dialog.findViewById<AppCompatButton>(R.id.close)
        val moreAppsButton = dialog.findViewById<AppCompatButton>(R.id.moreApps)
        val closeCornerView = dialog.findViewById<ImageView>(R.id.close_corner)

        // message is always the fixed success text passed by setAsDefault.
        descriptionView.text = message

        if (rate) {
            ratingBar.visibility = View.VISIBLE
            rateOrMoreView.text = rateText
            moreAppsButton.text = "Rate us"
        } else {
            ratingBar.visibility = View.GONE
            rateOrMoreView.text = moreText
            moreAppsButton.text = "More Apps"
        }

        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()

                // Calls InterstitialAds.showOrLoad with the same three slot values used by
                // preload.
                InterstitialAds.showOrLoad(
                    this@tusharsuvra, "11", this@tusharsuvra.slotConfig11,
                    "12", this@tusharsuvra.slotConfig12, "13", this@tusharsuvra.slotConfig13
                )
            }

        })

        closeCornerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()

                InterstitialAds.showOrLoad(
                    this@tusharsuvra, "11", this@tusharsuvra.slotConfig11,
                    "12", this@tusharsuvra.slotConfig12, "13", this@tusharsuvra.slotConfig13
                )

            }

        })

        // The same button opens the store listing in the rate variant and the publisher search
        // otherwise, matching the label set above.
        moreAppsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                if (rate) {
                    openStoreListing()
                } else {
                    openMoreApps()
                }
            }
        })
    }
}
