/*
 * Copies a file bundled in the app's assets into the app's external files directory, then offers
 * to open it in another app. On creation the screen loads a banner ad, starts loading an
 * interstitial, and shows a progress dialog that dismisses itself after three seconds. The
 * download button shows the interstitial if it has loaded and copies the file directly otherwise;
 * closing the interstitial starts the copy through its listener. After a successful copy, the
 * dialog's Launch button finishes this activity and hands the file to a viewer through a
 * FileProvider content URI.
 */
package com.DalteRex.MutantCreaturesPE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Install extends AppCompatActivity{
    /**
     * Created in loadInterstitial, which onCreate calls before the button listener is attached, so
     * the click handler never sees it null.
     */
    private InterstitialAd admobInterstitialAd;

  @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install);
    ((TextView)findViewById(R.id.desinstall)).setTextColor(Color.BLUE);

        AdView bannerView = findViewById(R.id.admobBanner);
        bannerView.setVisibility(View.VISIBLE);
    AdRequest bannerReq = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        bannerView.loadAd(bannerReq);

    loadInterstitial();

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("Please wait...");
    dialog.show();
    // The dialog closes on a fixed 3000 ms timer and does not wait for any ad to load.
    new Handler().postDelayed(dialog::cancel, 3000);


    Button dlBtn = findViewById(R.id.startDownload);
        dlBtn.setOnClickListener(
                v -> {
                   // When the ad is shown, the copy waits until the user closes the ad and
                   // onAdClosed calls startDownload.
                   if (admobInterstitialAd.isLoaded()) {
                       admobInterstitialAd.show();
                   }
                   else{
                       startDownload();
                   }
                }
        );
  }
    private void startDownload() {
        // getExternalFilesDir can return null when storage is unavailable; the path is first
        // dereferenced inside the try resources, so that case ends in the Install Failed toast.
        File path = getExternalFilesDir(null);
        AssetManager assetManager = getAssets();
        // The asset and the output file share the name from the file_name_1 string resource, so an
        // existing copy is overwritten.
        try (InputStream in = assetManager.open(getResources().getString(R.string.file_name_1));
            OutputStream out = new FileOutputStream(path.getAbsolutePath() + "/" + getResources().getString(R.string.file_name_1))) {

      // Copies in 1 KB chunks until read returns -1, so a 2500-byte asset is written as 1024, 1024
      // and 452 bytes.
      byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();

      // Shown only when the whole copy finished without an exception.
      new AlertDialog.Builder(this)
                    .setTitle("Install Success")
                    .setMessage("Launch with minecraft to start import.\n\nHow to Play:\n1. Create/Edit World.\n2. Apply Behavior and Resource Pack.\n3. Play.")
                    .setPositiveButton("Launch", (dialog, which) -> {
                        finish();
                        // Rebuilds the same path the copy wrote to.
                        File file = new File(path.getAbsolutePath() + "/" + getResources().getString(R.string.file_name_1));
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Must match the authority of a FileProvider declared for this
                            // package.
                            String authority = getApplicationContext().getPackageName() + ".fileProvider";
                            // getUriForFile throws IllegalArgumentException when no FileProvider
                            // with this authority covers the file; nothing here catches it.
                            Uri data = FileProvider.getUriForFile(this, authority, file);
                            intent.setDataAndType(data, "application/octet-stream");
                            // setFlags replaces all flags, leaving only read access to the content
                            // URI for the receiving app.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
            })
                    .setNegativeButton("Cancel", null)
                      .show();

      }
        catch (Exception e) {
            // Any exception from the copy or from building the dialog ends here.
            Toast.makeText(this, "Install Failed", Toast.LENGTH_LONG).show();
            }
    }
    private void loadInterstitial(){
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest interAdRequest = new AdRequest.Builder().build();
        admobInterstitialAd.loadAd(interAdRequest);
        // onAdClosed is the only callback with behavior; it ties the ad to the copy.
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                startDownload();
            }

            @Override
            public void onAdClicked() {
            }
        });

        admobInterstitialAd.show();
    }
}
