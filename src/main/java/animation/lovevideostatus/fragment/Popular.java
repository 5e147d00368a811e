/*
 * Shows five category cards, and each click stores a feed URL and a screen title in the static
 * fields Apis.pop_url and Apis.ttitle before opening PopularList. The values travel through these
 * static fields, not intent extras. An AdMob interstitial is created and loaded each time the view
 * is built. It is shown after a card click only if loading has finished, and a new one is
 * requested when it closes, so later clicks can show an ad again.
 */
package animation.lovevideostatus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import animation.lovevideostatus.PopularList;
import animation.lovevideostatus.R;
import animation.lovevideostatus.jsonread.Apis;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Popular extends Fragment {

CardView cvdsv,cvlv,cvsv,cvfv,cvcv;


    /**
     * Created in onCreateView and reused for the whole life of the view; onAdClosed loads the next
     * ad into this same object.
     */
    InterstitialAd mInterstitialAdMob;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Must be assigned before loadAdmobAd runs, because loadAdmobAd calls loadAd on this
        // field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        cvdsv = (CardView) view.findViewById(R.id.cvdsv);
        cvlv = (CardView) view.findViewById(R.id.cvlv);
        cvsv = (CardView) view.findViewById(R.id.cvsv);
        cvfv = (CardView) view.findViewById(R.id.cvfv);
        cvcv = (CardView) view.findViewById(R.id.cvcv);

        cvdsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are set before startActivity, so they already hold this
                // category when PopularList is created.
                Apis.pop_url = "http://media-host.example/video4you/goodmorning/goodmorning.json";
                Apis.ttitle = "Daily Special Video";
                Intent intent = new Intent(getActivity(), PopularList.class);
                startActivity(intent);
                // Called after startActivity, so the ad, if ready, shows over the new list screen;
                // if it is not loaded, the click only opens the list.
                ShowGoogleInterstitial();
            }
        });

        cvlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apis.pop_url = "http://media-host.example/video4you/love/lovevideo.json";
                Apis.ttitle = "Love Video";
                Intent intent = new Intent(getActivity(), PopularList.class);
                startActivity(intent);
                ShowGoogleInterstitial();
            }
        });

        cvsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apis.pop_url = "http://media-host.example/video4you/sadvideo/sadvideo.json";
                Apis.ttitle = "Sad Video";
                Intent intent = new Intent(getActivity(), PopularList.class);
                startActivity(intent);
                ShowGoogleInterstitial();
            }
        });

        cvfv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apis.pop_url = "http://media-host.example/video4you/gujarati/Gujarati.json";
                Apis.ttitle = "Gujarati Video";
                Intent intent = new Intent(getActivity(), PopularList.class);
                startActivity(intent);
                ShowGoogleInterstitial();
            }
        });

        cvcv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Apis.pop_url = "http://media-host.example/video4you/goodnight/goodnight.json";
                Apis.ttitle = "Good Night Video";
                Intent intent = new Intent(getActivity(), PopularList.class);
                startActivity(intent);
                ShowGoogleInterstitial();
            }
        });





        return view;
    }

    private InterstitialAd createAdmobFullAd(){
        final InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        // The ad unit id comes from a string resource, so it can be changed without editing code.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once per load, so a new request starts as soon
                // as this one is closed.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return  interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial(){
        // If the ad is still loading or failed to load, nothing is shown and no retry is made
        // here.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
